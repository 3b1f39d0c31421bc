/*
 * Holds typed references to eight child views of the activity_user_posts layout, with the
 * LinearLayout root kept separately. Either inflate overload creates the tree and routes its root
 * through bind. bind looks up each child by id in a fixed order, throws naming the first absent
 * id, and constructs the holder only when all are present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.CommonNoBackgroundLoadingView;

public final class ActivityUserPostsBinding implements ViewBinding {
  /**
   * This is the view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CommonNoBackgroundLoadingView loadingView;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance has passed bind's checks. It stores each
   * reference as given.
   */
  private ActivityUserPostsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull CommonNoBackgroundLoadingView loadingView, @NonNull LinearLayout lyEmpty,
      @NonNull LinearLayout lyToolbar, @NonNull RecyclerView rvPosts,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loadingView = loadingView;
    this.lyEmpty = lyEmpty;
    this.lyToolbar = lyToolbar;
    this.rvPosts = rvPosts;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must put getRoot() into the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise the addView call below throws
   * NullPointerException. Inflating with attachToRoot false keeps the returned view the layout
   * root rather than the parent.
   */
  @NonNull
  public static ActivityUserPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below rootView, so the root's own id never matches. Each found
   * view is cast to its declared type on assignment, which raises ClassCastException on a type
   * mismatch.
   */
  @NonNull
  public static ActivityUserPostsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CommonNoBackgroundLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lyEmpty;
      LinearLayout lyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.rvPosts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      // Example: if swipeRefresh is absent, the five earlier lookups have succeeded and id holds
      // R.id.swipeRefresh. The message then ends with id/swipeRefresh, and tvEmpty and tvTitle are
      // never searched.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root. Argument order must follow the constructor, since lyEmpty
      // and lyToolbar share one type and tvEmpty and tvTitle another, so a swap would still
      // compile.
      return new ActivityUserPostsBinding((LinearLayout) rootView, btnBack, loadingView, lyEmpty,
          lyToolbar, rvPosts, swipeRefresh, tvEmpty, tvTitle);
    }
    // id still holds the failed lookup here, so the name resolved is that view's, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
