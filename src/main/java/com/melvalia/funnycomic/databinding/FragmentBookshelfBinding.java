/*
 * Holds typed references to the views of R.layout.fragment_bookshelf so callers avoid repeated id
 * lookups. The inflate overloads inflate that layout and hand the new root to bind, and bind can
 * also be called directly on a root inflated elsewhere. bind resolves twenty-two child ids, stops
 * at the first one it cannot find and throws, and otherwise passes every reference to the private
 * constructor. The resulting object does not change: all fields are final and set once, and
 * getRoot returns the same root that bind received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;

public final class FragmentBookshelfBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout so callers can use it as a LinearLayout without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomEditBar;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final TextView btnMove;

  @NonNull
  public final TextView btnMoveToCloud;

  @NonNull
  public final TextView btnMoveToLocal;

  @NonNull
  public final LinearLayout btnSelectAll;

  @NonNull
  public final LinearLayout headerTabBar;

  @NonNull
  public final ImageView ivSelectAllIcon;

  /**
   * The four tab indicator fields are declared as plain View, so calling anything beyond View
   * methods on them needs a cast.
   */
  @NonNull
  public final View tabIndicatorBooklist;

  @NonNull
  public final View tabIndicatorFavorites;

  @NonNull
  public final View tabIndicatorHistory;

  @NonNull
  public final View tabIndicatorLocalFav;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvSelectAllLabel;

  @NonNull
  public final TextView tvTabBooklist;

  @NonNull
  public final TextView tvTabFavorites;

  @NonNull
  public final TextView tvTabHistory;

  @NonNull
  public final TextView tvTabLocalFav;

  @NonNull
  public final View vSelectAllBg;

  @NonNull
  public final View vSelectAllSelected;

  /**
   * The only ViewPager2 in this binding; like every other field it is non-null once bind succeeds,
   * because bind throws rather than pass a null.
   */
  @NonNull
  public final ViewPager2 vpContent;

  private FragmentBookshelfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomEditBar, @NonNull TextView btnDelete, @NonNull ImageView btnEdit,
      @NonNull TextView btnMove, @NonNull TextView btnMoveToCloud,
      @NonNull TextView btnMoveToLocal, @NonNull LinearLayout btnSelectAll,
      @NonNull LinearLayout headerTabBar, @NonNull ImageView ivSelectAllIcon,
      @NonNull View tabIndicatorBooklist, @NonNull View tabIndicatorFavorites,
      @NonNull View tabIndicatorHistory, @NonNull View tabIndicatorLocalFav,
      @NonNull TextView tvDone, @NonNull TextView tvSelectAllLabel, @NonNull TextView tvTabBooklist,
      @NonNull TextView tvTabFavorites, @NonNull TextView tvTabHistory,
      @NonNull TextView tvTabLocalFav, @NonNull View vSelectAllBg,
      @NonNull View vSelectAllSelected, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.bottomEditBar = bottomEditBar;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnMove = btnMove;
    this.btnMoveToCloud = btnMoveToCloud;
    this.btnMoveToLocal = btnMoveToLocal;
    this.btnSelectAll = btnSelectAll;
    this.headerTabBar = headerTabBar;
    this.ivSelectAllIcon = ivSelectAllIcon;
    this.tabIndicatorBooklist = tabIndicatorBooklist;
    this.tabIndicatorFavorites = tabIndicatorFavorites;
    this.tabIndicatorHistory = tabIndicatorHistory;
    this.tabIndicatorLocalFav = tabIndicatorLocalFav;
    this.tvDone = tvDone;
    this.tvSelectAllLabel = tvSelectAllLabel;
    this.tvTabBooklist = tvTabBooklist;
    this.tvTabFavorites = tvTabFavorites;
    this.tvTabHistory = tvTabHistory;
    this.tvTabLocalFav = tvTabLocalFav;
    this.vSelectAllBg = vSelectAllBg;
    this.vSelectAllSelected = vSelectAllSelected;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params declared on the layout's root are not applied and
   * the caller must size the root or add it to a container itself.
   */
  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate while always using false turns the layout root's attributes into
   * layout params for that parent, yet returns the inflated root itself rather than the parent.
   * When attachToParent is true the root is then added by hand, so parent must be non-null in that
   * case or the addView call throws a NullPointerException.
   */
  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_bookshelf or a view laid out the same way: each child is
   * looked up by id beneath it, and the final cast throws ClassCastException if the root is not a
   * LinearLayout.
   */
  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the return while id still holds the id
    // that was last tried, so one shared error path can name it.
    missingId: {
      id = R.id.bottom_edit_bar;
      LinearLayout bottomEditBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomEditBar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_move;
      TextView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btn_move_to_cloud;
      TextView btnMoveToCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToCloud == null) {
        break missingId;
      }

      id = R.id.btn_move_to_local;
      TextView btnMoveToLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToLocal == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      LinearLayout btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.header_tab_bar;
      LinearLayout headerTabBar = ViewBindings.findChildViewById(rootView, id);
      if (headerTabBar == null) {
        break missingId;
      }

      id = R.id.iv_select_all_icon;
      ImageView ivSelectAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAllIcon == null) {
        break missingId;
      }

      id = R.id.tab_indicator_booklist;
      View tabIndicatorBooklist = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorBooklist == null) {
        break missingId;
      }

      id = R.id.tab_indicator_favorites;
      View tabIndicatorFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorFavorites == null) {
        break missingId;
      }

      id = R.id.tab_indicator_history;
      View tabIndicatorHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorHistory == null) {
        break missingId;
      }

      id = R.id.tab_indicator_local_fav;
      View tabIndicatorLocalFav = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorLocalFav == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_select_all_label;
      TextView tvSelectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAllLabel == null) {
        break missingId;
      }

      id = R.id.tv_tab_booklist;
      TextView tvTabBooklist = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBooklist == null) {
        break missingId;
      }

      id = R.id.tv_tab_favorites;
      TextView tvTabFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFavorites == null) {
        break missingId;
      }

      id = R.id.tv_tab_history;
      TextView tvTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHistory == null) {
        break missingId;
      }

      id = R.id.tv_tab_local_fav;
      TextView tvTabLocalFav = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLocalFav == null) {
        break missingId;
      }

      id = R.id.v_select_all_bg;
      View vSelectAllBg = ViewBindings.findChildViewById(rootView, id);
      if (vSelectAllBg == null) {
        break missingId;
      }

      id = R.id.v_select_all_selected;
      View vSelectAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelectAllSelected == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the root itself is cast here
      // rather than checked, because it was never looked up by id.
      return new FragmentBookshelfBinding((LinearLayout) rootView, bottomEditBar, btnDelete, btnEdit,
          btnMove, btnMoveToCloud, btnMoveToLocal, btnSelectAll, headerTabBar, ivSelectAllIcon,
          tabIndicatorBooklist, tabIndicatorFavorites, tabIndicatorHistory, tabIndicatorLocalFav,
          tvDone, tvSelectAllLabel, tvTabBooklist, tvTabFavorites, tvTabHistory, tvTabLocalFav,
          vSelectAllBg, vSelectAllSelected, vpContent);
    }
    // Reached only after a break. getResourceName turns the int id into a readable name for the
    // message, e.g. com.melvalia.funnycomic:id/vp_content when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a view fail at bind time with that view named,
    // instead of failing later where the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
