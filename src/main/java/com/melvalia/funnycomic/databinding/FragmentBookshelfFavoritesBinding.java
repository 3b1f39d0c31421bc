/*
 * Binds R.layout.fragment_bookshelf_favorites, which has a LinearLayout root, to eight typed
 * references: a LinearLayout, three TextViews, each paired by id name with a plain View, and a
 * ViewPager2. As in the other bindings here, inflate hands the new root to bind. bind looks up
 * every id, throws on the first missing one, and otherwise builds an unchanging instance through
 * the private constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;

public final class FragmentBookshelfFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSortTabs;

  /**
   * The three sort TextViews and their indicator Views are separate fields with no link between
   * them in this class; any pairing between them is left to the caller.
   */
  @NonNull
  public final TextView sortNewestFav;

  @NonNull
  public final View sortNewestFavIndicator;

  @NonNull
  public final TextView sortOldestFav;

  @NonNull
  public final View sortOldestFavIndicator;

  @NonNull
  public final TextView sortRecentUpdate;

  @NonNull
  public final View sortRecentUpdateIndicator;

  /**
   * Looked up last in bind, so it is checked only after the seven views before it have been found.
   */
  @NonNull
  public final ViewPager2 vpSort;

  /**
   * Private, so instances come only from bind, with all nine views (the root and eight children)
   * already checked non-null; each argument is assigned to the field of the same name.
   */
  private FragmentBookshelfFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSortTabs, @NonNull TextView sortNewestFav,
      @NonNull View sortNewestFavIndicator, @NonNull TextView sortOldestFav,
      @NonNull View sortOldestFavIndicator, @NonNull TextView sortRecentUpdate,
      @NonNull View sortRecentUpdateIndicator, @NonNull ViewPager2 vpSort) {
    this.rootView = rootView;
    this.llSortTabs = llSortTabs;
    this.sortNewestFav = sortNewestFav;
    this.sortNewestFavIndicator = sortNewestFavIndicator;
    this.sortOldestFav = sortOldestFav;
    this.sortOldestFavIndicator = sortOldestFavIndicator;
    this.sortRecentUpdate = sortRecentUpdate;
    this.sortRecentUpdateIndicator = sortRecentUpdateIndicator;
    this.vpSort = vpSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params until
   * the caller attaches it.
   */
  @NonNull
  public static FragmentBookshelfFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false returns the layout root itself for bind. It
   * is added to parent afterwards only when attachToParent is true, which then needs parent to be
   * non-null.
   */
  @NonNull
  public static FragmentBookshelfFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookshelf_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfFavoritesBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out here with id naming the view that was not found, so the return
    // is skipped and control reaches the throw.
    missingId: {
      id = R.id.ll_sort_tabs;
      LinearLayout llSortTabs = ViewBindings.findChildViewById(rootView, id);
      if (llSortTabs == null) {
        break missingId;
      }

      id = R.id.sort_newest_fav;
      TextView sortNewestFav = ViewBindings.findChildViewById(rootView, id);
      if (sortNewestFav == null) {
        break missingId;
      }

      id = R.id.sort_newest_fav_indicator;
      View sortNewestFavIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sortNewestFavIndicator == null) {
        break missingId;
      }

      id = R.id.sort_oldest_fav;
      TextView sortOldestFav = ViewBindings.findChildViewById(rootView, id);
      if (sortOldestFav == null) {
        break missingId;
      }

      id = R.id.sort_oldest_fav_indicator;
      View sortOldestFavIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sortOldestFavIndicator == null) {
        break missingId;
      }

      id = R.id.sort_recent_update;
      TextView sortRecentUpdate = ViewBindings.findChildViewById(rootView, id);
      if (sortRecentUpdate == null) {
        break missingId;
      }

      id = R.id.sort_recent_update_indicator;
      View sortRecentUpdateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sortRecentUpdateIndicator == null) {
        break missingId;
      }

      id = R.id.vp_sort;
      ViewPager2 vpSort = ViewBindings.findChildViewById(rootView, id);
      if (vpSort == null) {
        break missingId;
      }

      return new FragmentBookshelfFavoritesBinding((LinearLayout) rootView, llSortTabs, sortNewestFav,
          sortNewestFavIndicator, sortOldestFav, sortOldestFavIndicator, sortRecentUpdate,
          sortRecentUpdateIndicator, vpSort);
    }
    // Yields e.g. com.melvalia.funnycomic:id/vp_sort when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops bind at the first gap, so a layout missing both vp_sort and ll_sort_tabs
    // reports only ll_sort_tabs, which is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
