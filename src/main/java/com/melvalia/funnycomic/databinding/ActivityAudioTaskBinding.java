/*
 * Gives typed, final references to the views of the activity_audio_task layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required id in field order and calls the private constructor only after all lookups succeed. The
 * first id not found ends the lookup and is reported by resource name in a NullPointerException,
 * so no instance ever holds a missing view. Every field here is a plain view taken straight from
 * the tree, with no nested binding.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityAudioTaskBinding implements ViewBinding {
  /**
   * The top LinearLayout returned by getRoot; bind casts the view passed to it to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnUnlockReward;

  @NonNull
  public final ImageView ivMascot;

  @NonNull
  public final LinearLayout lySteps;

  @NonNull
  public final LinearLayout lyTaskInfo;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final LinearLayout lyUnlockHint;

  @NonNull
  public final RecyclerView rvTasks;

  /**
   * The three ad reward hint views are looked up under separate ids (tvAdRewardHint,
   * tvAdRewardHint1, tvAdRewardHint2), and each one must be present for bind to succeed.
   */
  @NonNull
  public final TextView tvAdRewardHint;

  @NonNull
  public final TextView tvAdRewardHint1;

  @NonNull
  public final TextView tvAdRewardHint2;

  @NonNull
  public final TextView tvAllDone;

  @NonNull
  public final TextView tvListenTimeRemaining;

  @NonNull
  public final TextView tvProgressSummary;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * Private, so only bind can construct the binding, and only after every reference it passes was
   * found non-null.
   */
  private ActivityAudioTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnUnlockReward, @NonNull ImageView ivMascot,
      @NonNull LinearLayout lySteps, @NonNull LinearLayout lyTaskInfo,
      @NonNull LinearLayout lyToolbar, @NonNull LinearLayout lyUnlockHint,
      @NonNull RecyclerView rvTasks, @NonNull TextView tvAdRewardHint,
      @NonNull TextView tvAdRewardHint1, @NonNull TextView tvAdRewardHint2,
      @NonNull TextView tvAllDone, @NonNull TextView tvListenTimeRemaining,
      @NonNull TextView tvProgressSummary, @NonNull TextView tvRules,
      @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnUnlockReward = btnUnlockReward;
    this.ivMascot = ivMascot;
    this.lySteps = lySteps;
    this.lyTaskInfo = lyTaskInfo;
    this.lyToolbar = lyToolbar;
    this.lyUnlockHint = lyUnlockHint;
    this.rvTasks = rvTasks;
    this.tvAdRewardHint = tvAdRewardHint;
    this.tvAdRewardHint1 = tvAdRewardHint1;
    this.tvAdRewardHint2 = tvAdRewardHint2;
    this.tvAllDone = tvAllDone;
    this.tvListenTimeRemaining = tvListenTimeRemaining;
    this.tvProgressSummary = tvProgressSummary;
    this.tvRules = tvRules;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that addView below does the attaching; with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_audio_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view fails here through bind's NullPointerException, before the caller
    // gets a binding.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioTaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order. If both rvTasks and tvRules were missing, only rvTasks would be
    // reported, because its lookup comes first.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnUnlockReward;
      TextView btnUnlockReward = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockReward == null) {
        break missingId;
      }

      id = R.id.ivMascot;
      ImageView ivMascot = ViewBindings.findChildViewById(rootView, id);
      if (ivMascot == null) {
        break missingId;
      }

      id = R.id.lySteps;
      LinearLayout lySteps = ViewBindings.findChildViewById(rootView, id);
      if (lySteps == null) {
        break missingId;
      }

      id = R.id.lyTaskInfo;
      LinearLayout lyTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyTaskInfo == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.lyUnlockHint;
      LinearLayout lyUnlockHint = ViewBindings.findChildViewById(rootView, id);
      if (lyUnlockHint == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tvAdRewardHint;
      TextView tvAdRewardHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRewardHint == null) {
        break missingId;
      }

      id = R.id.tvAdRewardHint1;
      TextView tvAdRewardHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRewardHint1 == null) {
        break missingId;
      }

      id = R.id.tvAdRewardHint2;
      TextView tvAdRewardHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRewardHint2 == null) {
        break missingId;
      }

      id = R.id.tvAllDone;
      TextView tvAllDone = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDone == null) {
        break missingId;
      }

      id = R.id.tvListenTimeRemaining;
      TextView tvListenTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvListenTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tvProgressSummary;
      TextView tvProgressSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressSummary == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the root cast throws
      // ClassCastException if the passed view is not a LinearLayout.
      return new ActivityAudioTaskBinding((LinearLayout) rootView, btnBack, btnUnlockReward,
          ivMascot, lySteps, lyTaskInfo, lyToolbar, lyUnlockHint, rvTasks, tvAdRewardHint,
          tvAdRewardHint1, tvAdRewardHint2, tvAllDone, tvListenTimeRemaining, tvProgressSummary,
          tvRules, tvTotalCount);
    }
    // id still holds the last id tried, which is the missing one; getResourceName renders it as
    // package:id/name, for example ending in ":id/tvRules".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
