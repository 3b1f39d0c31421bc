/*
 * Gives typed access to the two child views of the activity_splash layout. The inflate overloads
 * create the tree and pass its root to bind, which finds btnSkip and then lyAdContainer by id. The
 * holder is built only when both are found.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final FrameLayout lyAdContainer;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSkip,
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
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is left to addView, so the
    // view returned is the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // If btnSkip is missing, the throw names it and lyAdContainer is never looked up. A found view
    // of the wrong class throws ClassCastException on assignment instead.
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

      // The layout root must be a FrameLayout for this cast.
      return new ActivitySplashBinding((FrameLayout) rootView, btnSkip, lyAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
