/*
 * Binds the item_circle_post layout, the largest holder here. It covers an avatar, author name and
 * level, time text, content, like and comment controls, a reply action, a more icon and a
 * horizontally scrolling references area. Both inflate overloads produce the tree and call bind.
 * bind resolves all fifteen children in a fixed order and builds the holder only when none is
 * absent. Callers fill in the post through the public fields, and the final fields never change
 * which views a holder points at.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemCirclePostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The scrolling wrapper for the references area, held apart from the LinearLayouts llRefs and
   * lyRefsContainer.
   */
  @NonNull
  public final HorizontalScrollView hsvRefs;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivPostMore;

  /**
   * Likes are reachable three ways, through the group llLike and through ivLikeIcon and
   * tvLikeCount, so callers can work on the group or update its parts directly.
   */
  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  /**
   * llRefs and lyRefsContainer are two distinct LinearLayouts, and both must be present for bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout llRefs;

  @NonNull
  public final LinearLayout lyRefsContainer;

  @NonNull
  public final TextView tvAuthorLevel;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvReplyAction;

  @NonNull
  public final TextView tvTimeAgo;

  /**
   * Takes every child as an argument, so a holder can only come from bind, where each one has been
   * found.
   */
  private ItemCirclePostBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvRefs, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivLikeIcon, @NonNull ImageView ivPostMore, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llRefs,
      @NonNull LinearLayout lyRefsContainer, @NonNull TextView tvAuthorLevel,
      @NonNull TextView tvAuthorName, @NonNull TextView tvCommentCount, @NonNull TextView tvContent,
      @NonNull TextView tvLikeCount, @NonNull TextView tvReplyAction, @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.hsvRefs = hsvRefs;
    this.ivAvatar = ivAvatar;
    this.ivLikeIcon = ivLikeIcon;
    this.ivPostMore = ivPostMore;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llRefs = llRefs;
    this.lyRefsContainer = lyRefsContainer;
    this.tvAuthorLevel = tvAuthorLevel;
    this.tvAuthorName = tvAuthorName;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvReplyAction = tvReplyAction;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCirclePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCirclePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is explicit below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_circle_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCirclePostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from hsvRefs first to tvTimeAgo last. If ivLikeIcon and tvContent are both
    // missing, bind stops at ivLikeIcon, the third lookup, and never checks tvContent. So fixing
    // one missing id can reveal the next one on a later run.
    missingId: {
      id = R.id.hsvRefs;
      HorizontalScrollView hsvRefs = ViewBindings.findChildViewById(rootView, id);
      if (hsvRefs == null) {
        break missingId;
      }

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

      id = R.id.ivPostMore;
      ImageView ivPostMore = ViewBindings.findChildViewById(rootView, id);
      if (ivPostMore == null) {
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

      id = R.id.llRefs;
      LinearLayout llRefs = ViewBindings.findChildViewById(rootView, id);
      if (llRefs == null) {
        break missingId;
      }

      id = R.id.lyRefsContainer;
      LinearLayout lyRefsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRefsContainer == null) {
        break missingId;
      }

      id = R.id.tvAuthorLevel;
      TextView tvAuthorLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorLevel == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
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

      // Argument order must match the constructor's parameter list, and many neighbours share a
      // type, so swapping two such as llLike and llRefs would still compile but wire the wrong
      // views.
      return new ItemCirclePostBinding((LinearLayout) rootView, hsvRefs, ivAvatar, ivLikeIcon,
          ivPostMore, llComment, llLike, llRefs, lyRefsContainer, tvAuthorLevel, tvAuthorName,
          tvCommentCount, tvContent, tvLikeCount, tvReplyAction, tvTimeAgo);
    }
    // id holds the last value assigned before the break, which is the id whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
