/*
 * Maps the item_chapter layout onto a holder with a thumbnail image and text views for the
 * chapter's date, likes and title. Either inflate overload builds the tree and defers to bind.
 * bind checks the four children in a fixed order and builds the holder only when all are present.
 * Callers set content through the public fields and add getRoot, a LinearLayout, to their own
 * hierarchy.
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

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChapterThumb;

  @NonNull
  public final TextView tvChapterDate;

  @NonNull
  public final TextView tvChapterLikes;

  @NonNull
  public final TextView tvChapterTitle;

  /**
   * Private, so the only way to get a holder is through bind, where every argument has already
   * been found.
   */
  private ItemChapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChapterThumb,
      @NonNull TextView tvChapterDate, @NonNull TextView tvChapterLikes,
      @NonNull TextView tvChapterTitle) {
    this.rootView = rootView;
    this.ivChapterThumb = ivChapterThumb;
    this.tvChapterDate = tvChapterDate;
    this.tvChapterLikes = tvChapterLikes;
    this.tvChapterTitle = tvChapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately, so the returned root
    // is the same whether or not it was attached, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With thumb, date and likes found but tv_chapter_title absent, id ends at
    // R.id.tv_chapter_title and the exception names that view.
    missingId: {
      id = R.id.iv_chapter_thumb;
      ImageView ivChapterThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivChapterThumb == null) {
        break missingId;
      }

      id = R.id.tv_chapter_date;
      TextView tvChapterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterDate == null) {
        break missingId;
      }

      id = R.id.tv_chapter_likes;
      TextView tvChapterLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterLikes == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, even after every child lookup
      // succeeded.
      return new ItemChapterBinding((LinearLayout) rootView, ivChapterThumb, tvChapterDate,
          tvChapterLikes, tvChapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
