/*
 * Binds the fragment_audio_task layout, whose root is a LinearLayout, to sixteen typed child
 * views: one ImageButton, one ImageView, four LinearLayouts, one RecyclerView and nine TextViews.
 * Both inflate overloads lead into bind. bind checks each id in field order and then calls the
 * private constructor, so every public field of a built instance is non-null. A missing id stops
 * the lookups and raises a NullPointerException naming that id.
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

@SuppressWarnings("ALL")
public final class FragmentAudioTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as TextView, so the view with id btn_unlock_reward must be a TextView or a subclass; the
   * assignment in bind casts the lookup result to that type.
   */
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
   * tvAdRewardHint, tvAdRewardHint1 and tvAdRewardHint2 are three views with three ids, and bind
   * requires all three.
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
   * Only bind calls this, so the parameter order must match the order bind passes the views. Many
   * parameters share a type, so a swap would still compile but put the wrong view in a field.
   */
  private FragmentAudioTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnUnlockReward, @NonNull ImageView ivMascot, @NonNull LinearLayout lySteps,
      @NonNull LinearLayout lyTaskInfo, @NonNull LinearLayout lyToolbar,
      @NonNull LinearLayout lyUnlockHint, @NonNull RecyclerView rvTasks,
      @NonNull TextView tvAdRewardHint, @NonNull TextView tvAdRewardHint1,
      @NonNull TextView tvAdRewardHint2, @NonNull TextView tvAllDone,
      @NonNull TextView tvListenTimeRemaining, @NonNull TextView tvProgressSummary,
      @NonNull TextView tvRules, @NonNull TextView tvTotalCount) {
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
  public static FragmentAudioTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.fragment_audio_task, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; with a null parent and attachToParent true this
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With sixteen checks in a row, the reported id is the earliest missing one in this order. A
    // layout lacking both tv_rules and btn_back reports btn_back, because btn_back is checked
    // first.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_unlock_reward;
      TextView btnUnlockReward = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockReward == null) {
        break missingId;
      }

      id = R.id.iv_mascot;
      ImageView ivMascot = ViewBindings.findChildViewById(rootView, id);
      if (ivMascot == null) {
        break missingId;
      }

      id = R.id.ly_steps;
      LinearLayout lySteps = ViewBindings.findChildViewById(rootView, id);
      if (lySteps == null) {
        break missingId;
      }

      id = R.id.ly_task_info;
      LinearLayout lyTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyTaskInfo == null) {
        break missingId;
      }

      id = R.id.ly_toolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.ly_unlock_hint;
      LinearLayout lyUnlockHint = ViewBindings.findChildViewById(rootView, id);
      if (lyUnlockHint == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tv_ad_reward_hint;
      TextView tvAdRewardHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRewardHint == null) {
        break missingId;
      }

      id = R.id.tv_ad_reward_hint1;
      TextView tvAdRewardHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRewardHint1 == null) {
        break missingId;
      }

      id = R.id.tv_ad_reward_hint2;
      TextView tvAdRewardHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRewardHint2 == null) {
        break missingId;
      }

      id = R.id.tv_all_done;
      TextView tvAllDone = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDone == null) {
        break missingId;
      }

      id = R.id.tv_listen_time_remaining;
      TextView tvListenTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvListenTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tv_progress_summary;
      TextView tvProgressSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressSummary == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root of another type than LinearLayout.
      return new FragmentAudioTaskBinding((LinearLayout) rootView, btnBack, btnUnlockReward,
          ivMascot, lySteps, lyTaskInfo, lyToolbar, lyUnlockHint, rvTasks, tvAdRewardHint,
          tvAdRewardHint1, tvAdRewardHint2, tvAllDone, tvListenTimeRemaining, tvProgressSummary,
          tvRules, tvTotalCount);
    }
    // The resource name in the message tells which of the sixteen ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
