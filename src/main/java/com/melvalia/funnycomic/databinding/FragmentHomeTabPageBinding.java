/*
 * Wraps the view tree inflated from R.layout.fragment_home_tab_page, whose root must be a
 * FrameLayout, and exposes 41 of its descendants as typed final fields. Both inflate overloads end
 * in bind, which can also be used on a tree inflated elsewhere. bind looks up each id in a fixed
 * order and stops at the first absent one. Only when all 41 are found does it call the private
 * constructor. A binding therefore either holds every view or is never created, and failure
 * surfaces as a NullPointerException naming the first missing id. Nothing changes after
 * construction, so an instance stays tied to the one tree it was built from.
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
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.NestedScrollableHost;
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class FragmentHomeTabPageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind was given, narrowed
   * to FrameLayout by the cast there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is assigned once by the private constructor, which bind calls only after
   * all lookups succeed, so none is null on a binding a caller can obtain. A field's declared
   * class also sets the cast in bind: the view under banner_scroll_host must be a
   * NestedScrollableHost or a subclass.
   */
  @NonNull
  public final NestedScrollableHost bannerScrollHost;

  @NonNull
  public final ImageView btnCloseMarquee;

  @NonNull
  public final LinearLayout btnJumpMore;

  @NonNull
  public final TextView btnRecentDiscover;

  @NonNull
  public final LinearLayout btnRecommendMore;

  /**
   * The three card fields share the NoRippleCardView type, so the views under card_audio_drama,
   * card_motion_comic and card_recent must each be that class or a subclass.
   */
  @NonNull
  public final NoRippleCardView cardAudioDrama;

  @NonNull
  public final NoRippleCardView cardMotionComic;

  @NonNull
  public final NoRippleCardView cardRecent;

  /**
   * Declared as plain View, so any view class is accepted under card_recent_bottom; the same holds
   * for dot_audio_drama_new, feature_module_gap and qa_bell_dot.
   */
  @NonNull
  public final View cardRecentBottom;

  @NonNull
  public final FrameLayout cardRecentEmpty;

  @NonNull
  public final View dotAudioDramaNew;

  @NonNull
  public final View featureModuleGap;

  @NonNull
  public final FrameLayout flBannerSection;

  @NonNull
  public final ImageView ivRecentBg;

  @NonNull
  public final ImageView ivRecentCover;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final LinearLayout llFeatureModules;

  @NonNull
  public final LinearLayout llGroupsContainer;

  @NonNull
  public final LinearLayout llQuickAccess;

  @NonNull
  public final LinearLayout llScrollContent;

  /**
   * Its id is spelled lyMarqueeNotice in camelCase, unlike snake_case ids such as ll_dots, so
   * renaming it in the layout means changing the R.id reference in bind as well.
   */
  @NonNull
  public final LinearLayout lyMarqueeNotice;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View qaBellDot;

  @NonNull
  public final LinearLayout qaCategory;

  @NonNull
  public final LinearLayout qaHistory;

  @NonNull
  public final LinearLayout qaMale;

  @NonNull
  public final LinearLayout qaMessage;

  @NonNull
  public final LinearLayout rowJumpTitle;

  @NonNull
  public final LinearLayout rowRecommendTitle;

  @NonNull
  public final RecyclerView rvJump;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvBannerSub;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvJumpTitle;

  @NonNull
  public final TextView tvMarqueeNotice;

  @NonNull
  public final TextView tvRecentChapter;

  @NonNull
  public final TextView tvRecentTitle;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final ViewPager2 vpBanner;

  /**
   * Parameters come in the same order as the lookups in bind. Many neighbours share a type, so
   * swapping two LinearLayout or TextView arguments still compiles and silently binds the wrong
   * views.
   */
  private FragmentHomeTabPageBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollableHost bannerScrollHost, @NonNull ImageView btnCloseMarquee,
      @NonNull LinearLayout btnJumpMore, @NonNull TextView btnRecentDiscover,
      @NonNull LinearLayout btnRecommendMore, @NonNull NoRippleCardView cardAudioDrama,
      @NonNull NoRippleCardView cardMotionComic, @NonNull NoRippleCardView cardRecent,
      @NonNull View cardRecentBottom, @NonNull FrameLayout cardRecentEmpty,
      @NonNull View dotAudioDramaNew, @NonNull View featureModuleGap,
      @NonNull FrameLayout flBannerSection, @NonNull ImageView ivRecentBg,
      @NonNull ImageView ivRecentCover, @NonNull LinearLayout llDots,
      @NonNull LinearLayout llFeatureModules, @NonNull LinearLayout llGroupsContainer,
      @NonNull LinearLayout llQuickAccess, @NonNull LinearLayout llScrollContent,
      @NonNull LinearLayout lyMarqueeNotice, @NonNull TextView messageTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull View qaBellDot,
      @NonNull LinearLayout qaCategory, @NonNull LinearLayout qaHistory,
      @NonNull LinearLayout qaMale, @NonNull LinearLayout qaMessage,
      @NonNull LinearLayout rowJumpTitle, @NonNull LinearLayout rowRecommendTitle,
      @NonNull RecyclerView rvJump, @NonNull RecyclerView rvRecommend,
      @NonNull RecyclerView rvTimeline, @NonNull TextView tvBannerSub, @NonNull TextView tvEmpty,
      @NonNull TextView tvJumpTitle, @NonNull TextView tvMarqueeNotice,
      @NonNull TextView tvRecentChapter, @NonNull TextView tvRecentTitle,
      @NonNull TextView tvRecommendTitle, @NonNull ViewPager2 vpBanner) {
    // Plain assignments with no checks; the non-null guarantee on these fields rests entirely on
    // bind.
    this.rootView = rootView;
    this.bannerScrollHost = bannerScrollHost;
    this.btnCloseMarquee = btnCloseMarquee;
    this.btnJumpMore = btnJumpMore;
    this.btnRecentDiscover = btnRecentDiscover;
    this.btnRecommendMore = btnRecommendMore;
    this.cardAudioDrama = cardAudioDrama;
    this.cardMotionComic = cardMotionComic;
    this.cardRecent = cardRecent;
    this.cardRecentBottom = cardRecentBottom;
    this.cardRecentEmpty = cardRecentEmpty;
    this.dotAudioDramaNew = dotAudioDramaNew;
    this.featureModuleGap = featureModuleGap;
    this.flBannerSection = flBannerSection;
    this.ivRecentBg = ivRecentBg;
    this.ivRecentCover = ivRecentCover;
    this.llDots = llDots;
    this.llFeatureModules = llFeatureModules;
    this.llGroupsContainer = llGroupsContainer;
    this.llQuickAccess = llQuickAccess;
    this.llScrollContent = llScrollContent;
    this.lyMarqueeNotice = lyMarqueeNotice;
    this.messageTitle = messageTitle;
    this.nestedScrollView = nestedScrollView;
    this.qaBellDot = qaBellDot;
    this.qaCategory = qaCategory;
    this.qaHistory = qaHistory;
    this.qaMale = qaMale;
    this.qaMessage = qaMessage;
    this.rowJumpTitle = rowJumpTitle;
    this.rowRecommendTitle = rowRecommendTitle;
    this.rvJump = rvJump;
    this.rvRecommend = rvRecommend;
    this.rvTimeline = rvTimeline;
    this.tvBannerSub = tvBannerSub;
    this.tvEmpty = tvEmpty;
    this.tvJumpTitle = tvJumpTitle;
    this.tvMarqueeNotice = tvMarqueeNotice;
    this.tvRecentChapter = tvRecentChapter;
    this.tvRecentTitle = tvRecentTitle;
    this.tvRecommendTitle = tvRecommendTitle;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The narrowed return type lets callers use FrameLayout methods on the root without casting.
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are dropped and nothing is attached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than parent; a
    // given parent still lets the inflater build matching layout params for that root.
    View root = inflater.inflate(R.layout.fragment_home_tab_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because parent is used
      // directly here.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the root has already been added to parent
    // when the exception leaves inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTabPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Returning at the end of this labeled block is the only success path. Any break skips the
    // remaining lookups and falls to the lines after the block.
    missingId: {
      id = R.id.banner_scroll_host;
      // findChildViewById searches only the descendants of rootView, not rootView itself. Its
      // generic result is cast to NestedScrollableHost at this assignment, so a view of another
      // class under this id throws ClassCastException instead of the missing-view message.
      NestedScrollableHost bannerScrollHost = ViewBindings.findChildViewById(rootView, id);
      if (bannerScrollHost == null) {
        break missingId;
      }

      // Each field name follows its id: snake_case ids such as btn_jump_more become camelCase
      // fields, and camelCase ids like btnCloseMarquee and tvMarqueeNotice keep their spelling.
      id = R.id.btnCloseMarquee;
      ImageView btnCloseMarquee = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMarquee == null) {
        break missingId;
      }

      id = R.id.btn_jump_more;
      LinearLayout btnJumpMore = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpMore == null) {
        break missingId;
      }

      id = R.id.btn_recent_discover;
      TextView btnRecentDiscover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentDiscover == null) {
        break missingId;
      }

      id = R.id.btn_recommend_more;
      LinearLayout btnRecommendMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommendMore == null) {
        break missingId;
      }

      id = R.id.card_audio_drama;
      NoRippleCardView cardAudioDrama = ViewBindings.findChildViewById(rootView, id);
      if (cardAudioDrama == null) {
        break missingId;
      }

      id = R.id.card_motion_comic;
      NoRippleCardView cardMotionComic = ViewBindings.findChildViewById(rootView, id);
      if (cardMotionComic == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are missing. With both
      // card_recent and tv_empty absent, the block stops here and tv_empty is never looked up.
      id = R.id.card_recent;
      NoRippleCardView cardRecent = ViewBindings.findChildViewById(rootView, id);
      if (cardRecent == null) {
        break missingId;
      }

      id = R.id.card_recent_bottom;
      View cardRecentBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardRecentBottom == null) {
        break missingId;
      }

      id = R.id.card_recent_empty;
      FrameLayout cardRecentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardRecentEmpty == null) {
        break missingId;
      }

      id = R.id.dot_audio_drama_new;
      View dotAudioDramaNew = ViewBindings.findChildViewById(rootView, id);
      if (dotAudioDramaNew == null) {
        break missingId;
      }

      id = R.id.feature_module_gap;
      View featureModuleGap = ViewBindings.findChildViewById(rootView, id);
      if (featureModuleGap == null) {
        break missingId;
      }

      id = R.id.fl_banner_section;
      FrameLayout flBannerSection = ViewBindings.findChildViewById(rootView, id);
      if (flBannerSection == null) {
        break missingId;
      }

      id = R.id.iv_recent_bg;
      ImageView ivRecentBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentBg == null) {
        break missingId;
      }

      id = R.id.iv_recent_cover;
      ImageView ivRecentCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentCover == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.ll_feature_modules;
      LinearLayout llFeatureModules = ViewBindings.findChildViewById(rootView, id);
      if (llFeatureModules == null) {
        break missingId;
      }

      id = R.id.ll_groups_container;
      LinearLayout llGroupsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGroupsContainer == null) {
        break missingId;
      }

      id = R.id.ll_quick_access;
      LinearLayout llQuickAccess = ViewBindings.findChildViewById(rootView, id);
      if (llQuickAccess == null) {
        break missingId;
      }

      id = R.id.ll_scroll_content;
      LinearLayout llScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (llScrollContent == null) {
        break missingId;
      }

      id = R.id.lyMarqueeNotice;
      LinearLayout lyMarqueeNotice = ViewBindings.findChildViewById(rootView, id);
      if (lyMarqueeNotice == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // The scroll container is found like any other descendant; bind does not check how the other
      // views are nested inside it.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.qa_bell_dot;
      View qaBellDot = ViewBindings.findChildViewById(rootView, id);
      if (qaBellDot == null) {
        break missingId;
      }

      id = R.id.qa_category;
      LinearLayout qaCategory = ViewBindings.findChildViewById(rootView, id);
      if (qaCategory == null) {
        break missingId;
      }

      id = R.id.qa_history;
      LinearLayout qaHistory = ViewBindings.findChildViewById(rootView, id);
      if (qaHistory == null) {
        break missingId;
      }

      id = R.id.qa_male;
      LinearLayout qaMale = ViewBindings.findChildViewById(rootView, id);
      if (qaMale == null) {
        break missingId;
      }

      id = R.id.qa_message;
      LinearLayout qaMessage = ViewBindings.findChildViewById(rootView, id);
      if (qaMessage == null) {
        break missingId;
      }

      id = R.id.row_jump_title;
      LinearLayout rowJumpTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowJumpTitle == null) {
        break missingId;
      }

      id = R.id.row_recommend_title;
      LinearLayout rowRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowRecommendTitle == null) {
        break missingId;
      }

      // The three RecyclerView fields are only located here; no adapter or layout manager is set
      // by this class.
      id = R.id.rv_jump;
      RecyclerView rvJump = ViewBindings.findChildViewById(rootView, id);
      if (rvJump == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.rv_timeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.tv_banner_sub;
      TextView tvBannerSub = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerSub == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_jump_title;
      TextView tvJumpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpTitle == null) {
        break missingId;
      }

      id = R.id.tvMarqueeNotice;
      TextView tvMarqueeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarqueeNotice == null) {
        break missingId;
      }

      id = R.id.tv_recent_chapter;
      TextView tvRecentChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentChapter == null) {
        break missingId;
      }

      id = R.id.tv_recent_title;
      TextView tvRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // This is the last lookup, so passing this check means all 41 views were found.
      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The FrameLayout cast is separate from the lookups, so a layout with another root type
      // passes every check and then throws ClassCastException here. The argument list must mirror
      // the constructor's parameter order exactly.
      return new FragmentHomeTabPageBinding((FrameLayout) rootView, bannerScrollHost,
          btnCloseMarquee, btnJumpMore, btnRecentDiscover, btnRecommendMore, cardAudioDrama,
          cardMotionComic, cardRecent, cardRecentBottom, cardRecentEmpty, dotAudioDramaNew,
          featureModuleGap, flBannerSection, ivRecentBg, ivRecentCover, llDots, llFeatureModules,
          llGroupsContainer, llQuickAccess, llScrollContent, lyMarqueeNotice, messageTitle,
          nestedScrollView, qaBellDot, qaCategory, qaHistory, qaMale, qaMessage, rowJumpTitle,
          rowRecommendTitle, rvJump, rvRecommend, rvTimeline, tvBannerSub, tvEmpty, tvJumpTitle,
          tvMarqueeNotice, tvRecentChapter, tvRecentTitle, tvRecommendTitle, vpBanner);
    }
    // Converts the saved int id to its package-qualified resource name. For example, if vp_banner
    // is missing after all 40 earlier lookups succeed, the name ends in id/vp_banner.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind and out of either inflate overload
    // without a declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
