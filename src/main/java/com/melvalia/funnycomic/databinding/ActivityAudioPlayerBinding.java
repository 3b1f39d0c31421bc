/*
 * Gives typed, final references to the views of the activity_audio_player layout, so callers need
 * no findViewById calls. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up each required id in turn, wraps the catalogDrawer view in its own
 * DrawerAudioCatalogBinding, and only then calls the private constructor. A missing id stops the
 * lookup at once and is reported by resource name, so an instance exists only when every looked-up
 * view was found. The root must be a DrawerLayout, and that same object is exposed both through
 * getRoot and through the drawerLayout field.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  /**
   * Kept private; callers reach this same object through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final LinearLayout btnEpisodeList;

  @NonNull
  public final ImageView btnFav;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final LinearLayout btnPlaySettings;

  @NonNull
  public final ImageView btnPrev;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final LinearLayout btnSkip;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final LinearLayout btnTimer;

  /**
   * Holds a nested binding rather than the raw view: bind wraps the view found under
   * R.id.catalogDrawer with DrawerAudioCatalogBinding.bind before construction.
   */
  @NonNull
  public final DrawerAudioCatalogBinding catalogDrawer;

  /**
   * Not looked up by id: bind sets it to the root itself cast to DrawerLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final SeekBar seekbar;

  /**
   * Typed as plain View because bind looks it up as a View; only its presence is checked.
   */
  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvEpisodeCount;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvTimerValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpPlayerContent;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it just stores
   * each reference in the matching field.
   */
  private ActivityAudioPlayerBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnDetail, @NonNull LinearLayout btnEpisodeList, @NonNull ImageView btnFav,
      @NonNull ImageView btnForward, @NonNull ImageView btnNext, @NonNull ImageView btnPlayPause,
      @NonNull LinearLayout btnPlaySettings, @NonNull ImageView btnPrev,
      @NonNull ImageView btnRewind, @NonNull LinearLayout btnSkip, @NonNull LinearLayout btnSpeed,
      @NonNull LinearLayout btnTimer, @NonNull DrawerAudioCatalogBinding catalogDrawer,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivBg, @NonNull SeekBar seekbar,
      @NonNull View statusBarSpacer, @NonNull TextView tvCurrentTime, @NonNull TextView tvEpisode,
      @NonNull TextView tvEpisodeCount, @NonNull TextView tvRemainingTime,
      @NonNull TextView tvSpeedValue, @NonNull TextView tvTimerValue, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpPlayerContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDetail = btnDetail;
    this.btnEpisodeList = btnEpisodeList;
    this.btnFav = btnFav;
    this.btnForward = btnForward;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPlaySettings = btnPlaySettings;
    this.btnPrev = btnPrev;
    this.btnRewind = btnRewind;
    this.btnSkip = btnSkip;
    this.btnSpeed = btnSpeed;
    this.btnTimer = btnTimer;
    this.catalogDrawer = catalogDrawer;
    this.drawerLayout = drawerLayout;
    this.ivBg = ivBg;
    this.seekbar = seekbar;
    this.statusBarSpacer = statusBarSpacer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvEpisode = tvEpisode;
    this.tvEpisodeCount = tvEpisodeCount;
    this.tvRemainingTime = tvRemainingTime;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTimerValue = tvTimerValue;
    this.tvTitle = tvTitle;
    this.vpPlayerContent = vpPlayerContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the top DrawerLayout of the inflated tree, the view a caller hands to setContentView
    // or adds to a container.
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the step below. When attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout lacking a required id fails here with bind's
    // NullPointerException rather than later in use.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order and stop at the first absent view, so only one missing id is
    // reported even if several are gone.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_episode_list;
      LinearLayout btnEpisodeList = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodeList == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      ImageView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_play_settings;
      LinearLayout btnPlaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaySettings == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      LinearLayout btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      LinearLayout btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.catalogDrawer;
      View catalogDrawer = ViewBindings.findChildViewById(rootView, id);
      if (catalogDrawer == null) {
        break missingId;
      }
      // Built as soon as the catalogDrawer view is found, before the remaining ids below are
      // searched.
      DrawerAudioCatalogBinding binding_catalogDrawer = DrawerAudioCatalogBinding.bind(catalogDrawer);

      // The root is cast rather than looked up; a layout whose root is not a DrawerLayout throws
      // ClassCastException here instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_episode_count;
      TextView tvEpisodeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeCount == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_timer_value;
      TextView tvTimerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_player_content;
      ViewPager2 vpPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (vpPlayerContent == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the root is cast again for the
      // rootView parameter, giving the same object as drawerLayout.
      return new ActivityAudioPlayerBinding((DrawerLayout) rootView, btnBack, btnDetail,
          btnEpisodeList, btnFav, btnForward, btnNext, btnPlayPause, btnPlaySettings, btnPrev,
          btnRewind, btnSkip, btnSpeed, btnTimer, binding_catalogDrawer, drawerLayout, ivBg, seekbar,
          statusBarSpacer, tvCurrentTime, tvEpisode, tvEpisodeCount, tvRemainingTime, tvSpeedValue,
          tvTimerValue, tvTitle, vpPlayerContent);
    }
    // id still holds the id of the failed lookup, and getResourceName renders it in
    // package:type/entry form. For example, if btn_fav is absent, id is R.id.btn_fav and the
    // message ends with the app package followed by ":id/btn_fav".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as a NullPointerException carrying that name, and no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
