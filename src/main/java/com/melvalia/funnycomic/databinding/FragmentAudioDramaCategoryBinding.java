/*
 * Holds the twelve child views of the audio drama category layout: btnBack and btnSearch, a header
 * area and its ConstraintLayout content, a filter overlay with backdrop and panel, the rvDramas
 * list with tvEmpty, and three text tabs. inflate creates the view tree and hands its root to
 * bind. bind resolves the twelve ids one at a time and builds the holder only if all are found. A
 * missing id ends the search at once and becomes a NullPointerException naming that resource.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class FragmentAudioDramaCategoryBinding implements ViewBinding {
  /**
   * The same view that was passed to bind and returned by getRoot; every public field below is
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout categoryHeaderArea;

  /**
   * bind assigns the view with category_header_content to this type, so that view must be a
   * ConstraintLayout or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout categoryHeaderContent;

  /**
   * Typed as plain View, so any view class under filter_backdrop passes the lookup.
   */
  @NonNull
  public final View filterBackdrop;

  @NonNull
  public final FrameLayout filterOverlay;

  @NonNull
  public final LinearLayout filterPanel;

  @NonNull
  public final RecyclerView rvDramas;

  @NonNull
  public final TextView tabCategory;

  @NonNull
  public final TextView tabSort;

  @NonNull
  public final TextView tabStatus;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Reached only from bind, after all twelve lookups have returned non-null views.
   */
  private FragmentAudioDramaCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnSearch,
      @NonNull LinearLayout categoryHeaderArea,
      @NonNull ConstraintLayout categoryHeaderContent, @NonNull View filterBackdrop,
      @NonNull FrameLayout filterOverlay, @NonNull LinearLayout filterPanel,
      @NonNull RecyclerView rvDramas, @NonNull TextView tabCategory, @NonNull TextView tabSort,
      @NonNull TextView tabStatus, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.categoryHeaderArea = categoryHeaderArea;
    this.categoryHeaderContent = categoryHeaderContent;
    this.filterBackdrop = filterBackdrop;
    this.filterOverlay = filterOverlay;
    this.filterPanel = filterPanel;
    this.rvDramas = rvDramas;
    this.tabCategory = tabCategory;
    this.tabSort = tabSort;
    this.tabStatus = tabStatus;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDramaCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDramaCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to LayoutInflater as false so the call returns this layout's root
    // rather than parent; attaching is done afterwards by hand, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_drama_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDramaCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id it searched
    // for, and the code after the block turns that id into the error.
    missingId: {
      id = R.id.btn_back;
      // The assignment casts the found view to ImageView, so a view of another class with this id
      // throws ClassCastException rather than reaching the missing-id path.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.category_header_area;
      LinearLayout categoryHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeaderArea == null) {
        break missingId;
      }

      id = R.id.category_header_content;
      ConstraintLayout categoryHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeaderContent == null) {
        break missingId;
      }

      id = R.id.filter_backdrop;
      View filterBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (filterBackdrop == null) {
        break missingId;
      }

      id = R.id.filter_overlay;
      FrameLayout filterOverlay = ViewBindings.findChildViewById(rootView, id);
      if (filterOverlay == null) {
        break missingId;
      }

      id = R.id.filter_panel;
      LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.rv_dramas;
      RecyclerView rvDramas = ViewBindings.findChildViewById(rootView, id);
      if (rvDramas == null) {
        break missingId;
      }

      id = R.id.tab_category;
      TextView tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.tab_sort;
      TextView tabSort = ViewBindings.findChildViewById(rootView, id);
      if (tabSort == null) {
        break missingId;
      }

      id = R.id.tab_status;
      TextView tabStatus = ViewBindings.findChildViewById(rootView, id);
      if (tabStatus == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top-level view to be a LinearLayout.
      return new FragmentAudioDramaCategoryBinding((LinearLayout) rootView, btnBack, btnSearch,
          categoryHeaderArea, categoryHeaderContent, filterBackdrop, filterOverlay, filterPanel,
          rvDramas, tabCategory, tabSort, tabStatus, tvEmpty);
    }
    // Example: if filter_panel is absent, the six earlier lookups succeed and the exception
    // message carries the full package:id/filter_panel name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
