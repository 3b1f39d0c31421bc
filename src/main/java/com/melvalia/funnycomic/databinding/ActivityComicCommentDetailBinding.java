/*
 * Holds typed references to the activity_comic_comment_detail layout, a LinearLayout root
 * containing a toolbar with back button and title, a swipe-to-refresh RecyclerView of replies, an
 * empty-state block, a loading view and a bottom bar with a reply EditText and send button.
 * inflate creates the tree and passes it to bind, which resolves all ten children by id in a fixed
 * order. The first one that is missing ends the lookup with a NullPointerException naming it. Only
 * a fully resolved set of views reaches the private constructor.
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

public final class ActivityComicCommentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etReply;

  /**
   * Its type is the app's own CommonNoBackgroundLoadingView, so the layout must declare that exact
   * class under this id, not a plain View.
   */
  @NonNull
  public final CommonNoBackgroundLoadingView loadingView;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvReplies;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind after all ten lookups are non-null, so callers can use every field
   * without null checks.
   */
  private ActivityComicCommentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView btnBack, @NonNull TextView btnSend,
      @NonNull EditText etReply, @NonNull CommonNoBackgroundLoadingView loadingView,
      @NonNull LinearLayout lyEmpty, @NonNull LinearLayout lyToolbar, @NonNull RecyclerView rvReplies,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.etReply = etReply;
    this.loadingView = loadingView;
    this.lyEmpty = lyEmpty;
    this.lyToolbar = lyToolbar;
    this.rvReplies = rvReplies;
    this.swipeRefresh = swipeRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no container LayoutParams and stays unattached.
   */
  @NonNull
  public static ActivityComicCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself, which bind
    // needs; the optional attach is done manually below.
    View root = inflater.inflate(R.layout.activity_comic_comment_detail, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicCommentDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before every lookup, breaking out leaves it holding the first view that
    // was not found. For example, if etReply and tvTitle are both absent, the error names etReply,
    // which is checked earlier.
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

      id = R.id.etReply;
      EditText etReply = ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // findChildViewById is generic, so its result is assigned straight to the custom type.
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

      id = R.id.rvReplies;
      RecyclerView rvReplies = ViewBindings.findChildViewById(rootView, id);
      if (rvReplies == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout; the root itself is
      // never matched by the id lookups.
      return new ActivityComicCommentDetailBinding((LinearLayout) rootView, bottomBar, btnBack,
          btnSend, etReply, loadingView, lyEmpty, lyToolbar, rvReplies, swipeRefresh, tvTitle);
    }
    // Turns the saved numeric id into a package:type/name string so the exception message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
