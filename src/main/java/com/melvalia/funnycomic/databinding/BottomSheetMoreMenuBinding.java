/*
 * Holds typed references into the bottom_sheet_more_menu layout: its LinearLayout root, the
 * LinearLayout item_report and a plain View v_nav_padding. inflate defers to bind, and bind
 * constructs the object only after both children are found, so neither public field is ever null.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class BottomSheetMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemReport;

  /**
   * Typed as plain View, so bind accepts any view class under the v_nav_padding ID without a
   * ClassCastException.
   */
  @NonNull
  public final View vNavPadding;

  private BottomSheetMoreMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemReport, @NonNull View vNavPadding) {
    this.rootView = rootView;
    this.itemReport = itemReport;
    this.vNavPadding = vNavPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: with a null parent the inflater has no parent to derive layout
    // params from, and nothing is added to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMoreMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_report;
      LinearLayout itemReport = ViewBindings.findChildViewById(rootView, id);
      if (itemReport == null) {
        break missingId;
      }

      id = R.id.v_nav_padding;
      View vNavPadding = ViewBindings.findChildViewById(rootView, id);
      if (vNavPadding == null) {
        break missingId;
      }

      return new BottomSheetMoreMenuBinding((LinearLayout) rootView, itemReport, vNavPadding);
    }
    // Reached only through a break; turns the failing ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
