/*
 * Binds the comic discussion screen's layout, whose root is a LinearLayout, to fourteen typed view
 * references, including a custom loading view and a swipe-to-refresh container. It follows the
 * same flow as the detail screen binding. Either inflate overload inflates the layout and passes
 * its root to bind. bind resolves each child in order and builds the object only when all are
 * present, otherwise throwing with the first missing view's resource name.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Holds one final reference per view, all set once by the private constructor from values bind has
 * already checked.
 */
public final class ActivityComicDiscussionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final LinearLayout btnSortToggle;

  @NonNull
  public final EditText etReply;

  @NonNull
  public final ImageView ivSortIcon;

  /**
   * Typed as the app's own widget class, so the layout must use that class for this id or the
   * lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final CommonNoBackgroundLoadingView loadingView;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvSortLabel;

  @NonNull
  public final TextView tvTitle;

  private ActivityComicDiscussionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView btnBack, @NonNull TextView btnSend,
      @NonNull LinearLayout btnSortToggle, @NonNull EditText etReply, @NonNull ImageView ivSortIcon,
      @NonNull CommonNoBackgroundLoadingView loadingView, @NonNull LinearLayout lyEmpty,
      @NonNull LinearLayout lyToolbar, @NonNull RecyclerView rvComments,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvSortLabel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.btnSortToggle = btnSortToggle;
    this.etReply = etReply;
    this.ivSortIcon = ivSortIcon;
    this.loadingView = loadingView;
    this.lyEmpty = lyEmpty;
    this.lyToolbar = lyToolbar;
    this.rvComments = rvComments;
    this.swipeRefresh = swipeRefresh;
    this.tvSortLabel = tvSortLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when supplied, only supplies layout parameters during inflation. Attaching is done
   * manually below, and attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityComicDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comic_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout, since the final cast requires it even after every
   * child lookup succeeds.
   */
  @NonNull
  public static ActivityComicDiscussionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Each null breaks out of this labelled block with id still set to the failing lookup. If
    // etReply were absent, for example, the four lookups before it succeed and the error names
    // etReply's resource.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSortToggle;
      LinearLayout btnSortToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnSortToggle == null) {
        break missingId;
      }

      id = R.id.etReply;
      EditText etReply = ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.ivSortIcon;
      ImageView ivSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIcon == null) {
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

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvSortLabel;
      TextView tvSortLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSortLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all thirteen child lookups succeeded, so no field of the returned
      // binding is null.
      return new ActivityComicDiscussionBinding((LinearLayout) rootView, bottomBar, btnBack,
          btnSend, btnSortToggle, etReply, ivSortIcon, loadingView, lyEmpty, lyToolbar, rvComments,
          swipeRefresh, tvSortLabel, tvTitle);
    }
    // Converts the integer id left by the failed lookup into its full resource name for the
    // exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
