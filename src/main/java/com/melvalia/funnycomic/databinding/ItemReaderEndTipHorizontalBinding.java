/*
 * Binds the item_reader_end_tip_horizontal layout: a FrameLayout root with a single TextView. Both
 * inflate overloads end in bind, which finds the one child by id and throws if it is absent. Only
 * one view is checked, so the labeled-block pattern used by the multi-view bindings is replaced by
 * a single direct check.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemReaderEndTipHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so the only way in is bind, which has already rejected a missing tvTip.
   */
  private ItemReaderEndTipHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderEndTipHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderEndTipHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_reader_end_tip_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderEndTipHorizontalBinding bind(@NonNull View rootView) {
    int id = R.id.tvTip;
    TextView tvTip = ViewBindings.findChildViewById(rootView, id);
    // A missing tvTip is the only failure path, and its message names R.id.tvTip.
    if (tvTip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemReaderEndTipHorizontalBinding((FrameLayout) rootView, tvTip);
  }
}
