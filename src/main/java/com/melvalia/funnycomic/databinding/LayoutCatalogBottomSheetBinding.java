/*
 * Wraps the layout_catalog_bottom_sheet layout, a LinearLayout root with chapter-list controls.
 * Its views are three scroll-to LinearLayouts, a quick-locate row, a sort toggle with icon and
 * label, a stats TextView and a RecyclerView of chapters. Both inflate overloads end in bind. bind
 * checks the nine child ids one after another and builds the instance only if all are present.
 * Otherwise it throws a NullPointerException naming the first missing id, so a layout change that
 * drops or renames any of these ids fails at bind time.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class LayoutCatalogBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSheetScrollToBottom;

  @NonNull
  public final LinearLayout btnSheetScrollToCurrent;

  @NonNull
  public final LinearLayout btnSheetScrollToTop;

  @NonNull
  public final ImageView ivSheetSortIcon;

  @NonNull
  public final LinearLayout llSheetQuickLocate;

  @NonNull
  public final LinearLayout llSheetSortToggle;

  @NonNull
  public final RecyclerView rvSheetChapters;

  @NonNull
  public final TextView tvSheetSortLabel;

  @NonNull
  public final TextView tvSheetStats;

  private LayoutCatalogBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnSheetScrollToBottom,
      @NonNull LinearLayout btnSheetScrollToCurrent, @NonNull LinearLayout btnSheetScrollToTop,
      @NonNull ImageView ivSheetSortIcon, @NonNull LinearLayout llSheetQuickLocate,
      @NonNull LinearLayout llSheetSortToggle, @NonNull RecyclerView rvSheetChapters,
      @NonNull TextView tvSheetSortLabel, @NonNull TextView tvSheetStats) {
    this.rootView = rootView;
    this.btnSheetScrollToBottom = btnSheetScrollToBottom;
    this.btnSheetScrollToCurrent = btnSheetScrollToCurrent;
    this.btnSheetScrollToTop = btnSheetScrollToTop;
    this.ivSheetSortIcon = ivSheetSortIcon;
    this.llSheetQuickLocate = llSheetQuickLocate;
    this.llSheetSortToggle = llSheetSortToggle;
    this.rvSheetChapters = rvSheetChapters;
    this.tvSheetSortLabel = tvSheetSortLabel;
    this.tvSheetStats = tvSheetStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCatalogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCatalogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment and adding the root by hand keeps the inflated root as the
    // value handed to bind, whether or not a parent was given.
    View root = inflater.inflate(R.layout.layout_catalog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCatalogBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Each of the nine lookups sets id first and breaks on null, so the exception always names the
    // lookup that failed. For example, with rv_sheet_chapters missing, the six views before it are
    // found and the message names rv_sheet_chapters.
    missingId: {
      id = R.id.btn_sheet_scroll_to_bottom;
      LinearLayout btnSheetScrollToBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetScrollToBottom == null) {
        break missingId;
      }

      id = R.id.btn_sheet_scroll_to_current;
      LinearLayout btnSheetScrollToCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetScrollToCurrent == null) {
        break missingId;
      }

      id = R.id.btn_sheet_scroll_to_top;
      LinearLayout btnSheetScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetScrollToTop == null) {
        break missingId;
      }

      id = R.id.iv_sheet_sort_icon;
      ImageView ivSheetSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSheetSortIcon == null) {
        break missingId;
      }

      id = R.id.ll_sheet_quick_locate;
      LinearLayout llSheetQuickLocate = ViewBindings.findChildViewById(rootView, id);
      if (llSheetQuickLocate == null) {
        break missingId;
      }

      id = R.id.ll_sheet_sort_toggle;
      LinearLayout llSheetSortToggle = ViewBindings.findChildViewById(rootView, id);
      if (llSheetSortToggle == null) {
        break missingId;
      }

      // The typed assignment is where a view carrying this id but not being a RecyclerView would
      // fail, with ClassCastException.
      id = R.id.rv_sheet_chapters;
      RecyclerView rvSheetChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvSheetChapters == null) {
        break missingId;
      }

      id = R.id.tv_sheet_sort_label;
      TextView tvSheetSortLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetSortLabel == null) {
        break missingId;
      }

      id = R.id.tv_sheet_stats;
      TextView tvSheetStats = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetStats == null) {
        break missingId;
      }

      // Argument order matches the private constructor's parameters, not the lookup order, so
      // reordering either side must keep them aligned.
      return new LayoutCatalogBottomSheetBinding((LinearLayout) rootView, btnSheetScrollToBottom,
          btnSheetScrollToCurrent, btnSheetScrollToTop, ivSheetSortIcon, llSheetQuickLocate,
          llSheetSortToggle, rvSheetChapters, tvSheetSortLabel, tvSheetStats);
    }
    // Reached only by a break, so id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
