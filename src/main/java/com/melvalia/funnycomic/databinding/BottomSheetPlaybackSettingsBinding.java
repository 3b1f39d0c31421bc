/*
 * Binds the bottom_sheet_playback_settings layout, giving typed access to its two switches, help
 * text, close control and spacer below a LinearLayout root. bind performs one ID lookup per view
 * in declaration order and builds the immutable holder only after all five succeed. The first
 * failure ends the lookups and raises a NullPointerException naming that ID. getRoot returns the
 * same root that was inflated or passed to bind.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class BottomSheetPlaybackSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View navSpacer;

  /**
   * SwitchCompat comes from AppCompat, so the layout must declare these IDs with that widget class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchLockScreen;

  @NonNull
  public final SwitchCompat switchMixAudio;

  @NonNull
  public final TextView tvLockScreenHelp;

  private BottomSheetPlaybackSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull View navSpacer,
      @NonNull SwitchCompat switchLockScreen, @NonNull SwitchCompat switchMixAudio,
      @NonNull TextView tvLockScreenHelp) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.navSpacer = navSpacer;
    this.switchLockScreen = switchLockScreen;
    this.switchMixAudio = switchMixAudio;
    this.tvLockScreenHelp = tvLockScreenHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPlaybackSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlaybackSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout-param resolution; attaching stays a separate step so
    // bind sees the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_playback_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlaybackSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if switch_mix_audio is absent, btn_close, nav_spacer and switch_lock_screen are
    // found first, id then holds R.id.switch_mix_audio at the break, and tv_lock_screen_help is
    // never looked up.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.nav_spacer;
      View navSpacer = ViewBindings.findChildViewById(rootView, id);
      if (navSpacer == null) {
        break missingId;
      }

      id = R.id.switch_lock_screen;
      SwitchCompat switchLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchLockScreen == null) {
        break missingId;
      }

      id = R.id.switch_mix_audio;
      SwitchCompat switchMixAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchMixAudio == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_help;
      TextView tvLockScreenHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenHelp == null) {
        break missingId;
      }

      return new BottomSheetPlaybackSettingsBinding((LinearLayout) rootView, btnClose, navSpacer,
          switchLockScreen, switchMixAudio, tvLockScreenHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
