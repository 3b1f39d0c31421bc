/*
 * Binds the activity_resume_splash layout, a FrameLayout root with two children: btnSkip as a
 * TextView and lyAdContainer as a FrameLayout. inflate builds the tree and bind looks both up by
 * id, throwing a NullPointerException that names the first one not found.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityResumeSplashBinding implements ViewBinding {
  /**
   * getRoot returns this typed as FrameLayout, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final FrameLayout lyAdContainer;

  private ActivityResumeSplashBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSkip,
      @NonNull FrameLayout lyAdContainer) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.lyAdContainer = lyAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResumeSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResumeSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the FrameLayout itself; attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.activity_resume_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResumeSplashBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id and is reported below.
    int id;
    missingId: {
      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.lyAdContainer;
      FrameLayout lyAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyAdContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout, even if both
      // children exist.
      return new ActivityResumeSplashBinding((FrameLayout) rootView, btnSkip, lyAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If btnSkip is absent, lyAdContainer is never searched and the message names btnSkip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
