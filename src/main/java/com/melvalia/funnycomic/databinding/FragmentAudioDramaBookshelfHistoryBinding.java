/*
 * Binds the fragment_audio_drama_bookshelf_history layout, whose root is a FrameLayout, to two
 * required views: a LinearLayout for the empty state and a RecyclerView. inflate builds the tree
 * and passes it to bind. bind checks empty_history and then rv_history, and throws a
 * NullPointerException naming the first one absent.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class FragmentAudioDramaBookshelfHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** 空历史记录提示布局 */
  @NonNull
  public final LinearLayout emptyHistory;

  /**
   * RecyclerView with the id rv_history; required, so bind fails if the layout lacks it.
   */
  @NonNull
  public final RecyclerView rvHistory;

  private FragmentAudioDramaBookshelfHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyHistory, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.emptyHistory = emptyHistory;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDramaBookshelfHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDramaBookshelfHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.fragment_audio_drama_bookshelf_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDramaBookshelfHistoryBinding bind(@NonNull View rootView) {
    // id 保存当前查找的视图ID，缺失时用于报错
    int id;
    // If empty_history is missing, the block breaks at the first check and rv_history is never
    // looked up.
    missingId: {
      id = R.id.empty_history;
      LinearLayout emptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other class throws
      // ClassCastException.
      return new FragmentAudioDramaBookshelfHistoryBinding((FrameLayout) rootView, emptyHistory,
          rvHistory);
    }
    // getResourceName turns the numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
