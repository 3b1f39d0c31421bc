/*
 * Binds the fragment_book_list_square_page layout, rooted in a FrameLayout, to an ImageView, a
 * RecyclerView and two view classes from the app's ui.widget package. The inflate overloads
 * inflate the layout detached, add it to the parent only on request, and pass the root to bind.
 * bind finds the four children in field order and calls the private constructor only when all four
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.CommonNoBackgroundLoadingView;
import com.melvalia.funnycomic.ui.widget.DirectionalSwipeRefreshLayout;

@SuppressWarnings("ALL")
public final class FragmentBookListSquarePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptySquarePage;

  @NonNull
  public final RecyclerView rvSquarePage;

  @NonNull
  public final CommonNoBackgroundLoadingView squarePageLoading;

  @NonNull
  public final DirectionalSwipeRefreshLayout swipeRefreshSquarePage;

  /**
   * The argument order must match the call in bind; each field is assigned once here and is final.
   */
  private FragmentBookListSquarePageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptySquarePage, @NonNull RecyclerView rvSquarePage,
      @NonNull CommonNoBackgroundLoadingView squarePageLoading,
      @NonNull DirectionalSwipeRefreshLayout swipeRefreshSquarePage) {
    this.rootView = rootView;
    this.emptySquarePage = emptySquarePage;
    this.rvSquarePage = rvSquarePage;
    this.squarePageLoading = squarePageLoading;
    this.swipeRefreshSquarePage = swipeRefreshSquarePage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookListSquarePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookListSquarePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself and parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_book_list_square_page, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookListSquarePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, a root that has empty_square_page and rv_square_page but no square_page_loading
    // breaks out at the third check. id is left at R.id.square_page_loading, and
    // swipe_refresh_square_page is never looked up.
    missingId: {
      id = R.id.empty_square_page;
      ImageView emptySquarePage = ViewBindings.findChildViewById(rootView, id);
      if (emptySquarePage == null) {
        break missingId;
      }

      id = R.id.rv_square_page;
      RecyclerView rvSquarePage = ViewBindings.findChildViewById(rootView, id);
      if (rvSquarePage == null) {
        break missingId;
      }

      id = R.id.square_page_loading;
      CommonNoBackgroundLoadingView squarePageLoading = ViewBindings.findChildViewById(rootView, id);
      if (squarePageLoading == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_square_page;
      DirectionalSwipeRefreshLayout swipeRefreshSquarePage = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSquarePage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentBookListSquarePageBinding((FrameLayout) rootView, emptySquarePage,
          rvSquarePage, squarePageLoading, swipeRefreshSquarePage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
