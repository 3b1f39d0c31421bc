/*
 * Inflates or wraps the item_ad_task layout and exposes its icon, texts, button and two status
 * containers as final fields under a LinearLayout root. Both inflate overloads end in bind. bind
 * finds each id in order beneath the root and builds the object only when all are present. Unlike
 * the other layouts in this package, its ids are camelCase, so the R.id names match the field
 * names exactly.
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

public final class ItemAdTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnWatchAd;

  @NonNull
  public final ImageView ivTaskIcon;

  /**
   * lyStatusCompleted and lyStatusPending are separate containers, and both are bound
   * unconditionally. This class never changes their visibility.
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

  /**
   * Only assigns the references that bind has already checked.
   */
  private ItemAdTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnWatchAd,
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
  public static ItemAdTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent for addView. Inflation itself never attaches,
   * so the view passed to bind is the item's LinearLayout and not the parent.
   */
  @NonNull
  public static ItemAdTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ad_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id equal to the first absent
    // view. For example, if btnWatchAd and ivTaskIcon are found but lyStatusCompleted is not, id
    // is R.id.lyStatusCompleted.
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

      // Runs only when all lookups returned non-null. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemAdTaskBinding((LinearLayout) rootView, btnWatchAd, ivTaskIcon,
          lyStatusCompleted, lyStatusPending, tvCompletedTime, tvCooldown, tvTaskDesc, tvTaskTitle);
    }
    // The name is resolved through the root's Resources so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
