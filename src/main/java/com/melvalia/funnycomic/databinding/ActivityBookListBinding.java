/*
 * Gives typed access to the views of the book list screen: a root LinearLayout and 13 child views,
 * covering the toolbar buttons, the three tabs, the user header and the RecyclerView. Callers get
 * an instance either from inflate, which builds the view tree first, or from bind, when the tree
 * already exists; both paths end in bind. bind looks up every child by id and hands them to the
 * private constructor. If any child is missing, binding stops with an exception, so every instance
 * that exists has all its fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

/**
 * All fields are final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class ActivityBookListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCreateList;

  @NonNull
  public final TextView btnManage;

  @NonNull
  public final TextView btnSort;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvBookList;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabPrivate;

  @NonNull
  public final TextView tabPublic;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserStats;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ActivityBookListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnCreateList, @NonNull TextView btnManage, @NonNull TextView btnSort,
      @NonNull ImageView ivManage, @NonNull ImageView ivUserAvatar,
      @NonNull LinearLayout lyToolbar, @NonNull RecyclerView rvBookList, @NonNull TextView tabAll,
      @NonNull TextView tabPrivate, @NonNull TextView tabPublic, @NonNull TextView tvUserName,
      @NonNull TextView tvUserStats) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateList = btnCreateList;
    this.btnManage = btnManage;
    this.btnSort = btnSort;
    this.ivManage = ivManage;
    this.ivUserAvatar = ivUserAvatar;
    this.lyToolbar = lyToolbar;
    this.rvBookList = rvBookList;
    this.tabAll = tabAll;
    this.tabPrivate = tabPrivate;
    this.tabPublic = tabPublic;
    this.tvUserName = tvUserName;
    this.tvUserStats = tvUserStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachRoot false and then adds the root by hand when asked; the parent
   * still supplies layout params during inflation. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root LinearLayout. A root of another type can pass every lookup
   * but then fails the cast in the return with a ClassCastException.
   */
  @NonNull
  public static ActivityBookListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks out of this labeled block and skips the return. Control therefore
    // reaches the throw below only when a view is missing.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateList;
      TextView btnCreateList = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateList == null) {
        break missingId;
      }

      id = R.id.btnManage;
      TextView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btnSort;
      TextView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.ivManage;
      ImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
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

      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabPrivate;
      TextView tabPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tabPrivate == null) {
        break missingId;
      }

      id = R.id.tabPublic;
      TextView tabPublic = ViewBindings.findChildViewById(rootView, id);
      if (tabPublic == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserStats;
      TextView tvUserStats = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStats == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, because several share a
      // type and a swap would still compile.
      return new ActivityBookListBinding((LinearLayout) rootView, btnBack, btnCreateList, btnManage,
          btnSort, ivManage, ivUserAvatar, lyToolbar, rvBookList, tabAll, tabPrivate, tabPublic,
          tvUserName, tvUserStats);
    }
    // Turns the numeric id into its resource name for the message. For example, if btnCreateList
    // is the first lookup to fail, id still holds R.id.btnCreateList and the message ends with a
    // name of the form package:id/btnCreateList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
