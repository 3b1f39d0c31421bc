/*
 * Holds typed references to the views of the bottom_sheet_speed_control layout, whose root is a
 * LinearLayout. Either inflate method builds the layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and, only when all are found, passes them to the
 * private constructor. The first id not found stops the lookup and becomes the message of a
 * NullPointerException, so a returned binding never has a null field.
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
import com.melvalia.funnycomic.ui.audiodrama.SpeedRulerView;

public final class BottomSheetSpeedControlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView chip08;

  @NonNull
  public final TextView chip10;

  @NonNull
  public final TextView chip12;

  @NonNull
  public final TextView chip15;

  @NonNull
  public final TextView chip18;

  @NonNull
  public final View navBarSpacer;

  /**
   * Typed as the app's own SpeedRulerView, so a view with id ruler_speed of any other class fails
   * the cast in bind rather than being treated as missing.
   */
  @NonNull
  public final SpeedRulerView rulerSpeed;

  @NonNull
  public final SwitchCompat switchAlbumOnly;

  @NonNull
  public final TextView tvCurrentSpeed;

  /**
   * Private so that bind is the only way to build an instance, and only after every reference has
   * passed its null check.
   */
  private BottomSheetSpeedControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView chip08, @NonNull TextView chip10, @NonNull TextView chip12,
      @NonNull TextView chip15, @NonNull TextView chip18, @NonNull View navBarSpacer,
      @NonNull SpeedRulerView rulerSpeed, @NonNull SwitchCompat switchAlbumOnly,
      @NonNull TextView tvCurrentSpeed) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.chip08 = chip08;
    this.chip10 = chip10;
    this.chip12 = chip12;
    this.chip15 = chip15;
    this.chip18 = chip18;
    this.navBarSpacer = navBarSpacer;
    this.rulerSpeed = rulerSpeed;
    this.switchAlbumOnly = switchAlbumOnly;
    this.tvCurrentSpeed = tvCurrentSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Supplies no parent, so the inflater has no ViewGroup from which to build layout parameters for
   * the root, and the returned view is left detached.
   */
  @NonNull
  public static BottomSheetSpeedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent; attaching, when asked, is done separately with addView. parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static BottomSheetSpeedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_speed_control, parent, false);
    if (attachToParent) {
      // Attached before bind runs; bind only reads the subtree under root, so this order does not
      // change which views are found.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose subtree contains every id below; the final cast throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static BottomSheetSpeedControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are absent the message names the
      // earliest one in this list.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.chip_08;
      TextView chip08 = ViewBindings.findChildViewById(rootView, id);
      if (chip08 == null) {
        break missingId;
      }

      id = R.id.chip_10;
      TextView chip10 = ViewBindings.findChildViewById(rootView, id);
      if (chip10 == null) {
        break missingId;
      }

      id = R.id.chip_12;
      TextView chip12 = ViewBindings.findChildViewById(rootView, id);
      if (chip12 == null) {
        break missingId;
      }

      id = R.id.chip_15;
      TextView chip15 = ViewBindings.findChildViewById(rootView, id);
      if (chip15 == null) {
        break missingId;
      }

      id = R.id.chip_18;
      TextView chip18 = ViewBindings.findChildViewById(rootView, id);
      if (chip18 == null) {
        break missingId;
      }

      id = R.id.nav_bar_spacer;
      View navBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (navBarSpacer == null) {
        break missingId;
      }

      id = R.id.ruler_speed;
      SpeedRulerView rulerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rulerSpeed == null) {
        break missingId;
      }

      id = R.id.switch_album_only;
      SwitchCompat switchAlbumOnly = ViewBindings.findChildViewById(rootView, id);
      if (switchAlbumOnly == null) {
        break missingId;
      }

      id = R.id.tv_current_speed;
      TextView tvCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeed == null) {
        break missingId;
      }

      return new BottomSheetSpeedControlBinding((LinearLayout) rootView, btnClose, chip08, chip10,
          chip12, chip15, chip18, navBarSpacer, rulerSpeed, switchAlbumOnly, tvCurrentSpeed);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing chip_08 is reported
    // as "Missing required view with ID: com.melvalia.funnycomic:id/chip_08".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
