/*
 * Inflates or wraps the item_detail_comment layout and holds typed references to its LinearLayout
 * root and seventeen child views, so callers can reach them without repeated lookups. Both inflate
 * overloads end in bind, which resolves every child by ID and builds the instance through the
 * private constructor. bind is also the entry point when a view tree already exists. The binding
 * keeps no state beyond its final view fields, each set once in the constructor and never
 * reassigned.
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

public final class ItemDetailCommentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, so callers use that
   * view when placing the item in a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llSubList;

  @NonNull
  public final LinearLayout lyExpandRow;

  @NonNull
  public final LinearLayout lySubComments;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCollapse;

  /**
   * Declared as a LinearLayout despite the tv prefix, so TextView methods such as setText are not
   * available on it without a cast.
   */
  @NonNull
  public final LinearLayout tvCollapseRow;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvReplyAction;

  @NonNull
  public final TextView tvTimeAgo;

  /**
   * Private so that every instance comes from bind, which has already confirmed that each argument
   * was found and is non-null.
   */
  private ItemDetailCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivLikeIcon, @NonNull ImageView ivMore, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llSubList,
      @NonNull LinearLayout lyExpandRow, @NonNull LinearLayout lySubComments,
      @NonNull TextView tvAuthorName, @NonNull TextView tvCollapse,
      @NonNull LinearLayout tvCollapseRow, @NonNull TextView tvCommentCount,
      @NonNull TextView tvContent, @NonNull TextView tvExpand, @NonNull TextView tvLikeCount,
      @NonNull TextView tvReplyAction, @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLikeIcon = ivLikeIcon;
    this.ivMore = ivMore;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llSubList = llSubList;
    this.lyExpandRow = lyExpandRow;
    this.lySubComments = lySubComments;
    this.tvAuthorName = tvAuthorName;
    this.tvCollapse = tvCollapse;
    this.tvCollapseRow = tvCollapseRow;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvExpand = tvExpand;
    this.tvLikeCount = tvLikeCount;
    this.tvReplyAction = tvReplyAction;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params until the
   * view is added to a container.
   */
  @NonNull
  public static ItemDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, when given, only supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_detail_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when all seventeen IDs resolve and the root is a LinearLayout. The lookups run
   * in a fixed order and stop at the first miss.
   */
  @NonNull
  public static ItemDetailCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path, skipping the
    // constructor call.
    missingId: {
      // id is reassigned before each lookup, so on a miss it still holds the ID that was not
      // found, which the error path then reports.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLikeIcon;
      ImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llSubList;
      LinearLayout llSubList = ViewBindings.findChildViewById(rootView, id);
      if (llSubList == null) {
        break missingId;
      }

      id = R.id.lyExpandRow;
      LinearLayout lyExpandRow = ViewBindings.findChildViewById(rootView, id);
      if (lyExpandRow == null) {
        break missingId;
      }

      id = R.id.lySubComments;
      LinearLayout lySubComments = ViewBindings.findChildViewById(rootView, id);
      if (lySubComments == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvCollapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tvCollapseRow;
      LinearLayout tvCollapseRow = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseRow == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvReplyAction;
      TextView tvReplyAction = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyAction == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all
      // seventeen children were found.
      return new ItemDetailCommentBinding((LinearLayout) rootView, ivAvatar, ivLikeIcon, ivMore,
          llComment, llLike, llSubList, lyExpandRow, lySubComments, tvAuthorName, tvCollapse,
          tvCollapseRow, tvCommentCount, tvContent, tvExpand, tvLikeCount, tvReplyAction,
          tvTimeAgo);
    }
    // Turns the numeric ID into its package-qualified resource name, so a missing tvContent is
    // reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that catch layout mismatches must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
