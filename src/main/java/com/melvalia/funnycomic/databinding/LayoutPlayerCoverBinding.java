/*
 * Binds the layout_player_cover layout to typed fields: a FrameLayout root plus a container and
 * two image views found beneath it. inflate creates the view tree and hands it to bind, or bind
 * can be called directly on an existing tree. Lookups run in field order, and the first id that is
 * not found stops binding with a NullPointerException that names that id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class LayoutPlayerCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout discContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverOverlay;

  private LayoutPlayerCoverBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout discContainer, @NonNull ImageView ivCover,
      @NonNull ImageView ivCoverOverlay) {
    this.rootView = rootView;
    this.discContainer = discContainer;
    this.ivCover = ivCover;
    this.ivCoverOverlay = ivCoverOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets parent set the LayoutParams even when
    // the view is not attached. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_player_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerCoverBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in `id`.
    int id;
    // The checks run disc_container, iv_cover, then iv_cover_overlay. If several are absent, only
    // the first in this order is named.
    missingId: {
      id = R.id.disc_container;
      FrameLayout discContainer = ViewBindings.findChildViewById(rootView, id);
      if (discContainer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_overlay;
      ImageView ivCoverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverOverlay == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type shows up as
      // ClassCastException, not as a missing-id error.
      return new LayoutPlayerCoverBinding((FrameLayout) rootView, discContainer, ivCover,
          ivCoverOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
