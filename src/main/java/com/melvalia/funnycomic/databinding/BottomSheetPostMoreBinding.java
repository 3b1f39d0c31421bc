/*
 * Maps the bottom_sheet_post_more layout, a LinearLayout root with four TextViews and two divider
 * Views, into a holder with one final field per view. Construction goes only through inflate or
 * bind, since the constructor is private. bind checks six IDs in alphabetical field order and, on
 * the first one absent, throws a NullPointerException that names it. A returned binding therefore
 * always has every field set.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class BottomSheetPostMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two dividers are plain Views, so their layout entries may use any view class without a
   * ClassCastException in bind.
   */
  @NonNull
  public final View dividerCopy;

  @NonNull
  public final View dividerDelete;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvReport;

  private BottomSheetPostMoreBinding(@NonNull LinearLayout rootView, @NonNull View dividerCopy,
      @NonNull View dividerDelete, @NonNull TextView tvCancel, @NonNull TextView tvCopy,
      @NonNull TextView tvDelete, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.dividerCopy = dividerCopy;
    this.dividerDelete = dividerDelete;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPostMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPostMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_post_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPostMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With the dividers present and tv_copy absent, the lookups of divider_copy, divider_delete
    // and tv_cancel succeed, id is R.id.tv_copy at the break, and the message ends in id/tv_copy.
    missingId: {
      id = R.id.divider_copy;
      View dividerCopy = ViewBindings.findChildViewById(rootView, id);
      if (dividerCopy == null) {
        break missingId;
      }

      id = R.id.divider_delete;
      View dividerDelete = ViewBindings.findChildViewById(rootView, id);
      if (dividerDelete == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      return new BottomSheetPostMoreBinding((LinearLayout) rootView, dividerCopy, dividerDelete,
          tvCancel, tvCopy, tvDelete, tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
