/*
 * Binds the item_chapter_horizontal layout: a cover image, a title text view and an included
 * corner tag that gets its own nested holder. inflate builds the tree and calls bind. bind finds
 * the include first, wraps it with ViewCornerTagBinding.bind, then finds the remaining two
 * children. The outer holder keeps the nested holder, so callers reach the tag's views through
 * cornerTag.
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

public final class ItemChapterHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested holder for the included tag rather than a plain view, so its inner views are
   * reachable as typed fields.
   */
  @NonNull
  public final ViewCornerTagBinding cornerTag;

  @NonNull
  public final ImageView ivChapterCover;

  @NonNull
  public final TextView tvChapterTitle;

  private ItemChapterHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCornerTagBinding cornerTag, @NonNull ImageView ivChapterCover,
      @NonNull TextView tvChapterTitle) {
    this.rootView = rootView;
    this.cornerTag = cornerTag;
    this.ivChapterCover = ivChapterCover;
    this.tvChapterTitle = tvChapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chapter_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.corner_tag;
      // Found as a plain View because the nested bind below does the typed lookups inside it.
      View cornerTag = ViewBindings.findChildViewById(rootView, id);
      if (cornerTag == null) {
        break missingId;
      }
      // Runs before the cover and title lookups, so anything ViewCornerTagBinding.bind raises
      // surfaces before those two are checked.
      ViewCornerTagBinding binding_cornerTag = ViewCornerTagBinding.bind(cornerTag);

      id = R.id.iv_chapter_cover;
      ImageView ivChapterCover = ViewBindings.findChildViewById(rootView, id);
      if (ivChapterCover == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      return new ItemChapterHorizontalBinding((LinearLayout) rootView, binding_cornerTag,
          ivChapterCover, tvChapterTitle);
    }
    // Only reached through a break, so id is one of this layout's three ids: corner tag, cover or
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
