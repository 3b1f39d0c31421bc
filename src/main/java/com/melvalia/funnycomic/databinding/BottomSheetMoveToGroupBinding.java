/*
 * Exposes the views of the bottom_sheet_move_to_group layout through final fields that bind fills
 * in: a TextView btn_new_group, a RecyclerView rv_groups and a TextView tv_title under a
 * LinearLayout root. Either inflate overload inflates the layout detached, optionally adds it to a
 * parent, then calls bind. All three entry paths therefore share the same checks.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class BottomSheetMoveToGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNewGroup;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetMoveToGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNewGroup, @NonNull RecyclerView rvGroups, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNewGroup = btnNewGroup;
    this.rvGroups = rvGroups;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMoveToGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMoveToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_move_to_group, parent, false);
    if (attachToParent) {
      // Adding the view here rather than inside inflate keeps the returned root equal to the
      // layout's own root; a null parent with a true flag throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMoveToGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_new_group, rv_groups, tv_title and stop at the first null; with
    // two views missing, only the earlier one is named in the exception, so fixing a layout can
    // take several runs.
    missingId: {
      id = R.id.btn_new_group;
      TextView btnNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnNewGroup == null) {
        break missingId;
      }

      id = R.id.rv_groups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetMoveToGroupBinding((LinearLayout) rootView, btnNewGroup, rvGroups,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
