/*
 * Binds the fragment_circle_tab_page layout, whose root must be a SwipeRefreshLayout, to typed
 * fields: four children looked up by id plus the root itself as swipeRefresh. inflate builds the
 * tree, then bind looks up each child in order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentCircleTabPageBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CommonNoBackgroundLoadingView loadingView;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  private FragmentCircleTabPageBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CommonNoBackgroundLoadingView loadingView, @NonNull LinearLayout lyEmpty,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.lyEmpty = lyEmpty;
    this.rvList = rvList;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCircleTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircleTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the SwipeRefreshLayout root that bind expects.
    // Attaching afterwards requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_circle_tab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircleTabPageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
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

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root itself rather than a child, so it is cast instead of searched for. swipeRefresh
      // and rootView are the same object, and its id can never appear in the missing-view message.
      // The cast runs after three lookups have passed, so a root of another type throws
      // ClassCastException here, before tvEmpty is checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentCircleTabPageBinding((SwipeRefreshLayout) rootView, loadingView, lyEmpty,
          rvList, swipeRefresh, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, with id holding the first absent child. The numeric id is turned
    // into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
