/*
 * Gives typed access to the views of the book list square screen. The root is a LinearLayout, and
 * its 13 child views include a loading view, back, search, create and my-list buttons, an
 * empty-state image, two tabs with indicator views, a SwipeRefreshLayout and the RecyclerView.
 * inflate builds the tree and then defers to bind. bind finds each child by id in a fixed order
 * and either returns a complete instance or throws, naming the first missing id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * Immutable after construction; every field is final and non-null once bind succeeds.
 */
public final class ActivityBookListSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's CommonNoBackgroundLoadingView, so the layout must use that class under this
   * id.
   */
  @NonNull
  public final CommonNoBackgroundLoadingView booklistSquareLoading;

  /**
   * Typed ImageButton here, whereas the other two book list bindings use ImageView for their
   * btnBack.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCreateList;

  @NonNull
  public final TextView btnMyList;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ImageView emptyBooklistSquare;

  /**
   * indicatorHot and indicatorNew are typed as plain View, so any view class under these ids
   * satisfies bind.
   */
  @NonNull
  public final View indicatorHot;

  @NonNull
  public final View indicatorNew;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvBookList;

  /**
   * Bound like the other children; bind does not check whether rvBookList sits inside it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshBookListSquare;

  @NonNull
  public final TextView tvTabHot;

  @NonNull
  public final TextView tvTabNew;

  /**
   * Parameter order matches the lookup order in bind, after the root.
   */
  private ActivityBookListSquareBinding(@NonNull LinearLayout rootView,
      @NonNull CommonNoBackgroundLoadingView booklistSquareLoading,
      @NonNull ImageButton btnBack, @NonNull TextView btnCreateList, @NonNull TextView btnMyList,
      @NonNull ImageButton btnSearch, @NonNull ImageView emptyBooklistSquare,
      @NonNull View indicatorHot, @NonNull View indicatorNew, @NonNull LinearLayout lyToolbar,
      @NonNull RecyclerView rvBookList,
      @NonNull SwipeRefreshLayout swipeRefreshBookListSquare, @NonNull TextView tvTabHot,
      @NonNull TextView tvTabNew) {
    this.rootView = rootView;
    this.booklistSquareLoading = booklistSquareLoading;
    this.btnBack = btnBack;
    this.btnCreateList = btnCreateList;
    this.btnMyList = btnMyList;
    this.btnSearch = btnSearch;
    this.emptyBooklistSquare = emptyBooklistSquare;
    this.indicatorHot = indicatorHot;
    this.indicatorNew = indicatorNew;
    this.lyToolbar = lyToolbar;
    this.rvBookList = rvBookList;
    this.swipeRefreshBookListSquare = swipeRefreshBookListSquare;
    this.tvTabHot = tvTabHot;
    this.tvTabNew = tvTabNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookListSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookListSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachRoot false and attaches below only on request. attachToParent
    // true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_book_list_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root LinearLayout. Each lookup must find a view whose class fits
   * its local type; otherwise the typed assignment throws ClassCastException.
   */
  @NonNull
  public static ActivityBookListSquareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null from any lookup breaks here, skipping the return and falling through to the throw.
    missingId: {
      id = R.id.booklistSquareLoading;
      CommonNoBackgroundLoadingView booklistSquareLoading = ViewBindings.findChildViewById(rootView, id);
      if (booklistSquareLoading == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateList;
      TextView btnCreateList = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateList == null) {
        break missingId;
      }

      id = R.id.btnMyList;
      TextView btnMyList = ViewBindings.findChildViewById(rootView, id);
      if (btnMyList == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.emptyBooklistSquare;
      ImageView emptyBooklistSquare = ViewBindings.findChildViewById(rootView, id);
      if (emptyBooklistSquare == null) {
        break missingId;
      }

      id = R.id.indicatorHot;
      // Declared as View, so this lookup fails only on absence, never on the view's class.
      View indicatorHot = ViewBindings.findChildViewById(rootView, id);
      if (indicatorHot == null) {
        break missingId;
      }

      id = R.id.indicatorNew;
      View indicatorNew = ViewBindings.findChildViewById(rootView, id);
      if (indicatorNew == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.rvBookList;
      RecyclerView rvBookList = ViewBindings.findChildViewById(rootView, id);
      if (rvBookList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshBookListSquare;
      SwipeRefreshLayout swipeRefreshBookListSquare = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshBookListSquare == null) {
        break missingId;
      }

      id = R.id.tvTabHot;
      TextView tvTabHot = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHot == null) {
        break missingId;
      }

      id = R.id.tvTabNew;
      TextView tvTabNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNew == null) {
        break missingId;
      }

      // Reached only once all 13 children are non-null; the LinearLayout cast can still fail if
      // the root is another type.
      return new ActivityBookListSquareBinding((LinearLayout) rootView, booklistSquareLoading,
          btnBack, btnCreateList, btnMyList, btnSearch, emptyBooklistSquare, indicatorHot,
          indicatorNew, lyToolbar, rvBookList, swipeRefreshBookListSquare, tvTabHot, tvTabNew);
    }
    // Resolves the last id tried into its resource name. For example, if tvTabHot is missing, id
    // is R.id.tvTabHot and the message ends with package:id/tvTabHot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
