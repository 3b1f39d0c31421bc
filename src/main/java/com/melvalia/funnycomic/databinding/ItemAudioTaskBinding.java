/*
 * Binds the task row layout: a LinearLayout root with an icon, a title and description, a watch-ad
 * text view, two status containers for the pending and completed states, and text views for
 * completion time and cooldown. inflate creates the tree and defers to bind, which resolves eight
 * children in a fixed order and builds the instance only once all eight are found. Unlike the
 * snake_case ids in the other bindings, these ids are camelCase and must match the layout's ids
 * exactly. Any missing one aborts with a NullPointerException naming it.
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

public final class ItemAudioTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the watch-ad view in the layout must be a TextView or a subclass
   * for the typed lookup result to hold.
   */
  @NonNull
  public final TextView btnWatchAd;

  @NonNull
  public final ImageView ivTaskIcon;

  /**
   * Both status containers are always bound; nothing here decides which one is shown.
   */
  @NonNull
  public final LinearLayout lyStatusCompleted;

  @NonNull
  public final LinearLayout lyStatusPending;

  @NonNull
  public final TextView tvCompletedTime;

  @NonNull
  public final TextView tvCooldown;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskTitle;

  private ItemAudioTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnWatchAd,
      @NonNull ImageView ivTaskIcon, @NonNull LinearLayout lyStatusCompleted,
      @NonNull LinearLayout lyStatusPending, @NonNull TextView tvCompletedTime,
      @NonNull TextView tvCooldown, @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.btnWatchAd = btnWatchAd;
    this.ivTaskIcon = ivTaskIcon;
    this.lyStatusCompleted = lyStatusCompleted;
    this.lyStatusPending = lyStatusPending;
    this.tvCompletedTime = tvCompletedTime;
    this.tvCooldown = tvCooldown;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout params from a container; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the root joins parent solely through
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioTaskBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id still in "id".
    int id;
    // With eight checks in order, a layout missing both tvCooldown and tvTaskTitle reports
    // tvCooldown, since its check runs first.
    missingId: {
      id = R.id.btnWatchAd;
      TextView btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.ivTaskIcon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.lyStatusCompleted;
      LinearLayout lyStatusCompleted = ViewBindings.findChildViewById(rootView, id);
      if (lyStatusCompleted == null) {
        break missingId;
      }

      id = R.id.lyStatusPending;
      LinearLayout lyStatusPending = ViewBindings.findChildViewById(rootView, id);
      if (lyStatusPending == null) {
        break missingId;
      }

      id = R.id.tvCompletedTime;
      TextView tvCompletedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTime == null) {
        break missingId;
      }

      id = R.id.tvCooldown;
      TextView tvCooldown = ViewBindings.findChildViewById(rootView, id);
      if (tvCooldown == null) {
        break missingId;
      }

      id = R.id.tvTaskDesc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // Needs a LinearLayout root; the cast throws ClassCastException otherwise.
      return new ItemAudioTaskBinding((LinearLayout) rootView, btnWatchAd, ivTaskIcon,
          lyStatusCompleted, lyStatusPending, tvCompletedTime, tvCooldown, tvTaskDesc, tvTaskTitle);
    }
    // Gives a name like com.melvalia.funnycomic:id/tvCooldown, naming the first id found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
