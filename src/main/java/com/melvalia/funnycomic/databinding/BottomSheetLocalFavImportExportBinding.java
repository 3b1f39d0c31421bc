/*
 * Wraps the bottom_sheet_local_fav_import_export layout, whose LinearLayout root holds two
 * LinearLayout items, item_export and item_import. Callers either inflate the layout through one
 * of two inflate overloads or hand an existing view to bind. Both routes end in bind, which
 * resolves the items and fails fast when either is absent.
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

public final class BottomSheetLocalFavImportExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemExport;

  @NonNull
  public final LinearLayout itemImport;

  private BottomSheetLocalFavImportExportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemExport, @NonNull LinearLayout itemImport) {
    this.rootView = rootView;
    this.itemExport = itemExport;
    this.itemImport = itemImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLocalFavImportExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLocalFavImportExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_local_fav_import_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLocalFavImportExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on a break it still names the view that was not
    // found; for example, with item_export present but item_import absent, the message ends in
    // id/item_import.
    missingId: {
      id = R.id.item_export;
      LinearLayout itemExport = ViewBindings.findChildViewById(rootView, id);
      if (itemExport == null) {
        break missingId;
      }

      id = R.id.item_import;
      LinearLayout itemImport = ViewBindings.findChildViewById(rootView, id);
      if (itemImport == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetLocalFavImportExportBinding((LinearLayout) rootView, itemExport,
          itemImport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
