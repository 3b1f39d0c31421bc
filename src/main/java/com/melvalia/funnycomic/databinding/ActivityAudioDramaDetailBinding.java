/*
 * Holds typed references to the views of the activity_audio_drama_detail layout, so callers reach
 * them without id lookups of their own. Either inflate overload builds the view tree and passes
 * its root to bind. Bind looks up each required id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find; otherwise it hands every view to the
 * private constructor, which only stores the references, so each public field is set once. The
 * included header section is exposed as its own binding, and the layout's root must be a
 * FrameLayout because bind casts it to one.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melvalia.funnycomic.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAudioDramaDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose FrameLayout return type narrows the View that
   * ViewBinding declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomActionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final LinearLayout btnPlayNow;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnTopFav;

  @NonNull
  public final ImageView dramaDetailBg;

  /**
   * Not a view but a nested binding over the included header, built in bind from the view found
   * under drama_header.
   */
  @NonNull
  public final ItemAudioDramaDetailHeaderBinding dramaHeader;

  @NonNull
  public final ImageView ivFavIcon;

  @NonNull
  public final TextView ivFavText;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final FrameLayout miniPlayerRoot;

  /**
   * Declared as a plain View, so bind accepts any view type under status_bar_holder.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvPlayLabel;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor checks nothing itself.
   */
  private ActivityAudioDramaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomActionBar,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnFavorite,
      @NonNull LinearLayout btnPlayNow, @NonNull ImageView btnShare, @NonNull ImageView btnTopFav,
      @NonNull ImageView dramaDetailBg, @NonNull ItemAudioDramaDetailHeaderBinding dramaHeader,
      @NonNull ImageView ivFavIcon, @NonNull TextView ivFavText, @NonNull ImageView ivPlayIcon,
      @NonNull FrameLayout miniPlayerRoot, @NonNull View statusBarHolder,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout topBar, @NonNull TextView tvPlayLabel,
      @NonNull TextView tvToolbarTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomActionBar = bottomActionBar;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.btnPlayNow = btnPlayNow;
    this.btnShare = btnShare;
    this.btnTopFav = btnTopFav;
    this.dramaDetailBg = dramaDetailBg;
    this.dramaHeader = dramaHeader;
    this.ivFavIcon = ivFavIcon;
    this.ivFavText = ivFavText;
    this.ivPlayIcon = ivPlayIcon;
    this.miniPlayerRoot = miniPlayerRoot;
    this.statusBarHolder = statusBarHolder;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tvPlayLabel = tvPlayLabel;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false for two reasons. A given parent still supplies the root's
    // layout params, and adding the view by hand afterwards keeps the returned view the layout's
    // own root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_audio_drama_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioDramaDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of these lookups decides which id is reported: if both btn_back and btn_share are
    // absent, the break after btn_back fires first and btn_share is never searched for.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById returns null when no view beneath rootView has the id. Its result is
      // cast to AppBarLayout on assignment, so a view of another type under this id throws
      // ClassCastException before the null check is reached.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_action_bar;
      LinearLayout bottomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      LinearLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_play_now;
      LinearLayout btnPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNow == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_top_fav;
      ImageView btnTopFav = ViewBindings.findChildViewById(rootView, id);
      if (btnTopFav == null) {
        break missingId;
      }

      id = R.id.drama_detail_bg;
      ImageView dramaDetailBg = ViewBindings.findChildViewById(rootView, id);
      if (dramaDetailBg == null) {
        break missingId;
      }

      id = R.id.drama_header;
      View dramaHeader = ViewBindings.findChildViewById(rootView, id);
      if (dramaHeader == null) {
        break missingId;
      }
      // Binding the header only after its view is found keeps a missing include reported through
      // the same path as any other missing view.
      ItemAudioDramaDetailHeaderBinding binding_dramaHeader = ItemAudioDramaDetailHeaderBinding.bind(dramaHeader);

      id = R.id.iv_fav_icon;
      ImageView ivFavIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFavIcon == null) {
        break missingId;
      }

      id = R.id.iv_fav_text;
      TextView ivFavText = ViewBindings.findChildViewById(rootView, id);
      if (ivFavText == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.mini_player_root;
      FrameLayout miniPlayerRoot = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerRoot == null) {
        break missingId;
      }

      id = R.id.status_bar_holder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_play_label;
      TextView tvPlayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLabel == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityAudioDramaDetailBinding((FrameLayout) rootView, appBarLayout,
          bottomActionBar, btnBack, btnFavorite, btnPlayNow, btnShare, btnTopFav, dramaDetailBg,
          binding_dramaHeader, ivFavIcon, ivFavText, ivPlayIcon, miniPlayerRoot, statusBarHolder,
          tabLayout, topBar, tvPlayLabel, tvToolbarTitle, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/view_pager, so the message is readable. It throws Resources.NotFoundException
    // if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException here rather than as a binding holding a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
