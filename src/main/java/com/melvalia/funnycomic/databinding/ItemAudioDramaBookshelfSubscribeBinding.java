/*
 * Exposes the views of item_audio_drama_bookshelf_subscribe, rooted at a LinearLayout, as final
 * fields. Construction goes only through bind, reached directly or through either inflate
 * overload. bind requires ten children, checks them in declaration order and stops at the first
 * one missing, throwing with its resource name. A returned holder therefore always has every
 * reference non-null.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemAudioDramaBookshelfSubscribeBinding implements ViewBinding {
  /**
   * The same object getRoot returns; every child field below is looked up beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoRippleCardView cvCover;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateBadge;

  /**
   * vCheckSelected, vRatio and viewEditOverlay are typed as plain View, so their lookups accept
   * any view class. The other lookups fail with ClassCastException if their id sits on a different
   * widget type.
   */
  @NonNull
  public final View vCheckSelected;

  @NonNull
  public final View vRatio;

  @NonNull
  public final View viewEditOverlay;

  private ItemAudioDramaBookshelfSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull NoRippleCardView cvCover, @NonNull FrameLayout flCheck,
      @NonNull ImageView ivCheckIcon, @NonNull ImageView ivCover, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdateBadge, @NonNull View vCheckSelected,
      @NonNull View vRatio, @NonNull View viewEditOverlay) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.flCheck = flCheck;
    this.ivCheckIcon = ivCheckIcon;
    this.ivCover = ivCover;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvUpdateBadge = tvUpdateBadge;
    this.vCheckSelected = vCheckSelected;
    this.vRatio = vRatio;
    this.viewEditOverlay = viewEditOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDramaBookshelfSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is shorthand for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaBookshelfSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_drama_bookshelf_subscribe, parent, false);
    // Attaching is manual because inflate was told not to attach; with true here, parent must not
    // be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaBookshelfSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump to the shared error path with a single break,
    // avoiding ten copies of the throw.
    missingId: {
      id = R.id.cv_cover;
      NoRippleCardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_check_icon;
      ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_badge;
      // A missing update badge fails bind just like any other child; none of these views is
      // optional.
      TextView tvUpdateBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBadge == null) {
        break missingId;
      }

      id = R.id.v_check_selected;
      View vCheckSelected = ViewBindings.findChildViewById(rootView, id);
      if (vCheckSelected == null) {
        break missingId;
      }

      id = R.id.v_ratio;
      View vRatio = ViewBindings.findChildViewById(rootView, id);
      if (vRatio == null) {
        break missingId;
      }

      // Last required child; getting past this check means all ten lookups succeeded.
      id = R.id.view_edit_overlay;
      View viewEditOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewEditOverlay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot promises.
      return new ItemAudioDramaBookshelfSubscribeBinding((LinearLayout) rootView, cvCover, flCheck,
          ivCheckIcon, ivCover, tvProgress, tvTitle, tvUpdateBadge, vCheckSelected, vRatio,
          viewEditOverlay);
    }
    // For example, if tv_progress and tv_title were both absent, id still holds tv_progress here,
    // since the block stops at its first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
