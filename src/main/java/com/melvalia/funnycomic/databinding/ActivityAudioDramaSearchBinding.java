/*
 * Holds typed references to the views of the activity_audio_drama_search layout, including two
 * project widget types, FlowLayout and CommonNoBackgroundLoadingView, which are found the same way
 * as platform views. inflate builds the view tree and passes its root to bind, which checks
 * twenty-one ids in a fixed order and throws a NullPointerException naming the first one missing.
 * When every lookup succeeds, the root is cast to LinearLayout and all views go to the private
 * constructor, which only stores them. Nothing here sets listeners, adapters or visibility, so the
 * caller configures every view after binding.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.CommonNoBackgroundLoadingView;
import com.melvalia.funnycomic.widget.FlowLayout;

public final class ActivityAudioDramaSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the cast in bind guarantees that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout associateContainer;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClearHistory;

  @NonNull
  public final ImageView btnMatchDismiss;

  @NonNull
  public final CardView cardMatchBanner;

  /**
   * A project FlowLayout; bind checks only that the view under cg_history has this type, not what
   * it contains.
   */
  @NonNull
  public final FlowLayout cgHistory;

  @NonNull
  public final FlowLayout cgHotWords;

  @NonNull
  public final NestedScrollView defaultScroll;

  @NonNull
  public final EditText etSearch;

  /**
   * Plain View, so any view type under history_divider satisfies bind.
   */
  @NonNull
  public final View historyDivider;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llHistorySection;

  @NonNull
  public final LinearLayout resultsContainer;

  /**
   * This class sets no adapter or layout manager on either RecyclerView, so a caller must attach
   * both before any items are shown.
   */
  @NonNull
  public final RecyclerView rvAssociates;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final LinearLayout searchContainer;

  /**
   * A project view type; the lookup's cast fails with ClassCastException if search_loading_overlay
   * names a view of another class.
   */
  @NonNull
  public final CommonNoBackgroundLoadingView searchLoadingOverlay;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvMatchAction;

  @NonNull
  public final TextView tvMatchTitle;

  @NonNull
  public final TextView tvResultsHeader;

  /**
   * Private, so instances exist only after bind has found all twenty-one views; no argument is
   * checked again here.
   */
  private ActivityAudioDramaSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout associateContainer, @NonNull TextView btnCancel,
      @NonNull ImageView btnClearHistory, @NonNull ImageView btnMatchDismiss,
      @NonNull CardView cardMatchBanner, @NonNull FlowLayout cgHistory,
      @NonNull FlowLayout cgHotWords, @NonNull NestedScrollView defaultScroll,
      @NonNull EditText etSearch, @NonNull View historyDivider, @NonNull ImageView ivClear,
      @NonNull LinearLayout llHistorySection, @NonNull LinearLayout resultsContainer,
      @NonNull RecyclerView rvAssociates, @NonNull RecyclerView rvResults,
      @NonNull LinearLayout searchContainer,
      @NonNull CommonNoBackgroundLoadingView searchLoadingOverlay, @NonNull LinearLayout topBar,
      @NonNull TextView tvMatchAction, @NonNull TextView tvMatchTitle,
      @NonNull TextView tvResultsHeader) {
    this.rootView = rootView;
    this.associateContainer = associateContainer;
    this.btnCancel = btnCancel;
    this.btnClearHistory = btnClearHistory;
    this.btnMatchDismiss = btnMatchDismiss;
    this.cardMatchBanner = cardMatchBanner;
    this.cgHistory = cgHistory;
    this.cgHotWords = cgHotWords;
    this.defaultScroll = defaultScroll;
    this.etSearch = etSearch;
    this.historyDivider = historyDivider;
    this.ivClear = ivClear;
    this.llHistorySection = llHistorySection;
    this.resultsContainer = resultsContainer;
    this.rvAssociates = rvAssociates;
    this.rvResults = rvResults;
    this.searchContainer = searchContainer;
    this.searchLoadingOverlay = searchLoadingOverlay;
    this.topBar = topBar;
    this.tvMatchAction = tvMatchAction;
    this.tvMatchTitle = tvMatchTitle;
    this.tvResultsHeader = tvResultsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioDramaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and the root
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioDramaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // parent; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_audio_drama_search, parent, false);
    // Requires a non-null parent; with a null parent and attachToParent true, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioDramaSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run top to bottom, so if cg_history and rv_results are both absent the message names
    // cg_history, and only once cg_history exists does a later run report rv_results.
    missingId: {
      id = R.id.associate_container;
      LinearLayout associateContainer = ViewBindings.findChildViewById(rootView, id);
      if (associateContainer == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear_history;
      ImageView btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.btn_match_dismiss;
      ImageView btnMatchDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchDismiss == null) {
        break missingId;
      }

      id = R.id.card_match_banner;
      CardView cardMatchBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardMatchBanner == null) {
        break missingId;
      }

      id = R.id.cg_history;
      // The generic result is cast to FlowLayout on assignment, so a view of the wrong class under
      // this id throws ClassCastException rather than breaking to the error below.
      FlowLayout cgHistory = ViewBindings.findChildViewById(rootView, id);
      if (cgHistory == null) {
        break missingId;
      }

      id = R.id.cg_hot_words;
      FlowLayout cgHotWords = ViewBindings.findChildViewById(rootView, id);
      if (cgHotWords == null) {
        break missingId;
      }

      id = R.id.default_scroll;
      NestedScrollView defaultScroll = ViewBindings.findChildViewById(rootView, id);
      if (defaultScroll == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.history_divider;
      View historyDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_history_section;
      LinearLayout llHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (llHistorySection == null) {
        break missingId;
      }

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.rv_associates;
      RecyclerView rvAssociates = ViewBindings.findChildViewById(rootView, id);
      if (rvAssociates == null) {
        break missingId;
      }

      id = R.id.rv_results;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_loading_overlay;
      // A null result means the overlay id is absent beneath rootView, which jumps to the error
      // with id still holding search_loading_overlay.
      CommonNoBackgroundLoadingView searchLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_match_action;
      TextView tvMatchAction = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchAction == null) {
        break missingId;
      }

      id = R.id.tv_match_title;
      TextView tvMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTitle == null) {
        break missingId;
      }

      id = R.id.tv_results_header;
      TextView tvResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsHeader == null) {
        break missingId;
      }

      // Only reached when no lookup broke out; the LinearLayout cast throws ClassCastException for
      // a root of any other type.
      return new ActivityAudioDramaSearchBinding((LinearLayout) rootView, associateContainer,
          btnCancel, btnClearHistory, btnMatchDismiss, cardMatchBanner, cgHistory, cgHotWords,
          defaultScroll, etSearch, historyDivider, ivClear, llHistorySection, resultsContainer,
          rvAssociates, rvResults, searchContainer, searchLoadingOverlay, topBar, tvMatchAction,
          tvMatchTitle, tvResultsHeader);
    }
    // getResourceName yields the id's full package:type/entry name, for instance one ending in
    // id/et_search. It throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives either a binding with every field assigned or this exception, never a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
