/*
 * Inflates or wraps the item_home_timeline_comic layout and exposes its LinearLayout root plus
 * seven view references. Six of them are looked up by ID. The seventh, timelineComicRoot, is taken
 * directly from the root, so that field and getRoot return the same object. inflate always reaches
 * bind, which throws with the name of the first ID it cannot resolve.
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

public final class ItemHomeTimelineComicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoRippleCardView cardTimelineComic;

  @NonNull
  public final ImageView ivTimelineCover;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by an ID lookup.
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

  private ItemHomeTimelineComicBinding(@NonNull LinearLayout rootView,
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
  public static ItemHomeTimelineComicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTimelineComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_timeline_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTimelineComicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block, and id then names the missing view for the error
    // below.
    missingId: {
      id = R.id.card_timeline_comic;
      NoRippleCardView cardTimelineComic = ViewBindings.findChildViewById(rootView, id);
      if (cardTimelineComic == null) {
        break missingId;
      }

      id = R.id.iv_timeline_cover;
      ImageView ivTimelineCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineCover == null) {
        break missingId;
      }

      // No lookup and no change to id happen here: the root itself is reused as this field. A root
      // that is not a LinearLayout throws ClassCastException at this point, before the remaining
      // four lookups run.
      LinearLayout timelineComicRoot = (LinearLayout) rootView;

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

      return new ItemHomeTimelineComicBinding((LinearLayout) rootView, cardTimelineComic,
          ivTimelineCover, timelineComicRoot, tvTimelineChapter, tvTimelineStatus, tvTimelineTags,
          tvTimelineTitle);
    }
    // Reached only after a break, so id is always assigned and names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
