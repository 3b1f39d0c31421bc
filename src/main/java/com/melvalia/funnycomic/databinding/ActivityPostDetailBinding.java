/*
 * Binds the activity_post_detail layout to typed view references. inflate builds the view tree and
 * hands its root to bind. bind looks up eight child views by id and passes them, with the root
 * cast to LinearLayout, to the private constructor. The object keeps no state beyond these
 * references, and each is fixed once construction ends. Callers can inflate a new tree or call
 * bind on one they already hold; either way, a lookup that finds nothing ends in a
 * NullPointerException naming that id.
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

public final class ActivityPostDetailBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, whose return type narrows the interface's View
   * to LinearLayout and spares callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etReply;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityPostDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull ImageView btnBack, @NonNull ImageView btnMore, @NonNull TextView btnSend,
      @NonNull EditText etReply, @NonNull LinearLayout lyToolbar, @NonNull RecyclerView rvDetail,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.etReply = etReply;
    this.lyToolbar = lyToolbar;
    this.rvDetail = rvDetail;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here because with true inflate would return the parent rather
    // than the layout's own root, and bind would then search and cast the wrong view; attaching is
    // done afterwards, and a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id and is reported below.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches only the views below rootView, not rootView itself, and returns
      // null when none of them has this id.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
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

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.rvDetail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // even when all eight children were found.
      return new ActivityPostDetailBinding((LinearLayout) rootView, bottomBar, btnBack, btnMore,
          btnSend, etReply, lyToolbar, rvDetail, swipeRefresh);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.melvalia.funnycomic:id/rvDetail".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first failure: if btnBack and etReply were both absent, id still holds
    // R.id.btnBack at the break, so only btnBack is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
