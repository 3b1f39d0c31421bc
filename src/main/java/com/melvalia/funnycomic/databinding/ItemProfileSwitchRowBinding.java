/*
 * Binds the item_profile_switch_row layout: a LinearLayout root with an ImageView inside a
 * LinearLayout background, a SwitchMaterial and two TextViews. Both inflate overloads pass through
 * bind. bind resolves five ids in a fixed order and constructs the binding only when all are
 * present; otherwise it throws with the name of the first missing id.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemProfileSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llIconBg;

  /**
   * The sw_toggle id here must be a SwitchMaterial, while the mode card binding expects an
   * ImageSwitchButton under the same id name; the two layouts are not interchangeable.
   */
  @NonNull
  public final SwitchMaterial swToggle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so every instance carries views that bind has verified as non-null.
   */
  private ItemProfileSwitchRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llIconBg, @NonNull SwitchMaterial swToggle, @NonNull TextView tvLabel,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llIconBg = llIconBg;
    this.swToggle = swToggle;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent is required only when attachToParent is true,
    // for the addView below.
    View root = inflater.inflate(R.layout.item_profile_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileSwitchRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order iv_icon, ll_icon_bg, sw_toggle, tv_label, tv_subtitle; id always holds
    // the one being tried, so a break reports the first gap.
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

      id = R.id.sw_toggle;
      SwitchMaterial swToggle = ViewBindings.findChildViewById(rootView, id);
      if (swToggle == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemProfileSwitchRowBinding((LinearLayout) rootView, ivIcon, llIconBg, swToggle,
          tvLabel, tvSubtitle);
    }
    // Executed only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
