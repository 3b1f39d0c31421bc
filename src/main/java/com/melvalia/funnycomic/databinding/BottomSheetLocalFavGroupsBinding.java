/*
 * Binds the views of the bottom_sheet_local_fav_groups layout: an inflate overload inflates it,
 * and bind looks up the TextView btn_new_group and the RecyclerView rv_groups under the root. bind
 * keeps both, with the LinearLayout root, in final fields. Lookup runs in a fixed order and stops
 * at the first missing ID, which is reported by resource name in a NullPointerException. A binding
 * object therefore exists only when every view was found.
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

public final class BottomSheetLocalFavGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNewGroup;

  @NonNull
  public final RecyclerView rvGroups;

  private BottomSheetLocalFavGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNewGroup, @NonNull RecyclerView rvGroups) {
    this.rootView = rootView;
    this.btnNewGroup = btnNewGroup;
    this.rvGroups = rvGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLocalFavGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLocalFavGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind always receives the layout's own root, while a
    // non-null parent still lets the inflater build layout params for it; a true flag needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_local_fav_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLocalFavGroupsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      return new BottomSheetLocalFavGroupsBinding((LinearLayout) rootView, btnNewGroup, rvGroups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
