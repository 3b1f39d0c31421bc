/*
 * Wraps the activity_category layout, whose only bound view is a FrameLayout that is both the root
 * and the fragment container. bind does no id lookup; it casts the given view, so
 * categoryFragmentContainer and getRoot return the same object.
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

public final class ActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout categoryFragmentContainer;

  private ActivityCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout categoryFragmentContainer) {
    this.rootView = rootView;
    this.categoryFragmentContainer = categoryFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, and a null would pass through both casts and be
    // stored, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    FrameLayout categoryFragmentContainer = (FrameLayout) rootView;

    return new ActivityCategoryBinding((FrameLayout) rootView, categoryFragmentContainer);
  }
}
