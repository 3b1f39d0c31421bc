/*
 * Binds the item_profile_mode_card layout: a LinearLayout root with an ImageSwitchButton and two
 * TextViews. Both inflate overloads lead to bind. bind requires all three ids to resolve and
 * throws as soon as one is absent, naming it in the exception.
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
import com.melvalia.funnycomic.ui.widget.ImageSwitchButton;

public final class ItemProfileModeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageSwitchButton, so the view under sw_toggle must be that class or a subclass; this
   * layout uses the same id as the switch row binding but with a different widget type.
   */
  @NonNull
  public final ImageSwitchButton swToggle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private so that instances come only from bind, with every view already checked.
   */
  private ItemProfileModeCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageSwitchButton swToggle, @NonNull TextView tvLabel,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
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
  public static ItemProfileModeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileModeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.item_profile_mode_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileModeCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If sw_toggle is found but tv_label is not, the break happens with id equal to R.id.tv_label,
    // and tv_subtitle is never looked up.
    missingId: {
      id = R.id.sw_toggle;
      ImageSwitchButton swToggle = ViewBindings.findChildViewById(rootView, id);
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

      // The cast fails with ClassCastException for a root that is not a LinearLayout.
      return new ItemProfileModeCardBinding((LinearLayout) rootView, swToggle, tvLabel, tvSubtitle);
    }
    // Only reached via a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
