/*
 * Binds the activity_recommend_more layout, a LinearLayout root, to typed references for five
 * child views. inflate creates the tree and defers to bind. bind looks each child up by id and
 * either returns a filled binding or throws a NullPointerException naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityRecommendMoreBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvComics;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvMoreHint;

  @NonNull
  public final TextView tvTopTitle;

  private ActivityRecommendMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull RecyclerView rvComics, @NonNull FrameLayout topBar,
      @NonNull TextView tvMoreHint, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvComics = rvComics;
    this.topBar = topBar;
    this.tvMoreHint = tvMoreHint;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the LinearLayout itself; attaching is done afterwards and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recommend_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendMoreBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id and is reported below.
    int id;
    missingId: {
      // The layout ids here are snake_case (btn_back) while the fields are camelCase (btnBack), so
      // the two names differ and both must be kept in step.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_comics;
      RecyclerView rvComics = ViewBindings.findChildViewById(rootView, id);
      if (rvComics == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_more_hint;
      TextView tvMoreHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHint == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityRecommendMoreBinding((LinearLayout) rootView, btnBack, rvComics, topBar,
          tvMoreHint, tvTopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported: with rv_comics and tv_top_title both gone, id is
    // R.id.rv_comics at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
