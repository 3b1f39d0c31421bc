/*
 * Gives typed, non-null references to the views of the layout_mini_player layout, so callers need
 * not look up ids again and again. An instance comes from inflate, which builds the view tree and
 * passes it to bind, or from bind on a tree that already exists; the constructor is private. bind
 * looks up six child views by id in a fixed order and reuses the root as miniPlayerRoot. It throws
 * on the first id it cannot find, so a returned binding always has every field set.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class LayoutMiniPlayerBinding implements ViewBinding {
  /**
   * Exposed through getRoot and holds the same object as miniPlayerRoot, because bind passes the
   * cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView miniCover;

  @NonNull
  public final TextView miniEpisode;

  @NonNull
  public final ImageView miniPlayPause;

  @NonNull
  public final LinearLayout miniPlayerRoot;

  @NonNull
  public final ImageView miniPlaylist;

  @NonNull
  public final ProgressBar miniProgress;

  @NonNull
  public final TextView miniTitle;

  private LayoutMiniPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView miniCover,
      @NonNull TextView miniEpisode, @NonNull ImageView miniPlayPause,
      @NonNull LinearLayout miniPlayerRoot, @NonNull ImageView miniPlaylist,
      @NonNull ProgressBar miniProgress, @NonNull TextView miniTitle) {
    this.rootView = rootView;
    this.miniCover = miniCover;
    this.miniEpisode = miniEpisode;
    this.miniPlayPause = miniPlayPause;
    this.miniPlayerRoot = miniPlayerRoot;
    this.miniPlaylist = miniPlaylist;
    this.miniProgress = miniProgress;
    this.miniTitle = miniTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied to any container's
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies LayoutParams. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniPlayerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in `id`.
    int id;
    missingId: {
      id = R.id.mini_cover;
      ImageView miniCover = ViewBindings.findChildViewById(rootView, id);
      if (miniCover == null) {
        break missingId;
      }

      id = R.id.mini_episode;
      TextView miniEpisode = ViewBindings.findChildViewById(rootView, id);
      if (miniEpisode == null) {
        break missingId;
      }

      id = R.id.mini_play_pause;
      ImageView miniPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayPause == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only beneath rootView. It is
      // taken by cast, which throws ClassCastException if the root is not a LinearLayout.
      LinearLayout miniPlayerRoot = (LinearLayout) rootView;

      id = R.id.mini_playlist;
      ImageView miniPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (miniPlaylist == null) {
        break missingId;
      }

      id = R.id.mini_progress;
      ProgressBar miniProgress = ViewBindings.findChildViewById(rootView, id);
      if (miniProgress == null) {
        break missingId;
      }

      id = R.id.mini_title;
      TextView miniTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniTitle == null) {
        break missingId;
      }

      return new LayoutMiniPlayerBinding((LinearLayout) rootView, miniCover, miniEpisode,
          miniPlayPause, miniPlayerRoot, miniPlaylist, miniProgress, miniTitle);
    }
    // Turns the int id left by the break into its full resource name. For example, a missing
    // mini_title is reported by that name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
