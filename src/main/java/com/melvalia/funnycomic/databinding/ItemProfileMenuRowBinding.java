/*
 * Binds the item_profile_menu_row layout: a LinearLayout root holding an ImageView inside a
 * LinearLayout background, plus three TextViews. Callers inflate through one of the two overloads
 * or pass an existing view to bind. Either way, bind resolves the five snake_case ids into
 * camelCase fields and fails fast on the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

/**
 * The root and llIconBg are both LinearLayouts but are separate views; getRoot returns the outer
 * one.
 */
public final class ItemProfileMenuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llIconBg;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvRightHint;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private ItemProfileMenuRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llIconBg, @NonNull TextView tvBadge, @NonNull TextView tvLabel,
      @NonNull TextView tvRightHint) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llIconBg = llIconBg;
    this.tvBadge = tvBadge;
    this.tvLabel = tvLabel;
    this.tvRightHint = tvRightHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a parent, when given, only shapes layout params, and the
    // manual addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups follow the order iv_icon, ll_icon_bg, tv_badge, tv_label, tv_right_hint. Because
    // id is updated before each one, it holds the first absent id when the block is left early.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_icon_bg;
      LinearLayout llIconBg = ViewBindings.findChildViewById(rootView, id);
      if (llIconBg == null) {
        break missingId;
      }

      // tvBadge is required like every other field, so it must exist in the layout even when no
      // badge is shown.
      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_right_hint;
      TextView tvRightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRightHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemProfileMenuRowBinding((LinearLayout) rootView, ivIcon, llIconBg, tvBadge,
          tvLabel, tvRightHint);
    }
    // Reached only after a break; turns the failing id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
