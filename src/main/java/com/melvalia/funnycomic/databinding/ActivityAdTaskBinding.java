/*
 * Holds typed references to the views of the activity_ad_task layout, whose root is a FrameLayout.
 * inflate creates the layout and hands it to bind. bind looks up each required child id in turn
 * and either builds the binding or throws a NullPointerException naming the first id it could not
 * find. All view fields are final and are set once in the private constructor.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.melvalia.funnycomic.ui.widget.CommonNoBackgroundLoadingView;

public final class ActivityAdTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final CommonNoBackgroundLoadingView rewardLoadingOverlay;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvAdRewardHint;

  @NonNull
  public final TextView tvAdRewardHint1;

  @NonNull
  public final TextView tvAdRewardHint2;

  @NonNull
  public final TextView tvAllDone;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvProgressSummary;

  @NonNull
  public final TextView tvReadTimeRemaining;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityAdTaskBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnUnlockReward, @NonNull ImageView ivMascot,
      @NonNull LinearLayout lySteps, @NonNull LinearLayout lyTaskInfo,
      @NonNull LinearLayout lyToolbar, @NonNull LinearLayout lyUnlockHint,
      @NonNull CommonNoBackgroundLoadingView rewardLoadingOverlay, @NonNull RecyclerView rvTasks,
      @NonNull TextView tvAdRewardHint, @NonNull TextView tvAdRewardHint1,
      @NonNull TextView tvAdRewardHint2, @NonNull TextView tvAllDone,
      @NonNull TextView tvCountdown, @NonNull TextView tvProgressSummary,
      @NonNull TextView tvReadTimeRemaining, @NonNull TextView tvRules,
      @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnUnlockReward = btnUnlockReward;
    this.ivMascot = ivMascot;
    this.lySteps = lySteps;
    this.lyTaskInfo = lyTaskInfo;
    this.lyToolbar = lyToolbar;
    this.lyUnlockHint = lyUnlockHint;
    this.rewardLoadingOverlay = rewardLoadingOverlay;
    this.rvTasks = rvTasks;
    this.tvAdRewardHint = tvAdRewardHint;
    this.tvAdRewardHint1 = tvAdRewardHint1;
    this.tvAdRewardHint2 = tvAdRewardHint2;
    this.tvAllDone = tvAllDone;
    this.tvCountdown = tvCountdown;
    this.tvProgressSummary = tvProgressSummary;
    this.tvReadTimeRemaining = tvReadTimeRemaining;
    this.tvRules = tvRules;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent only supplies LayoutParams; attaching is
    // done by addView below, after inflation.
    View root = inflater.inflate(R.layout.activity_ad_task, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // bind runs even when the view was attached, so a missing id throws after the view is already
    // in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAdTaskBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Labeled block: any missing view breaks out to the error code after it, while the success
    // path returns from inside the block.
    missingId: {
      id = R.id.btnBack;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null if rootView is not a ViewGroup; in that case this
      // first check fails and the error names btnBack.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnUnlockReward;
      // The generic result is cast on assignment, so a view of another type under this id causes a
      // ClassCastException rather than the missing-id error.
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

      id = R.id.rewardLoadingOverlay;
      CommonNoBackgroundLoadingView rewardLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rewardLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      // The checks run in field order, so if both tvAdRewardHint and tvTotalCount are missing,
      // only tvAdRewardHint's id is reported.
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

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvProgressSummary;
      TextView tvProgressSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressSummary == null) {
        break missingId;
      }

      id = R.id.tvReadTimeRemaining;
      TextView tvReadTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvReadTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      // Last required lookup; reaching the return means all 18 child views were found.
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException here, after every child was found.
      return new ActivityAdTaskBinding((FrameLayout) rootView, btnBack, btnUnlockReward, ivMascot,
          lySteps, lyTaskInfo, lyToolbar, lyUnlockHint, rewardLoadingOverlay, rvTasks,
          tvAdRewardHint, tvAdRewardHint1, tvAdRewardHint2, tvAllDone, tvCountdown,
          tvProgressSummary, tvReadTimeRemaining, tvRules, tvTotalCount);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so both inflate overloads pass it on to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
