/*
 * Wraps the root FrameLayout of the view_reader_loading_overlay layout, with no child fields.
 * inflate creates the tree and calls bind, which checks for null and casts the root. The root is
 * reachable only through getRoot.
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

public final class ViewReaderLoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewReaderLoadingOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.view_reader_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderLoadingOverlayBinding bind(@NonNull View rootView) {
    // A null root is rejected here, since nothing else in bind touches the view before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated or supplied root is not a FrameLayout.
    return new ViewReaderLoadingOverlayBinding((FrameLayout) rootView);
  }
}
