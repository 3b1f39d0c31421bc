/*
 * Holds typed references to the views of the activity_search layout, so callers can reach them
 * without their own id lookups. An inflate overload creates the tree and passes its root to bind,
 * or a caller can call bind directly on a tree that is already inflated. bind looks up
 * twenty-three child views by id in a fixed order and stops at the first one that is absent,
 * throwing with that view's resource name. Only when every lookup succeeds does it build the
 * immutable holder, whose root is the view it was given.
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

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * This is the view passed to bind, reached only through getRoot. It must be a LinearLayout, or
   * the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor. bind never builds an instance
   * while any lookup returned null, so none of these fields is null.
   */
  @NonNull
  public final LinearLayout associateContainer;

  @NonNull
  public final ImageView btnClearHistory;

  @NonNull
  public final ImageView btnMatchDismiss;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final CardView cardMatchBanner;

  @NonNull
  public final FlowLayout cgHistory;

  @NonNull
  public final FlowLayout cgHotWords;

  @NonNull
  public final NestedScrollView defaultScroll;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View historyDivider;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llHistorySection;

  @NonNull
  public final LinearLayout llHotComics;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final RecyclerView rvAssociates;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final LinearLayout searchContainer;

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
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument. The values are stored as given, in field order.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout associateContainer,
      @NonNull ImageView btnClearHistory, @NonNull ImageView btnMatchDismiss,
      @NonNull TextView btnSearch, @NonNull CardView cardMatchBanner,
      @NonNull FlowLayout cgHistory, @NonNull FlowLayout cgHotWords,
      @NonNull NestedScrollView defaultScroll, @NonNull EditText etSearch,
      @NonNull View historyDivider, @NonNull ImageView ivClear, @NonNull ImageView ivSearchIcon,
      @NonNull LinearLayout llHistorySection, @NonNull LinearLayout llHotComics,
      @NonNull LinearLayout resultsContainer, @NonNull RecyclerView rvAssociates,
      @NonNull RecyclerView rvResults, @NonNull LinearLayout searchContainer,
      @NonNull CommonNoBackgroundLoadingView searchLoadingOverlay, @NonNull LinearLayout topBar,
      @NonNull TextView tvMatchAction, @NonNull TextView tvMatchTitle,
      @NonNull TextView tvResultsHeader) {
    this.rootView = rootView;
    this.associateContainer = associateContainer;
    this.btnClearHistory = btnClearHistory;
    this.btnMatchDismiss = btnMatchDismiss;
    this.btnSearch = btnSearch;
    this.cardMatchBanner = cardMatchBanner;
    this.cgHistory = cgHistory;
    this.cgHotWords = cgHotWords;
    this.defaultScroll = defaultScroll;
    this.etSearch = etSearch;
    this.historyDivider = historyDivider;
    this.ivClear = ivClear;
    this.ivSearchIcon = ivSearchIcon;
    this.llHistorySection = llHistorySection;
    this.llHotComics = llHotComics;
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

  /**
   * Returns the same object on every call: the view that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The tree has no parent and is not attached, so the
   * caller must place getRoot() in a window or container, for example with setContentView.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given attachToRoot false even when a parent is passed. The parent then only
   * supplies layout params for the root, and the returned view stays the layout root rather than
   * the parent. Attaching is done separately by addView, and parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // With attachToParent true and a null parent, this line throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the root is already added to
    // parent when bind throws.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns null
   * when nothing matches. Each result is cast to its variable's type on assignment, so a view of
   * another class under a known id throws ClassCastException and never reaches the missing-id
   * path.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Completing the labeled block is the only way to succeed. Any break skips the constructor and
    // falls through to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.associate_container;
      LinearLayout associateContainer = ViewBindings.findChildViewById(rootView, id);
      if (associateContainer == null) {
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

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.card_match_banner;
      CardView cardMatchBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardMatchBanner == null) {
        break missingId;
      }

      id = R.id.cg_history;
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

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_history_section;
      LinearLayout llHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (llHistorySection == null) {
        break missingId;
      }

      id = R.id.ll_hot_comics;
      LinearLayout llHotComics = ViewBindings.findChildViewById(rootView, id);
      if (llHotComics == null) {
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
      // The overlay is an app widget type, so the view under search_loading_overlay must be that
      // class for the assignment's cast to pass.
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

      // The root must be a LinearLayout for this cast. Argument order must follow the
      // constructor's parameters, because many share a type and a swap would still compile but
      // bind the wrong views.
      return new ActivitySearchBinding((LinearLayout) rootView, associateContainer, btnClearHistory,
          btnMatchDismiss, btnSearch, cardMatchBanner, cgHistory, cgHotWords, defaultScroll,
          etSearch, historyDivider, ivClear, ivSearchIcon, llHistorySection, llHotComics,
          resultsContainer, rvAssociates, rvResults, searchContainer, searchLoadingOverlay, topBar,
          tvMatchAction, tvMatchTitle, tvResultsHeader);
    }
    // Example: if the layout lacked btn_search, the first four lookups succeed and id is
    // R.id.btn_search at the break. getResourceName returns the name in package:type/entry form,
    // so the message ends with id/btn_search, and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so a caller that does not catch it fails at bind time with
    // the missing view named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
