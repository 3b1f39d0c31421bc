/*
 * Maps the item_audio_drama_detail_header layout onto ten typed child fields plus its LinearLayout
 * root. Creation runs inflate, then bind, then the private constructor; bind may also be called
 * alone on a view tree already inflated from this layout. No field is optional. A single absent id
 * stops bind with a NullPointerException, and a child of the wrong class stops it with
 * ClassCastException.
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

public final class ItemAudioDramaDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as LinearLayout, a container, unlike the TextView fields around it.
   */
  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvAnnouncer;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExpandDesc;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSerialize;

  @NonNull
  public final TextView tvTitle;

  private ItemAudioDramaDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull LinearLayout llTags, @NonNull TextView tvAnnouncer,
      @NonNull TextView tvCollectCount, @NonNull TextView tvDesc, @NonNull TextView tvExpandDesc,
      @NonNull TextView tvPlayCount, @NonNull TextView tvScore, @NonNull TextView tvSerialize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llTags = llTags;
    this.tvAnnouncer = tvAnnouncer;
    this.tvCollectCount = tvCollectCount;
    this.tvDesc = tvDesc;
    this.tvExpandDesc = tvExpandDesc;
    this.tvPlayCount = tvPlayCount;
    this.tvScore = tvScore;
    this.tvSerialize = tvSerialize;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and no attaching; the root then has no parent-derived
   * layout params.
   */
  @NonNull
  public static ItemAudioDramaDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params. attach stays false, so the
    // explicit addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.item_audio_drama_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order. id is overwritten before each one, so whichever lookup
    // returns null leaves its own id behind for the error path.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.tv_announcer;
      TextView tvAnnouncer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncer == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expand_desc;
      TextView tvExpandDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandDesc == null) {
        break missingId;
      }

      id = R.id.tv_play_count;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_serialize;
      TextView tvSerialize = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialize == null) {
        break missingId;
      }

      // Tenth and last lookup; only past this check is the holder built.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting fixes the root's type to LinearLayout, the type getRoot returns.
      return new ItemAudioDramaDetailHeaderBinding((LinearLayout) rootView, ivCover, llTags,
          tvAnnouncer, tvCollectCount, tvDesc, tvExpandDesc, tvPlayCount, tvScore, tvSerialize,
          tvTitle);
    }
    // Converts the failed id to its full resource name, of the form package:id/tv_score, and
    // throws; the holder is never constructed on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
