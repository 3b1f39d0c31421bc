/*
 * Binds the view_reader_guide layout: a FrameLayout root with eight child views, namely two
 * LinearLayouts prefixed guide, two prefixed zone, and four TextViews for arrows and labels.
 * inflate builds the tree and delegates to bind, which can also wrap an existing tree. bind tries
 * each id in declaration order and breaks to a shared error path on the first null. That path
 * reports the missing id by resource name as a NullPointerException, so a returned binding has all
 * eight fields set.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ViewReaderGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is never looked up by id, only cast from the view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * guideHorizontal and guideVertical are both required. bind fails if either is absent, even if a
   * caller only ever shows one.
   */
  @NonNull
  public final LinearLayout guideHorizontal;

  @NonNull
  public final LinearLayout guideVertical;

  @NonNull
  public final TextView tvLeftArrow;

  @NonNull
  public final TextView tvLeftLabel;

  @NonNull
  public final TextView tvRightArrow;

  @NonNull
  public final TextView tvRightLabel;

  /**
   * zoneLeft and zoneRight are LinearLayouts found beneath the root. If a view with either id has
   * another class, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout zoneLeft;

  @NonNull
  public final LinearLayout zoneRight;

  private ViewReaderGuideBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout guideHorizontal, @NonNull LinearLayout guideVertical,
      @NonNull TextView tvLeftArrow, @NonNull TextView tvLeftLabel, @NonNull TextView tvRightArrow,
      @NonNull TextView tvRightLabel, @NonNull LinearLayout zoneLeft,
      @NonNull LinearLayout zoneRight) {
    this.rootView = rootView;
    this.guideHorizontal = guideHorizontal;
    this.guideVertical = guideVertical;
    this.tvLeftArrow = tvLeftArrow;
    this.tvLeftLabel = tvLeftLabel;
    this.tvRightArrow = tvRightArrow;
    this.tvRightLabel = tvRightLabel;
    this.zoneLeft = zoneLeft;
    this.zoneRight = zoneRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. attachToParent is honoured by addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_reader_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderGuideBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in `id`.
    int id;
    // Eight lookups run in order from guide_horizontal to zone_right. With several ids absent,
    // only the earliest is reported, and later lookups are skipped.
    missingId: {
      id = R.id.guide_horizontal;
      LinearLayout guideHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guideHorizontal == null) {
        break missingId;
      }

      id = R.id.guide_vertical;
      LinearLayout guideVertical = ViewBindings.findChildViewById(rootView, id);
      if (guideVertical == null) {
        break missingId;
      }

      id = R.id.tv_left_arrow;
      TextView tvLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftArrow == null) {
        break missingId;
      }

      id = R.id.tv_left_label;
      TextView tvLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftLabel == null) {
        break missingId;
      }

      id = R.id.tv_right_arrow;
      TextView tvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_right_label;
      TextView tvRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLabel == null) {
        break missingId;
      }

      id = R.id.zone_left;
      LinearLayout zoneLeft = ViewBindings.findChildViewById(rootView, id);
      if (zoneLeft == null) {
        break missingId;
      }

      id = R.id.zone_right;
      LinearLayout zoneRight = ViewBindings.findChildViewById(rootView, id);
      if (zoneRight == null) {
        break missingId;
      }

      // Reaching this line means none of the eight lookups returned null. The root is cast to
      // FrameLayout last.
      return new ViewReaderGuideBinding((FrameLayout) rootView, guideHorizontal, guideVertical,
          tvLeftArrow, tvLeftLabel, tvRightArrow, tvRightLabel, zoneLeft, zoneRight);
    }
    // Reports the id stored before the failing lookup, as a full resource name such as one ending
    // in /zone_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
