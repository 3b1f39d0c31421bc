/*
 * Binds the comic detail screen's layout to typed view references so callers reach its views
 * through fields rather than repeated lookups. Callers either inflate the layout through one of
 * the inflate overloads or hand an already-inflated root to bind. Both paths end in bind, which
 * resolves all thirty-three child views in a fixed order and only then builds the object. If any
 * view is absent, construction stops with an exception naming that view's resource, so a live
 * binding never holds a missing view.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

/**
 * Each instance is immutable after construction: every view field is final and set once from the
 * values bind resolved.
 */
public final class ActivityComicDetailBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which exposes it as the concrete FrameLayout type
   * rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBackTakenDown;

  @NonNull
  public final LinearLayout btnCollectHeader;

  @NonNull
  public final LinearLayout btnContinue;

  @NonNull
  public final TextView btnExpandCatalog;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout btnRefreshRelated;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView ivCoverBanner;

  @NonNull
  public final ImageView ivRefreshIcon;

  @NonNull
  public final FrameLayout layoutTakenDown;

  @NonNull
  public final LinearLayout llBetterSourceTip;

  @NonNull
  public final LinearLayout llRelatedSection;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final LinearLayout lyDiscussionEntry;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final RecyclerView rvRelated;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvChapterInfo;

  @NonNull
  public final TextView tvChapterStats;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCollectLabel;

  /**
   * Declared as an ImageView despite its prefix, so a layout that gives this id to a different
   * widget type fails with a ClassCastException in bind rather than with the missing-view error.
   */
  @NonNull
  public final ImageView tvCollectStar;

  @NonNull
  public final TextView tvContinueBottom;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescToggle;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvDiscussionCount;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final TextView tvTopBarTitle;

  /**
   * Private so that bind is the only way in, which keeps the guarantee that every argument has
   * already been checked for null before it is stored.
   */
  private ActivityComicDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull ImageView btnBack, @NonNull ImageView btnBackTakenDown,
      @NonNull LinearLayout btnCollectHeader, @NonNull LinearLayout btnContinue,
      @NonNull TextView btnExpandCatalog, @NonNull ImageView btnMore,
      @NonNull LinearLayout btnRefreshRelated, @NonNull ImageView btnShare,
      @NonNull ImageView ivCoverBanner, @NonNull ImageView ivRefreshIcon,
      @NonNull FrameLayout layoutTakenDown, @NonNull LinearLayout llBetterSourceTip,
      @NonNull LinearLayout llRelatedSection, @NonNull LinearLayout llTags,
      @NonNull LinearLayout lyDiscussionEntry, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvChapters, @NonNull RecyclerView rvRelated,
      @NonNull FrameLayout topBar, @NonNull TextView tvChapterInfo, @NonNull TextView tvChapterStats,
      @NonNull TextView tvCollectCount, @NonNull TextView tvCollectLabel,
      @NonNull ImageView tvCollectStar, @NonNull TextView tvContinueBottom, @NonNull TextView tvDesc,
      @NonNull TextView tvDescToggle, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvDiscussionCount, @NonNull TextView tvReadCount,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnBackTakenDown = btnBackTakenDown;
    this.btnCollectHeader = btnCollectHeader;
    this.btnContinue = btnContinue;
    this.btnExpandCatalog = btnExpandCatalog;
    this.btnMore = btnMore;
    this.btnRefreshRelated = btnRefreshRelated;
    this.btnShare = btnShare;
    this.ivCoverBanner = ivCoverBanner;
    this.ivRefreshIcon = ivRefreshIcon;
    this.layoutTakenDown = layoutTakenDown;
    this.llBetterSourceTip = llBetterSourceTip;
    this.llRelatedSection = llRelatedSection;
    this.llTags = llTags;
    this.lyDiscussionEntry = lyDiscussionEntry;
    this.nestedScrollView = nestedScrollView;
    this.rvChapters = rvChapters;
    this.rvRelated = rvRelated;
    this.topBar = topBar;
    this.tvChapterInfo = tvChapterInfo;
    this.tvChapterStats = tvChapterStats;
    this.tvCollectCount = tvCollectCount;
    this.tvCollectLabel = tvCollectLabel;
    this.tvCollectStar = tvCollectStar;
    this.tvContinueBottom = tvContinueBottom;
    this.tvDesc = tvDesc;
    this.tvDescToggle = tvDescToggle;
    this.tvDetailTitle = tvDetailTitle;
    this.tvDiscussionCount = tvDiscussionCount;
    this.tvReadCount = tvReadCount;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, typed narrowly so callers can use it
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached to nothing; the caller must add it to a window or parent itself.
   */
  @NonNull
  public static ActivityComicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, its layout parameters shape the root even if attachToParent is false.
   * Passing attachToParent true with a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static ActivityComicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater on purpose so that it always returns the layout's own root,
    // never the parent, which is the view bind has to receive.
    View root = inflater.inflate(R.layout.activity_comic_detail, parent, false);
    // Attaching happens here, after inflation, so the returned binding still wraps the inflated
    // root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be the layout's root FrameLayout; any other view type makes the final cast
   * throw a ClassCastException even when every child is found.
   */
  @NonNull
  public static ActivityComicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Every successful lookup falls through to the constructor call at the end of the block. Any
    // null breaks out with id still holding the failing lookup's value, so the first absent view
    // in this order is the one reported. For example, a layout lacking only btn_share passes the
    // first eight lookups and stops there.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_taken_down;
      ImageView btnBackTakenDown = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTakenDown == null) {
        break missingId;
      }

      id = R.id.btn_collect_header;
      LinearLayout btnCollectHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectHeader == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      LinearLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_expand_catalog;
      TextView btnExpandCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandCatalog == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_refresh_related;
      LinearLayout btnRefreshRelated = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshRelated == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_cover_banner;
      ImageView ivCoverBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBanner == null) {
        break missingId;
      }

      id = R.id.iv_refresh_icon;
      ImageView ivRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshIcon == null) {
        break missingId;
      }

      id = R.id.layout_taken_down;
      FrameLayout layoutTakenDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakenDown == null) {
        break missingId;
      }

      id = R.id.ll_better_source_tip;
      LinearLayout llBetterSourceTip = ViewBindings.findChildViewById(rootView, id);
      if (llBetterSourceTip == null) {
        break missingId;
      }

      id = R.id.ll_related_section;
      LinearLayout llRelatedSection = ViewBindings.findChildViewById(rootView, id);
      if (llRelatedSection == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.lyDiscussionEntry;
      LinearLayout lyDiscussionEntry = ViewBindings.findChildViewById(rootView, id);
      if (lyDiscussionEntry == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.rv_related;
      RecyclerView rvRelated = ViewBindings.findChildViewById(rootView, id);
      if (rvRelated == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_chapter_info;
      TextView tvChapterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterInfo == null) {
        break missingId;
      }

      id = R.id.tv_chapter_stats;
      TextView tvChapterStats = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterStats == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_collect_label;
      TextView tvCollectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectLabel == null) {
        break missingId;
      }

      id = R.id.tv_collect_star;
      ImageView tvCollectStar = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectStar == null) {
        break missingId;
      }

      id = R.id.tv_continue_bottom;
      TextView tvContinueBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueBottom == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_toggle;
      TextView tvDescToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescToggle == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscussionCount;
      TextView tvDiscussionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussionCount == null) {
        break missingId;
      }

      id = R.id.tv_read_count;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.tv_top_bar_title;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups returned non-null, which is why every
      // constructor parameter can be marked NonNull.
      return new ActivityComicDetailBinding((FrameLayout) rootView, bottomBar, btnBack,
          btnBackTakenDown, btnCollectHeader, btnContinue, btnExpandCatalog, btnMore,
          btnRefreshRelated, btnShare, ivCoverBanner, ivRefreshIcon, layoutTakenDown,
          llBetterSourceTip, llRelatedSection, llTags, lyDiscussionEntry, nestedScrollView,
          rvChapters, rvRelated, topBar, tvChapterInfo, tvChapterStats, tvCollectCount,
          tvCollectLabel, tvCollectStar, tvContinueBottom, tvDesc, tvDescToggle, tvDetailTitle,
          tvDiscussionCount, tvReadCount, tvTopBarTitle);
    }
    // getResourceName turns the integer id into its readable package, type and entry form, so the
    // error names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a null-related failure at bind time rather
    // than a later null dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
