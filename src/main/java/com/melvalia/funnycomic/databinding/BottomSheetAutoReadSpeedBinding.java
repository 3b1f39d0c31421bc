/*
 * Holds typed references to the three child views of the bottom_sheet_auto_read_speed layout and
 * its LinearLayout root. Either inflate overload creates the tree and passes its root to bind.
 * bind looks up the children in a fixed order, throws naming the first absent id, and builds the
 * holder only when all three exist.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.reader.widget.AutoReadSpeedSliderView;

public final class BottomSheetAutoReadSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExitAutoRead;

  @NonNull
  public final AutoReadSpeedSliderView speedSlider;

  @NonNull
  public final TextView tvSpeedLabel;

  /**
   * The constructor is private, so every instance has passed bind's lookups. Its arguments are
   * stored as given.
   */
  private BottomSheetAutoReadSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnExitAutoRead, @NonNull AutoReadSpeedSliderView speedSlider,
      @NonNull TextView tvSpeedLabel) {
    this.rootView = rootView;
    this.btnExitAutoRead = btnExitAutoRead;
    this.speedSlider = speedSlider;
    this.tvSpeedLabel = tvSpeedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAutoReadSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the layout root. parent must be
   * non-null if attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static BottomSheetAutoReadSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_auto_read_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The slider is an app widget type, so the view under speedSlider must be that class, or the
   * cast on assignment throws ClassCastException.
   */
  @NonNull
  public static BottomSheetAutoReadSpeedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnExitAutoRead;
      TextView btnExitAutoRead = ViewBindings.findChildViewById(rootView, id);
      if (btnExitAutoRead == null) {
        break missingId;
      }

      id = R.id.speedSlider;
      AutoReadSpeedSliderView speedSlider = ViewBindings.findChildViewById(rootView, id);
      if (speedSlider == null) {
        break missingId;
      }

      id = R.id.tvSpeedLabel;
      TextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      // btnExitAutoRead and tvSpeedLabel are both TextView, so swapping them would compile yet
      // bind the wrong views. The root must be a LinearLayout.
      return new BottomSheetAutoReadSpeedBinding((LinearLayout) rootView, btnExitAutoRead,
          speedSlider, tvSpeedLabel);
    }
    // Example: if speedSlider is missing, btnExitAutoRead has been found, id holds
    // R.id.speedSlider, the message ends with id/speedSlider, and tvSpeedLabel is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
