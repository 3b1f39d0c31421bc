/*
 * Binds the timeline album item: a LinearLayout root that also serves as timelineComicRoot, plus a
 * card, a cover image and four text views for chapter, status, tags and title. inflate creates the
 * tree and hands it to bind, which looks up six children by id in a fixed order. It constructs the
 * instance only when all are present. The root-valued field gets no lookup, so it can never be the
 * id reported missing.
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
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemAudioTimelineAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoRippleCardView cardTimelineComic;

  @NonNull
  public final ImageView ivTimelineCover;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout timelineComicRoot;

  @NonNull
  public final TextView tvTimelineChapter;

  @NonNull
  public final TextView tvTimelineStatus;

  @NonNull
  public final TextView tvTimelineTags;

  @NonNull
  public final TextView tvTimelineTitle;

  private ItemAudioTimelineAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull NoRippleCardView cardTimelineComic, @NonNull ImageView ivTimelineCover,
      @NonNull LinearLayout timelineComicRoot, @NonNull TextView tvTimelineChapter,
      @NonNull TextView tvTimelineStatus, @NonNull TextView tvTimelineTags,
      @NonNull TextView tvTimelineTitle) {
    this.rootView = rootView;
    this.cardTimelineComic = cardTimelineComic;
    this.ivTimelineCover = ivTimelineCover;
    this.timelineComicRoot = timelineComicRoot;
    this.tvTimelineChapter = tvTimelineChapter;
    this.tvTimelineStatus = tvTimelineStatus;
    this.tvTimelineTags = tvTimelineTags;
    this.tvTimelineTitle = tvTimelineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioTimelineAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioTimelineAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_audio_timeline_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioTimelineAlbumBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id still in "id".
    int id;
    missingId: {
      id = R.id.card_timeline_comic;
      // Typed as NoRippleCardView, so the card in the layout must be that class or a subclass.
      NoRippleCardView cardTimelineComic = ViewBindings.findChildViewById(rootView, id);
      if (cardTimelineComic == null) {
        break missingId;
      }

      id = R.id.iv_timeline_cover;
      ImageView ivTimelineCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineCover == null) {
        break missingId;
      }

      // Assigned by casting rootView rather than by lookup, so id is not changed here. The cast
      // throws ClassCastException if the root is not a LinearLayout, before the remaining four
      // lookups run.
      LinearLayout timelineComicRoot = (LinearLayout) rootView;

      // From here the four text views are checked in order; if tv_timeline_status and
      // tv_timeline_title are both absent, the message names tv_timeline_status.
      id = R.id.tv_timeline_chapter;
      TextView tvTimelineChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineChapter == null) {
        break missingId;
      }

      id = R.id.tv_timeline_status;
      TextView tvTimelineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineStatus == null) {
        break missingId;
      }

      id = R.id.tv_timeline_tags;
      TextView tvTimelineTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineTags == null) {
        break missingId;
      }

      id = R.id.tv_timeline_title;
      TextView tvTimelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineTitle == null) {
        break missingId;
      }

      // This second cast of rootView repeats the one above and cannot fail once that one has
      // passed.
      return new ItemAudioTimelineAlbumBinding((LinearLayout) rootView, cardTimelineComic,
          ivTimelineCover, timelineComicRoot, tvTimelineChapter, tvTimelineStatus, tvTimelineTags,
          tvTimelineTitle);
    }
    // Resolves the id to a name like com.melvalia.funnycomic:id/tv_timeline_tags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
