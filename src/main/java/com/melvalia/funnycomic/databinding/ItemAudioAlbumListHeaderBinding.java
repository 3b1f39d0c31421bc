/*
 * Inflates or wraps the item_audio_album_list_header layout, whose root is a FrameLayout, and
 * holds its card, avatar, text views and a spacer as final fields. Both inflate overloads produce
 * the tree and pass it to bind. bind resolves each id in order and throws on the first one absent,
 * so a returned binding has every field set.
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

public final class ItemAudioAlbumListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvHeaderBadge;

  @NonNull
  public final TextView tvHeaderName;

  @NonNull
  public final TextView tvHeaderSection;

  @NonNull
  public final TextView tvHeaderSub;

  /**
   * Typed as plain View, so view-specific methods of the spacer need a cast.
   */
  @NonNull
  public final View viewHeaderTopSpacer;

  /**
   * Stores the references that bind has already null-checked.
   */
  private ItemAudioAlbumListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardInfo, @NonNull ImageView ivAvatar, @NonNull TextView tvHeaderBadge,
      @NonNull TextView tvHeaderName, @NonNull TextView tvHeaderSection,
      @NonNull TextView tvHeaderSub, @NonNull View viewHeaderTopSpacer) {
    this.rootView = rootView;
    this.cardInfo = cardInfo;
    this.ivAvatar = ivAvatar;
    this.tvHeaderBadge = tvHeaderBadge;
    this.tvHeaderName = tvHeaderName;
    this.tvHeaderSection = tvHeaderSection;
    this.tvHeaderSub = tvHeaderSub;
    this.viewHeaderTopSpacer = viewHeaderTopSpacer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioAlbumListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since addView is called on it. The
   * inflater never attaches, so bind always receives the layout root.
   */
  @NonNull
  public static ItemAudioAlbumListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_album_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioAlbumListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's id. For example, if card_info
    // and iv_avatar are found but tv_header_badge is not, the exception names tv_header_badge.
    missingId: {
      id = R.id.card_info;
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_header_badge;
      TextView tvHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBadge == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      id = R.id.tv_header_section;
      TextView tvHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSection == null) {
        break missingId;
      }

      id = R.id.tv_header_sub;
      TextView tvHeaderSub = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSub == null) {
        break missingId;
      }

      id = R.id.view_header_top_spacer;
      View viewHeaderTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderTopSpacer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout root to be a
      // FrameLayout.
      return new ItemAudioAlbumListHeaderBinding((FrameLayout) rootView, cardInfo, ivAvatar,
          tvHeaderBadge, tvHeaderName, tvHeaderSection, tvHeaderSub, viewHeaderTopSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
