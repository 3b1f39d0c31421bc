/*
 * Gives typed references to the views of the activity_author_works layout under a FrameLayout
 * root. The inflate overloads build the tree and call bind. bind checks each required id in order
 * and throws a NullPointerException naming the first one absent, so a binding is built only when
 * all of them exist.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityAuthorWorksBinding implements ViewBinding {
  /**
   * Returned by getRoot; distinct from topBar, which is a separate FrameLayout found by id inside
   * this root.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * 漫画列表
   */
  @NonNull
  public final RecyclerView rvWorks;

  /**
   * 顶部栏
   */
  @NonNull
  public final FrameLayout topBar;

  /**
   * 状态文本
   */
  @NonNull
  public final TextView tvState;

  /**
   * 顶部栏标题
   */
  @NonNull
  public final TextView tvTopBarTitle;

  /**
   * Private; bind is its only caller and passes it only views that were found.
   */
  private ActivityAuthorWorksBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView rvWorks, @NonNull FrameLayout topBar, @NonNull TextView tvState,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvWorks = rvWorks;
    this.topBar = topBar;
    this.tvState = tvState;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflating
    // unattached.
    View root = inflater.inflate(R.layout.activity_author_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorWorksBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Checked in the order btn_back, rv_works, top_bar, tv_state, tv_top_bar_title; the first one
    // missing is the one named in the error.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_works;
      RecyclerView rvWorks = ViewBindings.findChildViewById(rootView, id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_top_bar_title;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityAuthorWorksBinding((FrameLayout) rootView, btnBack, rvWorks, topBar,
          tvState, tvTopBarTitle);
    }
    // For a missing tv_state, the message reads "Missing required view with ID: " followed by the
    // package name and ":id/tv_state".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
