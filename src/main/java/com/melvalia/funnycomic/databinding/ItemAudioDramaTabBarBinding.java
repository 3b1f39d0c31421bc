/*
 * Binds the tab-bar item: a LinearLayout root wrapping one TabLayout found by id. inflate builds
 * the tree and passes it to bind. bind fails with a NullPointerException naming tab_layout if that
 * child is absent; otherwise it returns a binding whose tabLayout is never null.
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
import com.google.android.material.tabs.TabLayout;

public final class ItemAudioDramaTabBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private ItemAudioDramaTabBarBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDramaTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the root receives layout params matching it; attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.item_audio_drama_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaTabBarBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id still in "id".
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new ItemAudioDramaTabBarBinding((LinearLayout) rootView, tabLayout);
    }
    // Only one lookup exists, so on reaching here id always holds the tab_layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
