/*
 * Holds direct references to the nine child views of the bookshelf-subscribe layout, so callers
 * reach them as fields instead of repeated lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child by resource id in a fixed order and constructs
 * the object only when every lookup succeeds. The first absent id stops the search and is reported
 * by name in a NullPointerException, and the fields never change after construction.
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

public final class FragmentAudioDramaBookshelfSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptySubscribe;

  @NonNull
  public final LinearLayout llSortTabs;

  @NonNull
  public final RecyclerView rvSubscribe;

  @NonNull
  public final TextView sortNewestSub;

  @NonNull
  public final View sortNewestSubIndicator;

  @NonNull
  public final TextView sortOldestSub;

  @NonNull
  public final View sortOldestSubIndicator;

  @NonNull
  public final TextView sortRecentUpdate;

  @NonNull
  public final View sortRecentUpdateIndicator;

  private FragmentAudioDramaBookshelfSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptySubscribe, @NonNull LinearLayout llSortTabs,
      @NonNull RecyclerView rvSubscribe, @NonNull TextView sortNewestSub,
      @NonNull View sortNewestSubIndicator, @NonNull TextView sortOldestSub,
      @NonNull View sortOldestSubIndicator, @NonNull TextView sortRecentUpdate,
      @NonNull View sortRecentUpdateIndicator) {
    this.rootView = rootView;
    this.emptySubscribe = emptySubscribe;
    this.llSortTabs = llSortTabs;
    this.rvSubscribe = rvSubscribe;
    this.sortNewestSub = sortNewestSub;
    this.sortNewestSubIndicator = sortNewestSubIndicator;
    this.sortOldestSub = sortOldestSub;
    this.sortOldestSubIndicator = sortOldestSubIndicator;
    this.sortRecentUpdate = sortRecentUpdate;
    this.sortRecentUpdateIndicator = sortRecentUpdateIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDramaBookshelfSubscribeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDramaBookshelfSubscribeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, LayoutInflater returns the layout's own root rather than parent,
    // which is the view bind needs; a non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_audio_drama_bookshelf_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDramaBookshelfSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so when a break leaves this block it names the
    // missing view, and no later id is checked.
    missingId: {
      id = R.id.empty_subscribe;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      LinearLayout emptySubscribe = ViewBindings.findChildViewById(rootView, id);
      if (emptySubscribe == null) {
        break missingId;
      }

      id = R.id.ll_sort_tabs;
      LinearLayout llSortTabs = ViewBindings.findChildViewById(rootView, id);
      if (llSortTabs == null) {
        break missingId;
      }

      id = R.id.rv_subscribe;
      RecyclerView rvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribe == null) {
        break missingId;
      }

      id = R.id.sort_newest_sub;
      TextView sortNewestSub = ViewBindings.findChildViewById(rootView, id);
      if (sortNewestSub == null) {
        break missingId;
      }

      id = R.id.sort_newest_sub_indicator;
      View sortNewestSubIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sortNewestSubIndicator == null) {
        break missingId;
      }

      id = R.id.sort_oldest_sub;
      TextView sortOldestSub = ViewBindings.findChildViewById(rootView, id);
      if (sortOldestSub == null) {
        break missingId;
      }

      id = R.id.sort_oldest_sub_indicator;
      View sortOldestSubIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sortOldestSubIndicator == null) {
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

      // rootView itself is cast, so the layout's top-level view must be a LinearLayout.
      return new FragmentAudioDramaBookshelfSubscribeBinding((LinearLayout) rootView,
          emptySubscribe, llSortTabs, rvSubscribe, sortNewestSub, sortNewestSubIndicator,
          sortOldestSub, sortOldestSubIndicator, sortRecentUpdate, sortRecentUpdateIndicator);
    }
    // Example: if sort_oldest_sub is absent, the five earlier lookups succeed, id is left at
    // R.id.sort_oldest_sub, and the message ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
