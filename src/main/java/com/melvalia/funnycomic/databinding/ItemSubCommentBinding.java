/*
 * Wraps the item_sub_comment layout: a LinearLayout root holding two ImageViews and five
 * TextViews. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * only on request, and then call bind. bind looks up all seven views in one fixed order. It builds
 * the instance only when every view is found, so each public field is non-null for the life of the
 * binding.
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

public final class ItemSubCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSubAvatar;

  @NonNull
  public final ImageView ivSubLikeIcon;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvSubLevel;

  @NonNull
  public final TextView tvSubLikeCount;

  @NonNull
  public final TextView tvSubName;

  @NonNull
  public final TextView tvSubTime;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * against null.
   */
  private ItemSubCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSubAvatar,
      @NonNull ImageView ivSubLikeIcon, @NonNull TextView tvSubContent,
      @NonNull TextView tvSubLevel, @NonNull TextView tvSubLikeCount, @NonNull TextView tvSubName,
      @NonNull TextView tvSubTime) {
    this.rootView = rootView;
    this.ivSubAvatar = ivSubAvatar;
    this.ivSubLikeIcon = ivSubLikeIcon;
    this.tvSubContent = tvSubContent;
    this.tvSubLevel = tvSubLevel;
    this.tvSubLikeCount = tvSubLikeCount;
    this.tvSubName = tvSubName;
    this.tvSubTime = tvSubTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with its parent for layout parameters but not attached; attachment
    // happens only through the explicit addView when requested.
    View root = inflater.inflate(R.layout.item_sub_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in the order ivSubAvatar, ivSubLikeIcon, tvSubContent, tvSubLevel,
      // tvSubLikeCount, tvSubName, tvSubTime, and stop at the first missing one. For example, if
      // tvSubLevel and tvSubTime are both absent, the exception names only tvSubLevel.
      id = R.id.ivSubAvatar;
      ImageView ivSubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAvatar == null) {
        break missingId;
      }

      id = R.id.ivSubLikeIcon;
      ImageView ivSubLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubLikeIcon == null) {
        break missingId;
      }

      id = R.id.tvSubContent;
      TextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tvSubLevel;
      TextView tvSubLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLevel == null) {
        break missingId;
      }

      id = R.id.tvSubLikeCount;
      TextView tvSubLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLikeCount == null) {
        break missingId;
      }

      id = R.id.tvSubName;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      id = R.id.tvSubTime;
      TextView tvSubTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTime == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seven lookups pass, so a wrong root type
      // is reported as ClassCastException instead.
      return new ItemSubCommentBinding((LinearLayout) rootView, ivSubAvatar, ivSubLikeIcon,
          tvSubContent, tvSubLevel, tvSubLikeCount, tvSubName, tvSubTime);
    }
    // getResourceName turns the numeric id back into its resource name, so the message names the
    // missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
