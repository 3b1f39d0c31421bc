/*
 * Wraps the comic picker screen's layout in a holder object whose public final fields point at its
 * named child views. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing tree to bind. Both paths end in bind, which looks up every child by id and only
 * then calls the private constructor. If any id is absent, the lookup stops with an exception, so
 * a binding that exists has every field set. The root must be a LinearLayout, as the cast in bind
 * requires.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

/**
 * Holds fifteen view references, the root plus fourteen children, each fixed once at construction
 * and never reassigned.
 */
public final class ActivityComicPickerBinding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot, which returns it typed as
   * LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View indicatorFavorite;

  @NonNull
  public final View indicatorSearch;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final LinearLayout panelFavorite;

  @NonNull
  public final LinearLayout panelSearch;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView tabFavorite;

  @NonNull
  public final TextView tabSearch;

  @NonNull
  public final TextView tvFavoriteEmpty;

  @NonNull
  public final TextView tvSearchHint;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null;
   * each argument is stored unchanged.
   */
  private ActivityComicPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnConfirm, @NonNull EditText etSearch, @NonNull View indicatorFavorite,
      @NonNull View indicatorSearch, @NonNull LinearLayout lyToolbar,
      @NonNull LinearLayout panelFavorite, @NonNull LinearLayout panelSearch,
      @NonNull RecyclerView rvFavorites, @NonNull RecyclerView rvSearchResults,
      @NonNull TextView tabFavorite, @NonNull TextView tabSearch,
      @NonNull TextView tvFavoriteEmpty, @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.etSearch = etSearch;
    this.indicatorFavorite = indicatorFavorite;
    this.indicatorSearch = indicatorSearch;
    this.lyToolbar = lyToolbar;
    this.panelFavorite = panelFavorite;
    this.panelSearch = panelSearch;
    this.rvFavorites = rvFavorites;
    this.rvSearchResults = rvSearchResults;
    this.tabFavorite = tabFavorite;
    this.tabSearch = tabSearch;
    this.tvFavoriteEmpty = tvFavoriteEmpty;
    this.tvSearchHint = tvSearchHint;
  }

  /**
   * Returns the same root instance on every call; the LinearLayout return type narrows the View
   * that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; a non-null parent only supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_comic_picker, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id still names
    // the view that was not found. Lookups run in a fixed order and stop at the first failure:
    // with both btnBack and etSearch absent, the error names btnBack.
    missingId: {
      id = R.id.btnBack;
      // The typed local depends on the layout's view class matching; if the id belongs to a
      // different kind of view, the assignment throws ClassCastException.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.indicatorFavorite;
      View indicatorFavorite = ViewBindings.findChildViewById(rootView, id);
      if (indicatorFavorite == null) {
        break missingId;
      }

      id = R.id.indicatorSearch;
      View indicatorSearch = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSearch == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.panelFavorite;
      LinearLayout panelFavorite = ViewBindings.findChildViewById(rootView, id);
      if (panelFavorite == null) {
        break missingId;
      }

      id = R.id.panelSearch;
      LinearLayout panelSearch = ViewBindings.findChildViewById(rootView, id);
      if (panelSearch == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.tabFavorite;
      TextView tabFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tabFavorite == null) {
        break missingId;
      }

      id = R.id.tabSearch;
      TextView tabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabSearch == null) {
        break missingId;
      }

      id = R.id.tvFavoriteEmpty;
      TextView tvFavoriteEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteEmpty == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root view is not a LinearLayout.
      return new ActivityComicPickerBinding((LinearLayout) rootView, btnBack, btnConfirm, etSearch,
          indicatorFavorite, indicatorSearch, lyToolbar, panelFavorite, panelSearch, rvFavorites,
          rvSearchResults, tabFavorite, tabSearch, tvFavoriteEmpty, tvSearchHint);
    }
    // getResourceName turns the numeric id left over from the failed step into its readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
