/*
 * Inflates or wraps the item_history layout, whose root is a NoRippleCardView, and exposes that
 * root plus ten child views as final typed references. Both inflate overloads funnel into bind.
 * bind looks up each child by ID, fails with the name of the first missing one, and otherwise
 * calls the private constructor.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemHistoryBinding implements ViewBinding {
  /**
   * The root is a NoRippleCardView, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final NoRippleCardView rootView;

  /**
   * Looked up by ID below the root, unlike rootView, even though both fields share the same type.
   */
  @NonNull
  public final NoRippleCardView cvCover;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vCheckBg;

  @NonNull
  public final View vCheckSelected;

  @NonNull
  public final View viewEditOverlay;

  private ItemHistoryBinding(@NonNull NoRippleCardView rootView, @NonNull NoRippleCardView cvCover,
      @NonNull FrameLayout flCheck, @NonNull ImageView ivCheckIcon, @NonNull ImageView ivCover,
      @NonNull TextView tvChapter, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View vCheckBg, @NonNull View vCheckSelected, @NonNull View viewEditOverlay) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.flCheck = flCheck;
    this.ivCheckIcon = ivCheckIcon;
    this.ivCover = ivCover;
    this.tvChapter = tvChapter;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vCheckBg = vCheckBg;
    this.vCheckSelected = vCheckSelected;
    this.viewEditOverlay = viewEditOverlay;
  }

  @Override
  @NonNull
  public NoRippleCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups run in order, and the first null breaks out with id still set to that view's ID.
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

      id = R.id.tv_chapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_check_bg;
      View vCheckBg = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBg == null) {
        break missingId;
      }

      id = R.id.v_check_selected;
      View vCheckSelected = ViewBindings.findChildViewById(rootView, id);
      if (vCheckSelected == null) {
        break missingId;
      }

      id = R.id.view_edit_overlay;
      View viewEditOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewEditOverlay == null) {
        break missingId;
      }

      // Casting the root to NoRippleCardView throws ClassCastException when bind is given a view
      // tree whose root is another type.
      return new ItemHistoryBinding((NoRippleCardView) rootView, cvCover, flCheck, ivCheckIcon,
          ivCover, tvChapter, tvTime, tvTitle, vCheckBg, vCheckSelected, viewEditOverlay);
    }
    // Converts the ID that failed into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
