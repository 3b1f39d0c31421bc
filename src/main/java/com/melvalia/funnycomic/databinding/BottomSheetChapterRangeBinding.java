/*
 * Binds the bottom_sheet_chapter_range layout to a typed holder for its LinearLayout root and one
 * child RecyclerView. The inflate overloads create the tree and pass its root to bind. bind either
 * finds the list by id or throws naming it.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class BottomSheetChapterRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChapterRanges;

  /**
   * The constructor is private, so instances come only from bind after the lookup succeeds.
   */
  private BottomSheetChapterRangeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChapterRanges) {
    this.rootView = rootView;
    this.rvChapterRanges = rvChapterRanges;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChapterRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChapterRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_chapter_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChapterRangeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // There is only one lookup, so any failure here always names rvChapterRanges. A view of
    // another class under that id throws ClassCastException instead.
    missingId: {
      id = R.id.rvChapterRanges;
      RecyclerView rvChapterRanges = ViewBindings.findChildViewById(rootView, id);
      if (rvChapterRanges == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new BottomSheetChapterRangeBinding((LinearLayout) rootView, rvChapterRanges);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
