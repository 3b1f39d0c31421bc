/*
 * Holds typed references to the activity_category_comics layout, a FrameLayout root that contains
 * a top bar with a back button and title, a RecyclerView for the comics and a TextView for state
 * messages. inflate builds the tree and hands it to bind. bind resolves the five children in a
 * fixed order and throws on the first one that is absent. The fields are camel-case forms of the
 * layout's snake_case ids; for example, R.id.tv_top_bar_title becomes tvTopBarTitle.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityCategoryComicsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvComics;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTopBarTitle;

  private ActivityCategoryComicsBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView rvComics, @NonNull FrameLayout topBar, @NonNull TextView tvState,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvComics = rvComics;
    this.topBar = topBar;
    this.tvState = tvState;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryComicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryComicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs;
    // attaching happens separately.
    View root = inflater.inflate(R.layout.activity_category_comics, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryComicsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned just before each lookup, so a break leaves it set to the missing view. If
    // both rv_comics and tv_state are absent, only rv_comics is named, because it is checked
    // first.
    missingId: {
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

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_top_bar_title;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityCategoryComicsBinding((FrameLayout) rootView, btnBack, rvComics, topBar,
          tvState, tvTopBarTitle);
    }
    // getResourceName converts the saved id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
