/*
 * Holds typed references to the views of the activity_audio_album_list layout, whose root is a
 * FrameLayout, using the same inflate-then-bind flow. bind finds each of the five required
 * children in turn and throws a NullPointerException with the resource name of the first one
 * missing.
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

public final class ActivityAudioAlbumListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvAlbums;

  /**
   * A FrameLayout child of the root FrameLayout, found by id like the other children.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTopBarTitle;

  private ActivityAudioAlbumListBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView rvAlbums, @NonNull FrameLayout topBar, @NonNull TextView tvState,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvAlbums = rvAlbums;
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
  public static ActivityAudioAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies LayoutParams; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_audio_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioAlbumListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids here are snake_case resource names such as btn_back, mapped to camelCase fields
      // such as btnBack.
      id = R.id.btn_back;
      // If rootView is not a ViewGroup, this lookup returns null and the error names btn_back.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_albums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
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

      // The root is cast only after all five children are found.
      return new ActivityAudioAlbumListBinding((FrameLayout) rootView, btnBack, rvAlbums, topBar,
          tvState, tvTopBarTitle);
    }
    // id still holds the last attempted lookup, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
