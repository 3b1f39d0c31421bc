/*
 * Binds the item_circle_ref layout: a NoRippleCardView around a cover image, plus tag and title
 * text views under a LinearLayout root. inflate creates the tree and defers to bind. bind looks up
 * the four children in order and throws on the first absent id. The card and the image are kept as
 * separate fields so callers can reach both.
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
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemCircleRefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as NoRippleCardView, so the view with this id must be of that class, or assigning the
   * lookup result throws ClassCastException.
   */
  @NonNull
  public final NoRippleCardView cvRefCover;

  @NonNull
  public final ImageView ivRefCover;

  @NonNull
  public final TextView tvRefTags;

  @NonNull
  public final TextView tvRefTitle;

  private ItemCircleRefBinding(@NonNull LinearLayout rootView, @NonNull NoRippleCardView cvRefCover,
      @NonNull ImageView ivRefCover, @NonNull TextView tvRefTags, @NonNull TextView tvRefTitle) {
    this.rootView = rootView;
    this.cvRefCover = cvRefCover;
    this.ivRefCover = ivRefCover;
    this.tvRefTags = tvRefTags;
    this.tvRefTitle = tvRefTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_circle_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleRefBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The card is checked before the image, so a layout missing both reports cvRefCover.
    missingId: {
      id = R.id.cvRefCover;
      NoRippleCardView cvRefCover = ViewBindings.findChildViewById(rootView, id);
      if (cvRefCover == null) {
        break missingId;
      }

      id = R.id.ivRefCover;
      ImageView ivRefCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRefCover == null) {
        break missingId;
      }

      id = R.id.tvRefTags;
      TextView tvRefTags = ViewBindings.findChildViewById(rootView, id);
      if (tvRefTags == null) {
        break missingId;
      }

      id = R.id.tvRefTitle;
      TextView tvRefTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root throws ClassCastException here.
      return new ItemCircleRefBinding((LinearLayout) rootView, cvRefCover, ivRefCover, tvRefTags,
          tvRefTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
