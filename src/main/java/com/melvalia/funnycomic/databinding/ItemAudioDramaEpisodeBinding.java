/*
 * Binds the item_audio_drama_episode layout, a LinearLayout root holding image, text, a nested
 * LinearLayout and a SoundWaveView. inflate builds the tree and forwards it to bind. bind finds
 * the nine required children in order and throws naming the first one absent; otherwise it passes
 * them all to the private constructor in one step.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.audiodrama.SoundWaveView;

public final class ItemAudioDramaEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llMeta;

  /**
   * Custom view type from the audiodrama UI package. bind's lookup is cast to this class, so the
   * soundwave id must be on a SoundWaveView.
   */
  @NonNull
  public final SoundWaveView soundwave;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEpisodeMeta;

  @NonNull
  public final TextView tvEpisodeNum;

  @NonNull
  public final TextView tvEpisodeTitle;

  private ItemAudioDramaEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDurationIcon, @NonNull ImageView ivPlay, @NonNull LinearLayout llMeta,
      @NonNull SoundWaveView soundwave, @NonNull TextView tvDate, @NonNull TextView tvDuration,
      @NonNull TextView tvEpisodeMeta, @NonNull TextView tvEpisodeNum,
      @NonNull TextView tvEpisodeTitle) {
    this.rootView = rootView;
    this.ivDurationIcon = ivDurationIcon;
    this.ivPlay = ivPlay;
    this.llMeta = llMeta;
    this.soundwave = soundwave;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvEpisodeMeta = tvEpisodeMeta;
    this.tvEpisodeNum = tvEpisodeNum;
    this.tvEpisodeTitle = tvEpisodeTitle;
  }

  /**
   * Returns the root with its LinearLayout type instead of plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDramaEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than done by the inflater, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_drama_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share this labeled block; a null result breaks to the code after it with id
    // still set to the failed view.
    missingId: {
      id = R.id.iv_duration_icon;
      ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDurationIcon == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_meta;
      LinearLayout llMeta = ViewBindings.findChildViewById(rootView, id);
      if (llMeta == null) {
        break missingId;
      }

      id = R.id.soundwave;
      // findChildViewById is generic, so this assignment casts to SoundWaveView. A different view
      // under this id fails with ClassCastException, not the missing-view error.
      SoundWaveView soundwave = ViewBindings.findChildViewById(rootView, id);
      if (soundwave == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_episode_meta;
      TextView tvEpisodeMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeMeta == null) {
        break missingId;
      }

      id = R.id.tv_episode_num;
      TextView tvEpisodeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeNum == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element, matching getRoot's return type.
      return new ItemAudioDramaEpisodeBinding((LinearLayout) rootView, ivDurationIcon, ivPlay,
          llMeta, soundwave, tvDate, tvDuration, tvEpisodeMeta, tvEpisodeNum, tvEpisodeTitle);
    }
    // If iv_play were absent, id would still hold iv_play here, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
