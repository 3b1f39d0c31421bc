/*
 * Wraps the item_home_timeline_footer layout, whose whole tree is a single TextView root, so the
 * binding holds only that root and bind does no child lookups.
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

public final class ItemHomeTimelineFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemHomeTimelineFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTimelineFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTimelineFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_timeline_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTimelineFooterBinding bind(@NonNull View rootView) {
    // With no ID lookups to fail first, a null root is rejected explicitly here. A root that is
    // not a TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHomeTimelineFooterBinding((TextView) rootView);
  }
}
