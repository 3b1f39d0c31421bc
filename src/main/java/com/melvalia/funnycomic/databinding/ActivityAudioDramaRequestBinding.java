/*
 * Holds typed references to the views of the activity_audio_drama_request layout, whose root must
 * be a LinearLayout. The inflate overloads build the tree and pass its root to bind, which checks
 * twelve required ids in a fixed order and throws a NullPointerException naming the first one
 * missing. When every lookup succeeds, bind hands the root and all twelve views to the private
 * constructor, which only stores them in final fields.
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

public final class ActivityAudioDramaRequestBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a LinearLayout, matching the cast made in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as TextView, so any TextView subclass, Button included, passes the lookup under
   * btn_submit.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etAuthor;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPlatform;

  @NonNull
  public final EditText etTitle;

  /**
   * Same top_bar id as in the detail binding but a FrameLayout here; a view of another type under
   * this id fails bind with ClassCastException.
   */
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
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private ActivityAudioDramaRequestBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull ImageView btnBack, @NonNull TextView btnSubmit,
      @NonNull EditText etAuthor, @NonNull EditText etContent, @NonNull EditText etPlatform,
      @NonNull EditText etTitle, @NonNull FrameLayout topBar, @NonNull TextView tvAuthorCount,
      @NonNull TextView tvContentCount, @NonNull TextView tvPlatformCount,
      @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etAuthor = etAuthor;
    this.etContent = etContent;
    this.etPlatform = etPlatform;
    this.etTitle = etTitle;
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
  public static ActivityAudioDramaRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the three-argument overload never
    // dereferences parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioDramaRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. The parent only supplies
    // layout params, and the root is added to it below when requested, in which case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_audio_drama_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioDramaRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each search, so on any break it holds the failing id; with et_author
    // and et_title both absent, et_author is reported because it is checked first.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById yields null when nothing beneath rootView has this id, which is the case
      // that breaks out of the block.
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

      // All twelve views were found; casting rootView throws ClassCastException if the root is not
      // a LinearLayout.
      return new ActivityAudioDramaRequestBinding((LinearLayout) rootView, bottomBar, btnBack,
          btnSubmit, etAuthor, etContent, etPlatform, etTitle, topBar, tvAuthorCount,
          tvContentCount, tvPlatformCount, tvTitleCount);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
