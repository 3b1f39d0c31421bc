/*
 * Binds the activity_request_book layout, a LinearLayout root, to typed references for thirteen
 * child views. Among them are four EditText fields, four TextViews named after those fields, two
 * ImageViews, two FrameLayout bars and a TextView used as the submit control. inflate builds the
 * tree and passes its root to bind. bind looks every child up by id, in a fixed order, before
 * calling the private constructor. The first lookup that returns null ends the walk with a
 * NullPointerException naming that id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityRequestBookBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Each EditText has a TextView with a matching name (etAuthor and tvAuthorCount, and so on);
   * this class only hands out both references and does not link them.
   */
  @NonNull
  public final EditText etAuthor;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPlatform;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivHeaderIllus;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvAuthorCount;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvPlatformCount;

  @NonNull
  public final TextView tvTitleCount;

  /**
   * Private so the only way to get an instance is bind, after every lookup has succeeded.
   */
  private ActivityRequestBookBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull ImageView btnBack, @NonNull TextView btnSubmit,
      @NonNull EditText etAuthor, @NonNull EditText etContent, @NonNull EditText etPlatform,
      @NonNull EditText etTitle, @NonNull ImageView ivHeaderIllus, @NonNull FrameLayout topBar,
      @NonNull TextView tvAuthorCount, @NonNull TextView tvContentCount,
      @NonNull TextView tvPlatformCount, @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etAuthor = etAuthor;
    this.etContent = etContent;
    this.etPlatform = etPlatform;
    this.etTitle = etTitle;
    this.ivHeaderIllus = ivHeaderIllus;
    this.topBar = topBar;
    this.tvAuthorCount = tvAuthorCount;
    this.tvContentCount = tvContentCount;
    this.tvPlatformCount = tvPlatformCount;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is returned detached, with no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the LinearLayout itself rather than the parent, which bind
    // then casts; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_request_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBookBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id and is reported below.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById looks only below rootView, never at rootView itself, and each of the
      // thirteen calls searches again from the root.
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      // btnSubmit is typed TextView, so any TextView subclass under btn_submit is accepted; a view
      // of another type fails this assignment with ClassCastException.
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_author;
      EditText etAuthor = ViewBindings.findChildViewById(rootView, id);
      if (etAuthor == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_platform;
      EditText etPlatform = ViewBindings.findChildViewById(rootView, id);
      if (etPlatform == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_header_illus;
      ImageView ivHeaderIllus = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIllus == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_author_count;
      TextView tvAuthorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorCount == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_platform_count;
      TextView tvPlatformCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformCount == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout, even when every
      // child was found.
      return new ActivityRequestBookBinding((LinearLayout) rootView, bottomBar, btnBack, btnSubmit,
          etAuthor, etContent, etPlatform, etTitle, ivHeaderIllus, topBar, tvAuthorCount,
          tvContentCount, tvPlatformCount, tvTitleCount);
    }
    // The message names the full resource, e.g. "com.melvalia.funnycomic:id/tv_title_count".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above, so with et_title and tv_title_count both absent only
    // et_title is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
