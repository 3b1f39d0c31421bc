/*
 * Gives typed access to the views of the item_audio_drama_bookshelf_history layout, whose root is
 * a LinearLayout. inflate creates the tree from that layout and passes it to bind. bind resolves
 * all nine required children one after another and builds the holder in a single constructor call,
 * so an instance never exists with a child unset. Any absent child aborts the whole bind with a
 * NullPointerException carrying that child's resource name.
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
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemAudioDramaBookshelfHistoryBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it with its LinearLayout type
   * intact.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnContinue;

  @NonNull
  public final NoRippleCardView cvCover;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so bind accepts any widget class under v_check_selected.
   */
  @NonNull
  public final View vCheckSelected;

  private ItemAudioDramaBookshelfHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnContinue, @NonNull NoRippleCardView cvCover,
      @NonNull FrameLayout flCheck, @NonNull ImageView ivCheckIcon, @NonNull ImageView ivCover,
      @NonNull TextView tvEpisode, @NonNull TextView tvRemaining, @NonNull TextView tvTitle,
      @NonNull View vCheckSelected) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cvCover = cvCover;
    this.flCheck = flCheck;
    this.ivCheckIcon = ivCheckIcon;
    this.ivCover = ivCover;
    this.tvEpisode = tvEpisode;
    this.tvRemaining = tvRemaining;
    this.tvTitle = tvTitle;
    this.vCheckSelected = vCheckSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout params are not built from any container
   * until something attaches it.
   */
  @NonNull
  public static ItemAudioDramaBookshelfHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaBookshelfHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true. The addView below does the
    // attaching, and bind then runs the same way on the attached or detached root.
    View root = inflater.inflate(R.layout.item_audio_drama_bookshelf_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaBookshelfHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the view that
    // failed. Lookups stop at the first miss.
    missingId: {
      id = R.id.btn_continue;
      ImageView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      NoRippleCardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_check_icon;
      ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_check_selected;
      View vCheckSelected = ViewBindings.findChildViewById(rootView, id);
      if (vCheckSelected == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other type fails
      // here with ClassCastException.
      return new ItemAudioDramaBookshelfHistoryBinding((LinearLayout) rootView, btnContinue, cvCover,
          flCheck, ivCheckIcon, ivCover, tvEpisode, tvRemaining, tvTitle, vCheckSelected);
    }
    // getResourceName turns the int id into a name of the form package:id/tv_title, which is what
    // the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
