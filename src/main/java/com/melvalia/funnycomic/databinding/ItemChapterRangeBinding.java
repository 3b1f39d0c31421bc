/*
 * Binds the item_chapter_range layout, whose root is itself the single TextView, so there are no
 * child lookups and getRoot and tvRangeLabel return the same view.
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

public final class ItemChapterRangeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRangeLabel;

  private ItemChapterRangeBinding(@NonNull TextView rootView, @NonNull TextView tvRangeLabel) {
    this.rootView = rootView;
    this.tvRangeLabel = tvRangeLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chapter_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterRangeBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the only failure path besides the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the label; a root that is not a TextView throws ClassCastException here.
    TextView tvRangeLabel = (TextView) rootView;

    return new ItemChapterRangeBinding((TextView) rootView, tvRangeLabel);
  }
}
