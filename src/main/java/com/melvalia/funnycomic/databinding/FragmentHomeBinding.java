/*
 * Wraps the view tree inflated from R.layout.fragment_home, whose root must be a LinearLayout, and
 * exposes ten of its descendants as typed final fields. Both inflate overloads end in bind, which
 * can also be called on a tree inflated elsewhere. bind looks up every id in a fixed order and
 * calls the private constructor only when all ten are found, so a binding either holds every view
 * or is never created. A missing view is reported as a NullPointerException that names the first
 * absent id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.DirectionalSwipeRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is the same object bind received, narrowed
   * by the cast there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the private constructor, and only bind calls that constructor
   * after all lookups succeed, so no field is null on a binding a caller can obtain.
   */
  @NonNull
  public final TextView etSearch;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final LinearLayout headerOverlay;

  @NonNull
  public final HorizontalScrollView hsvCategoryTabs;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llCategoryTabs;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final DirectionalSwipeRefreshLayout swipeRefreshHome;

  @NonNull
  public final LinearLayout userAvatarContainer;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView etSearch,
      @NonNull View headerDivider, @NonNull LinearLayout headerOverlay,
      @NonNull HorizontalScrollView hsvCategoryTabs, @NonNull ImageView ivSearchIcon,
      @NonNull LinearLayout llCategoryTabs, @NonNull LinearLayout searchBarContainer,
      @NonNull DirectionalSwipeRefreshLayout swipeRefreshHome,
      @NonNull LinearLayout userAvatarContainer, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.headerDivider = headerDivider;
    this.headerOverlay = headerOverlay;
    this.hsvCategoryTabs = hsvCategoryTabs;
    this.ivSearchIcon = ivSearchIcon;
    this.llCategoryTabs = llCategoryTabs;
    this.searchBarContainer = searchBarContainer;
    this.swipeRefreshHome = swipeRefreshHome;
    this.userAvatarContainer = userAvatarContainer;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are dropped and nothing is attached, so the
    // caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than parent,
    // which is what bind needs; a non-null parent still lets the inflater build layout params for
    // that root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Returning at the end of the block is the only success path; any break skips the remaining
    // lookups and falls through to the error lines after the block.
    missingId: {
      id = R.id.et_search;
      // findChildViewById searches only below rootView, not rootView itself. Its generic result is
      // cast to TextView on assignment, so a view of another class under this id throws
      // ClassCastException instead of producing the missing-view message.
      TextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_overlay;
      LinearLayout headerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = R.id.hsv_category_tabs;
      HorizontalScrollView hsvCategoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (hsvCategoryTabs == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_category_tabs;
      LinearLayout llCategoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryTabs == null) {
        break missingId;
      }

      id = R.id.search_bar_container;
      LinearLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_home;
      DirectionalSwipeRefreshLayout swipeRefreshHome = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHome == null) {
        break missingId;
      }

      id = R.id.user_avatar_container;
      LinearLayout userAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarContainer == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root cast is independent of the lookups, so a layout whose root is not a LinearLayout
      // passes every check and then fails here.
      return new FragmentHomeBinding((LinearLayout) rootView, etSearch, headerDivider,
          headerOverlay, hsvCategoryTabs, ivSearchIcon, llCategoryTabs, searchBarContainer,
          swipeRefreshHome, userAvatarContainer, vpContent);
    }
    // Converts the saved int id to its package-qualified resource name. For example, a missing
    // header_divider yields a name ending in id/header_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
