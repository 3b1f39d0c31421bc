/*
 * Inflates or wraps the fragment_profile layout and exposes each required view in it as a final
 * field, so callers need no lookups of their own. Both inflate overloads create the view tree and
 * pass it to bind. bind resolves every id in a fixed order beneath the root and stops at the first
 * one not found. The menu rows come from included layouts, so each is wrapped in its own binding
 * object through that class's bind method. After construction the object only holds references and
 * never re-queries the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.widget.NoRippleCardView;

/**
 * Instances come only from bind, because the constructor is private. A returned instance therefore
 * means every field below refers to a non-null view from the same tree.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot with the NestedScrollView type that bind
   * casts it to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final NoRippleCardView bannerUserInfo;

  @NonNull
  public final TextView btnGoWatch;

  @NonNull
  public final NoRippleCardView btnLogout;

  @NonNull
  public final NoRippleCardView cardAdTask;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout ivTitle;

  @NonNull
  public final ConstraintLayout llUserInfo;

  @NonNull
  public final LinearLayout lyAdProgress;

  /**
   * Each menu field holds a binding of an included row layout rather than a view. The row's
   * children are reached through that object, and its outer view through its getRoot.
   */
  @NonNull
  public final ItemProfileMenuRowBinding menuCheckUpdate;

  @NonNull
  public final ItemProfileMenuRowBinding menuClearCache;

  @NonNull
  public final ItemProfileMenuRowBinding menuContactUs;

  @NonNull
  public final ItemProfileModeCardBinding menuDarkMode;

  @NonNull
  public final ItemProfileMenuRowBinding menuFeedback;

  @NonNull
  public final ItemProfileMenuRowBinding menuMessage;

  @NonNull
  public final ItemProfileMenuRowBinding menuOfficialDownload;

  @NonNull
  public final ItemProfileCardBinding menuPureMode;

  @NonNull
  public final ItemProfileMenuRowBinding menuRecommend;

  @NonNull
  public final ItemProfileMenuRowBinding menuRequestBook;

  @NonNull
  public final TextView tvAdProgressText;

  @NonNull
  public final TextView tvAdRemaining;

  @NonNull
  public final TextView tvAdSubtitle;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only stores references. All null checks happen in bind before this runs.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bannerContainer, @NonNull NoRippleCardView bannerUserInfo,
      @NonNull TextView btnGoWatch, @NonNull NoRippleCardView btnLogout,
      @NonNull NoRippleCardView cardAdTask, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout ivTitle, @NonNull ConstraintLayout llUserInfo,
      @NonNull LinearLayout lyAdProgress, @NonNull ItemProfileMenuRowBinding menuCheckUpdate,
      @NonNull ItemProfileMenuRowBinding menuClearCache,
      @NonNull ItemProfileMenuRowBinding menuContactUs,
      @NonNull ItemProfileModeCardBinding menuDarkMode,
      @NonNull ItemProfileMenuRowBinding menuFeedback,
      @NonNull ItemProfileMenuRowBinding menuMessage,
      @NonNull ItemProfileMenuRowBinding menuOfficialDownload,
      @NonNull ItemProfileCardBinding menuPureMode, @NonNull ItemProfileMenuRowBinding menuRecommend,
      @NonNull ItemProfileMenuRowBinding menuRequestBook, @NonNull TextView tvAdProgressText,
      @NonNull TextView tvAdRemaining, @NonNull TextView tvAdSubtitle,
      @NonNull TextView tvSignature, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerUserInfo = bannerUserInfo;
    this.btnGoWatch = btnGoWatch;
    this.btnLogout = btnLogout;
    this.cardAdTask = cardAdTask;
    this.ivAvatar = ivAvatar;
    this.ivTitle = ivTitle;
    this.llUserInfo = llUserInfo;
    this.lyAdProgress = lyAdProgress;
    this.menuCheckUpdate = menuCheckUpdate;
    this.menuClearCache = menuClearCache;
    this.menuContactUs = menuContactUs;
    this.menuDarkMode = menuDarkMode;
    this.menuFeedback = menuFeedback;
    this.menuMessage = menuMessage;
    this.menuOfficialDownload = menuOfficialDownload;
    this.menuPureMode = menuPureMode;
    this.menuRecommend = menuRecommend;
    this.menuRequestBook = menuRequestBook;
    this.tvAdProgressText = tvAdProgressText;
    this.tvAdRemaining = tvAdRemaining;
    this.tvAdSubtitle = tvAdSubtitle;
    this.tvSignature = tvSignature;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the same NestedScrollView on every call; this is the view to hand over as the screen's
   * content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout parameters declared on the layout's root element have no parent to
   * resolve against. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and only supplies layout parameters to the inflated root.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent. Attaching is done afterwards with addView, so the View given to bind is always
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom in one labeled block, and any null jumps past the return to the
   * error path. For example, if banner_container, banner_user_info and btn_go_watch are found but
   * btn_logout is not, the block exits with id equal to R.id.btn_logout.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and identifies the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_user_info;
      NoRippleCardView bannerUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (bannerUserInfo == null) {
        break missingId;
      }

      id = R.id.btn_go_watch;
      TextView btnGoWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnGoWatch == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      NoRippleCardView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.card_ad_task;
      NoRippleCardView cardAdTask = ViewBindings.findChildViewById(rootView, id);
      if (cardAdTask == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_title;
      LinearLayout ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.ly_ad_progress;
      LinearLayout lyAdProgress = ViewBindings.findChildViewById(rootView, id);
      if (lyAdProgress == null) {
        break missingId;
      }

      // An included row is first fetched as a plain View, since only its root carries this id. The
      // nested bind then resolves that row's own children.
      id = R.id.menu_check_update;
      View menuCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (menuCheckUpdate == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuCheckUpdate = ItemProfileMenuRowBinding.bind(menuCheckUpdate);

      id = R.id.menu_clear_cache;
      View menuClearCache = ViewBindings.findChildViewById(rootView, id);
      if (menuClearCache == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuClearCache = ItemProfileMenuRowBinding.bind(menuClearCache);

      id = R.id.menu_contact_us;
      View menuContactUs = ViewBindings.findChildViewById(rootView, id);
      if (menuContactUs == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuContactUs = ItemProfileMenuRowBinding.bind(menuContactUs);

      id = R.id.menu_dark_mode;
      View menuDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (menuDarkMode == null) {
        break missingId;
      }
      // The view under menu_dark_mode is wrapped with ItemProfileModeCardBinding instead of the
      // menu-row binding, so it must match that layout's structure.
      ItemProfileModeCardBinding binding_menuDarkMode = ItemProfileModeCardBinding.bind(menuDarkMode);

      id = R.id.menu_feedback;
      View menuFeedback = ViewBindings.findChildViewById(rootView, id);
      if (menuFeedback == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuFeedback = ItemProfileMenuRowBinding.bind(menuFeedback);

      id = R.id.menu_message;
      View menuMessage = ViewBindings.findChildViewById(rootView, id);
      if (menuMessage == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuMessage = ItemProfileMenuRowBinding.bind(menuMessage);

      id = R.id.menu_official_download;
      View menuOfficialDownload = ViewBindings.findChildViewById(rootView, id);
      if (menuOfficialDownload == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuOfficialDownload = ItemProfileMenuRowBinding.bind(menuOfficialDownload);

      id = R.id.menu_pure_mode;
      View menuPureMode = ViewBindings.findChildViewById(rootView, id);
      if (menuPureMode == null) {
        break missingId;
      }
      // menu_pure_mode is wrapped with ItemProfileCardBinding, a third row type distinct from both
      // the menu rows and the dark-mode card.
      ItemProfileCardBinding binding_menuPureMode = ItemProfileCardBinding.bind(menuPureMode);

      id = R.id.menu_recommend;
      View menuRecommend = ViewBindings.findChildViewById(rootView, id);
      if (menuRecommend == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuRecommend = ItemProfileMenuRowBinding.bind(menuRecommend);

      id = R.id.menu_request_book;
      View menuRequestBook = ViewBindings.findChildViewById(rootView, id);
      if (menuRequestBook == null) {
        break missingId;
      }
      ItemProfileMenuRowBinding binding_menuRequestBook = ItemProfileMenuRowBinding.bind(menuRequestBook);

      id = R.id.tv_ad_progress_text;
      TextView tvAdProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdProgressText == null) {
        break missingId;
      }

      id = R.id.tv_ad_remaining;
      TextView tvAdRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRemaining == null) {
        break missingId;
      }

      id = R.id.tv_ad_subtitle;
      TextView tvAdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast requires the layout's
      // root to be a NestedScrollView; otherwise a ClassCastException is raised here instead of
      // the missing-view error.
      return new FragmentProfileBinding((NestedScrollView) rootView, bannerContainer,
          bannerUserInfo, btnGoWatch, btnLogout, cardAdTask, ivAvatar, ivTitle, llUserInfo,
          lyAdProgress, binding_menuCheckUpdate, binding_menuClearCache, binding_menuContactUs,
          binding_menuDarkMode, binding_menuFeedback, binding_menuMessage,
          binding_menuOfficialDownload, binding_menuPureMode, binding_menuRecommend,
          binding_menuRequestBook, tvAdProgressText, tvAdRemaining, tvAdSubtitle, tvSignature,
          tvUsername);
    }
    // getResourceName turns the numeric id into its "package:id/name" form so the message names
    // the view, for example ending in "id/tv_username" when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
