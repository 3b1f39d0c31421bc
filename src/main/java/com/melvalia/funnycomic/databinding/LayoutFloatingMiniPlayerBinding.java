/*
 * Wraps the layout_floating_mini_player layout: a LinearLayout root with a disc container, cover
 * images, a DiscProgressView, title and episode text, and a play/pause image. Inflation feeds
 * bind, which checks six child ids and reuses the root itself as floatingMiniPlayerCard. The
 * instance is built only when every lookup succeeds. Otherwise a NullPointerException names the
 * first id that could not be found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.audiodrama.DiscProgressView;

public final class LayoutFloatingMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiscProgressView discProgress;

  /**
   * Holds the same object as rootView, because the card is the layout's root rather than a child
   * found by id.
   */
  @NonNull
  public final LinearLayout floatingMiniPlayerCard;

  @NonNull
  public final ImageView miniCover;

  @NonNull
  public final ImageView miniCoverOverlay;

  @NonNull
  public final FrameLayout miniDiscContainer;

  @NonNull
  public final TextView miniEpisode;

  @NonNull
  public final ImageView miniPlayPause;

  @NonNull
  public final TextView miniTitle;

  private LayoutFloatingMiniPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull DiscProgressView discProgress, @NonNull LinearLayout floatingMiniPlayerCard,
      @NonNull ImageView miniCover, @NonNull ImageView miniCoverOverlay,
      @NonNull FrameLayout miniDiscContainer, @NonNull TextView miniEpisode,
      @NonNull ImageView miniPlayPause, @NonNull TextView miniTitle) {
    this.rootView = rootView;
    this.discProgress = discProgress;
    this.floatingMiniPlayerCard = floatingMiniPlayerCard;
    this.miniCover = miniCover;
    this.miniCoverOverlay = miniCoverOverlay;
    this.miniDiscContainer = miniDiscContainer;
    this.miniEpisode = miniEpisode;
    this.miniPlayPause = miniPlayPause;
    this.miniTitle = miniTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must not be null, because attachment is done by the
    // explicit addView call rather than by the inflater.
    View root = inflater.inflate(R.layout.layout_floating_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingMiniPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // disc_progress is checked first, so a layout missing it fails before the root is cast or
      // any other view is looked up.
      id = R.id.disc_progress;
      DiscProgressView discProgress = ViewBindings.findChildViewById(rootView, id);
      if (discProgress == null) {
        break missingId;
      }

      // The root is assigned directly, not searched for, so it cannot be missing. This cast runs
      // before the remaining lookups, so a non-LinearLayout root fails with ClassCastException
      // even if later ids are missing.
      LinearLayout floatingMiniPlayerCard = (LinearLayout) rootView;

      id = R.id.mini_cover;
      ImageView miniCover = ViewBindings.findChildViewById(rootView, id);
      if (miniCover == null) {
        break missingId;
      }

      id = R.id.mini_cover_overlay;
      ImageView miniCoverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (miniCoverOverlay == null) {
        break missingId;
      }

      id = R.id.mini_disc_container;
      FrameLayout miniDiscContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniDiscContainer == null) {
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

      id = R.id.mini_title;
      TextView miniTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniTitle == null) {
        break missingId;
      }

      // rootView and floatingMiniPlayerCard receive the same reference, so changes made through
      // either field affect the same view.
      return new LayoutFloatingMiniPlayerBinding((LinearLayout) rootView, discProgress,
          floatingMiniPlayerCard, miniCover, miniCoverOverlay, miniDiscContainer, miniEpisode,
          miniPlayPause, miniTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
