/*
 * Binds the item_reader_feed_ad layout, whose FrameLayout root is itself the container; no child
 * lookups are made. Both inflate overloads end in bind, which sets both fields to the same view.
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

public final class ItemReaderFeedAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * rootView and flAdContainer refer to one object, so changes through either field affect the
   * same view.
   */
  private ItemReaderFeedAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reader_feed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderFeedAdBinding bind(@NonNull View rootView) {
    // This is the only validation, because there are no child ids to check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the container, and the cast throws ClassCastException if it is not a
    // FrameLayout.
    FrameLayout flAdContainer = (FrameLayout) rootView;

    return new ItemReaderFeedAdBinding((FrameLayout) rootView, flAdContainer);
  }
}
