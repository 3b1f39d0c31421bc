/*
 * Binds the bottom_sheet_reader_route layout, which needs a single RecyclerView, rvRoutes, below a
 * LinearLayout root. One of the inflate overloads inflates the layout and calls bind, which
 * returns the holder or throws if rvRoutes is missing.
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

public final class BottomSheetReaderRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRoutes;

  private BottomSheetReaderRouteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRoutes) {
    this.rootView = rootView;
    this.rvRoutes = rvRoutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReaderRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReaderRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the result is the layout's root; the caller's flag
    // decides afterwards whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_reader_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReaderRouteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the break can fire only for rvRoutes, so a failure here always reports
    // that ID's resource name.
    missingId: {
      id = R.id.rvRoutes;
      RecyclerView rvRoutes = ViewBindings.findChildViewById(rootView, id);
      if (rvRoutes == null) {
        break missingId;
      }

      return new BottomSheetReaderRouteBinding((LinearLayout) rootView, rvRoutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
