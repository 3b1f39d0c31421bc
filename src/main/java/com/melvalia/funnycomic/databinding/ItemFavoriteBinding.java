/*
 * Inflates or wraps the item_favorite layout and exposes its LinearLayout root plus eleven child
 * views as final typed references, including a NoRippleCardView and three plain View fields.
 * inflate delegates to bind. bind resolves each child by ID in declaration order before building
 * the instance, and throws on the first ID it cannot find.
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

public final class ItemFavoriteBinding implements ViewBinding {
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
  public final TextView tvLatestChapter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateBadge;

  @NonNull
  public final TextView tvUpdateDate;

  /**
   * Typed only as View, so the lookup succeeds whatever widget class the layout uses for this
   * entry, and for vRatio and viewEditOverlay below.
   */
  @NonNull
  public final View vCheckSelected;

  @NonNull
  public final View vRatio;

  @NonNull
  public final View viewEditOverlay;

  /**
   * Only bind calls this, after confirming every reference is non-null.
   */
  private ItemFavoriteBinding(@NonNull LinearLayout rootView, @NonNull NoRippleCardView cvCover,
      @NonNull FrameLayout flCheck, @NonNull ImageView ivCheckIcon, @NonNull ImageView ivCover,
      @NonNull TextView tvLatestChapter, @NonNull TextView tvTitle, @NonNull TextView tvUpdateBadge,
      @NonNull TextView tvUpdateDate, @NonNull View vCheckSelected, @NonNull View vRatio,
      @NonNull View viewEditOverlay) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.flCheck = flCheck;
    this.ivCheckIcon = ivCheckIcon;
    this.ivCover = ivCover;
    this.tvLatestChapter = tvLatestChapter;
    this.tvTitle = tvTitle;
    this.tvUpdateBadge = tvUpdateBadge;
    this.tvUpdateDate = tvUpdateDate;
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
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into layout params
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root itself, so bind receives that
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. For example, if v_ratio were absent, id would hold
    // R.id.v_ratio when the block is left, and the nine earlier results would be discarded.
    missingId: {
      // IDs here are snake_case while the fields are camelCase; renaming an ID in the layout
      // changes the R.id name used at each lookup.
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

      id = R.id.tv_latest_chapter;
      TextView tvLatestChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestChapter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_badge;
      TextView tvUpdateBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBadge == null) {
        break missingId;
      }

      id = R.id.tv_update_date;
      TextView tvUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDate == null) {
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

      id = R.id.view_edit_overlay;
      View viewEditOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewEditOverlay == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemFavoriteBinding((LinearLayout) rootView, cvCover, flCheck, ivCheckIcon, ivCover,
          tvLatestChapter, tvTitle, tvUpdateBadge, tvUpdateDate, vCheckSelected, vRatio,
          viewEditOverlay);
    }
    // Reached only through a break, with id naming the missing view; the message reports its
    // resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
