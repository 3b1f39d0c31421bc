/*
 * Binds the fragment_episodes_tab layout, whose root RecyclerView is also the only bound view, so
 * bind does no child lookups and has no missing-view path.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvalia.funnycomic.R;

public final class FragmentEpisodesTabBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvEpisodes;

  private FragmentEpisodesTabBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvEpisodes) {
    this.rootView = rootView;
    this.rvEpisodes = rvEpisodes;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodesTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_episodes_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodesTabBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, with the message rootView, before the cast below is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvEpisodes and rootView end up as the same object. A root of any other type throws
    // ClassCastException here.
    RecyclerView rvEpisodes = (RecyclerView) rootView;

    return new FragmentEpisodesTabBinding((RecyclerView) rootView, rvEpisodes);
  }
}
