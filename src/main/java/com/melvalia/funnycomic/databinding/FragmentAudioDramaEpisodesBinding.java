/*
 * Holds the three child views of the episodes layout: an included header, a TabLayout and a
 * ViewPager2. inflate creates the tree and passes its root to bind, which resolves the ids in
 * order and builds the holder only when all are present. The header view is wrapped in its own
 * ItemAudioDramaDetailHeaderBinding during the lookup, and a missing id is reported by name
 * through a NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAudioDramaEpisodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemAudioDramaDetailHeaderBinding dramaHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentAudioDramaEpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAudioDramaDetailHeaderBinding dramaHeader, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.dramaHeader = dramaHeader;
    this.tabLayout = tabLayout;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDramaEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDramaEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return this layout's root; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_audio_drama_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDramaEpisodesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drama_header;
      // Found as a plain View because only the nested binding needs its concrete type; the public
      // dramaHeader field exposes that binding, not the view.
      View dramaHeader = ViewBindings.findChildViewById(rootView, id);
      if (dramaHeader == null) {
        break missingId;
      }
      // The nested bind runs before tab_layout is looked up, so any exception it throws leaves
      // this method first.
      ItemAudioDramaDetailHeaderBinding binding_dramaHeader = ItemAudioDramaDetailHeaderBinding.bind(dramaHeader);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new FragmentAudioDramaEpisodesBinding((LinearLayout) rootView, binding_dramaHeader,
          tabLayout, vpContent);
    }
    // Example: with drama_header and tab_layout present but vp_content absent, id is
    // R.id.vp_content here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
