/*
 * Wraps the view_corner_tag layout, whose root is itself the single TextView. rootView and
 * tvCornerTag always refer to the same object. inflate builds the view and delegates to bind,
 * which checks for null and casts without any id lookup.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalia.funnycomic.R;

public final class ViewCornerTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCornerTag;

  private ViewCornerTagBinding(@NonNull TextView rootView, @NonNull TextView tvCornerTag) {
    this.rootView = rootView;
    this.tvCornerTag = tvCornerTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCornerTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCornerTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_corner_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCornerTagBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and end up stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the tag view itself, so there is no child search. A root that is not a TextView
    // fails here with ClassCastException.
    TextView tvCornerTag = (TextView) rootView;

    return new ViewCornerTagBinding((TextView) rootView, tvCornerTag);
  }
}
