/*
 * Binds the overlay_top_bar layout: a LinearLayout root with five child views of three widget
 * types. inflate creates the tree and calls bind, and bind can also wrap an existing tree. Each id
 * is resolved in order, and the first one not found is turned into its resource name and thrown as
 * a NullPointerException. A binding therefore exists only when all five children are present.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class OverlayTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack is typed ImageButton while btnCollect and btnDayNight are ImageView. The layout must
   * use those exact classes, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final ImageView btnDayNight;

  /**
   * A TextView despite its btn prefix. Callers get TextView methods on it, not ImageView ones.
   */
  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final TextView tvChapterTitle;

  private OverlayTopBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageView btnCollect, @NonNull ImageView btnDayNight, @NonNull TextView btnDetail,
      @NonNull TextView tvChapterTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnDayNight = btnDayNight;
    this.btnDetail = btnDetail;
    this.tvChapterTitle = tvChapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView, not by inflate, so a non-null parent is required when
    // it is true.
    View root = inflater.inflate(R.layout.overlay_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayTopBarBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in `id`.
    int id;
    // Lookups go btnBack, btnCollect, btnDayNight, btnDetail, tvChapterTitle. The first missing
    // one stops the rest from being searched.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCollect;
      ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btnDayNight;
      ImageView btnDayNight = ViewBindings.findChildViewById(rootView, id);
      if (btnDayNight == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.tvChapterTitle;
      TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all five children are found.
      return new OverlayTopBarBinding((LinearLayout) rootView, btnBack, btnCollect, btnDayNight,
          btnDetail, tvChapterTitle);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
