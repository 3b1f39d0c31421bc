/*
 * Binds the view tree of R.layout.fragment_bookshelf_booklist_sub, whose root is a FrameLayout, to
 * five typed references: a LinearLayout, two TextViews, a RecyclerView and the app's
 * DirectionalSwipeRefreshLayout. inflate produces the root and calls bind, which checks the five
 * ids in order and throws on the first one it cannot find. The private constructor is reached only
 * when all five are found.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.DirectionalSwipeRefreshLayout;

public final class FragmentBookshelfBooklistSubBinding implements ViewBinding {
  /**
   * Unlike the other bookshelf bindings here, this root is a FrameLayout, and getRoot returns it
   * with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyBooklist;

  @NonNull
  public final RecyclerView rvBooklist;

  @NonNull
  public final DirectionalSwipeRefreshLayout swipeRefreshBooklist;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  private FragmentBookshelfBooklistSubBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyBooklist, @NonNull RecyclerView rvBooklist,
      @NonNull DirectionalSwipeRefreshLayout swipeRefreshBooklist,
      @NonNull TextView tvEmptySubtitle, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.emptyBooklist = emptyBooklist;
    this.rvBooklist = rvBooklist;
    this.swipeRefreshBooklist = swipeRefreshBooklist;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookshelfBooklistSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; inflate is always given false, so bind
   * receives the inflated root and not the parent.
   */
  @NonNull
  public static FragmentBookshelfBooklistSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookshelf_booklist_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to FrameLayout only after the five lookups pass, so a root of the wrong class
   * shows up as a ClassCastException rather than as a missing-id error.
   */
  @NonNull
  public static FragmentBookshelfBooklistSubBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // break skips the return below and leaves id holding the id that failed, which the code after
    // the block turns into the message.
    missingId: {
      id = R.id.empty_booklist;
      LinearLayout emptyBooklist = ViewBindings.findChildViewById(rootView, id);
      if (emptyBooklist == null) {
        break missingId;
      }

      id = R.id.rv_booklist;
      RecyclerView rvBooklist = ViewBindings.findChildViewById(rootView, id);
      if (rvBooklist == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_booklist;
      DirectionalSwipeRefreshLayout swipeRefreshBooklist = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshBooklist == null) {
        break missingId;
      }

      id = R.id.tv_empty_subtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      return new FragmentBookshelfBooklistSubBinding((FrameLayout) rootView, emptyBooklist, rvBooklist,
          swipeRefreshBooklist, tvEmptySubtitle, tvEmptyTitle);
    }
    // Turns the int id into its full resource name, such as com.melvalia.funnycomic:id/rv_booklist
    // when the RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
