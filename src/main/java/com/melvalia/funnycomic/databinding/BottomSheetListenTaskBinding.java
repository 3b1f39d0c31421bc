/*
 * Wraps the bottom_sheet_listen_task layout, whose root FrameLayout is also its only bound view.
 * bind therefore performs no child lookup and never reports a missing id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalia.funnycomic.R;

public final class BottomSheetListenTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final FrameLayout bottomSheetListenTask;

  private BottomSheetListenTaskBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomSheetListenTask) {
    this.rootView = rootView;
    this.bottomSheetListenTask = bottomSheetListenTask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListenTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetListenTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_listen_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListenTaskBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a binding holding null would be built. A null
    // root instead fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    FrameLayout bottomSheetListenTask = (FrameLayout) rootView;
    return new BottomSheetListenTaskBinding((FrameLayout) rootView, bottomSheetListenTask);
  }
}
