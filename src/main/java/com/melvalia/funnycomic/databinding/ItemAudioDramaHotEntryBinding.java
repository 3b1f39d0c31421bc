/*
 * Binds the hot-entry item layout: a LinearLayout root with a cover image and four text views for
 * author, likes, tag and title. The inflate overloads create the tree and pass it to bind, which
 * looks up each child in turn and builds an instance only when all five are present, so no public
 * field is ever null once constructed. The single-argument inflate uses no parent, so the root
 * gets no layout params from a container.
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

public final class ItemAudioDramaHotEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ItemAudioDramaHotEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvAuthor, @NonNull TextView tvLikes, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvLikes = tvLikes;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDramaHotEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and the caller must add it
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaHotEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_drama_hot_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaHotEntryBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id still in "id".
    int id;
    // Lookups run in a fixed order, so if both tv_likes and tv_title are missing, tv_likes is the
    // one reported because its check comes first.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_likes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemAudioDramaHotEntryBinding((LinearLayout) rootView, ivCover, tvAuthor, tvLikes,
          tvTag, tvTitle);
    }
    // Names the id in package:id/name form, e.g. com.melvalia.funnycomic:id/tv_likes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
