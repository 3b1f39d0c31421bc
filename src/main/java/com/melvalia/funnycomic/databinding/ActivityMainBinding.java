/*
 * Holds typed references to the seventeen views of the main layout. Five tabs named bookshelf,
 * category, home, profile and promo each get a LinearLayout, an ImageView and a TextView field,
 * and the layout also has a container LinearLayout and a FrameLayout named fragmentContainer. The
 * inflate methods build the layout and hand its root to bind, which can also be called directly on
 * an existing tree. bind finds each view by id in alphabetical order of its id and builds the
 * object only if none is missing; otherwise it throws with the resource name of the first missing
 * id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top view of the layout, a FrameLayout; only getRoot exposes it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomNavContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Each tab has three fields sharing one suffix: the tab LinearLayout, its ivTab ImageView and
   * its tvTab TextView. All fifteen have separate ids, so each must exist in the layout for bind
   * to succeed.
   */
  @NonNull
  public final ImageView ivTabBookshelf;

  @NonNull
  public final ImageView ivTabCategory;

  @NonNull
  public final ImageView ivTabHome;

  @NonNull
  public final ImageView ivTabProfile;

  @NonNull
  public final ImageView ivTabPromo;

  @NonNull
  public final LinearLayout tabBookshelf;

  @NonNull
  public final LinearLayout tabCategory;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final LinearLayout tabProfile;

  @NonNull
  public final LinearLayout tabPromo;

  @NonNull
  public final TextView tvTabBookshelf;

  @NonNull
  public final TextView tvTabCategory;

  @NonNull
  public final TextView tvTabHome;

  @NonNull
  public final TextView tvTabProfile;

  @NonNull
  public final TextView tvTabPromo;

  /**
   * Only bind calls this private constructor, after every argument has been checked non-null;
   * nothing here validates them again.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomNavContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivTabBookshelf, @NonNull ImageView ivTabCategory,
      @NonNull ImageView ivTabHome, @NonNull ImageView ivTabProfile, @NonNull ImageView ivTabPromo,
      @NonNull LinearLayout tabBookshelf, @NonNull LinearLayout tabCategory,
      @NonNull LinearLayout tabHome, @NonNull LinearLayout tabProfile,
      @NonNull LinearLayout tabPromo, @NonNull TextView tvTabBookshelf,
      @NonNull TextView tvTabCategory, @NonNull TextView tvTabHome, @NonNull TextView tvTabProfile,
      @NonNull TextView tvTabPromo) {
    this.rootView = rootView;
    this.bottomNavContainer = bottomNavContainer;
    this.fragmentContainer = fragmentContainer;
    this.ivTabBookshelf = ivTabBookshelf;
    this.ivTabCategory = ivTabCategory;
    this.ivTabHome = ivTabHome;
    this.ivTabProfile = ivTabProfile;
    this.ivTabPromo = ivTabPromo;
    this.tabBookshelf = tabBookshelf;
    this.tabCategory = tabCategory;
    this.tabHome = tabHome;
    this.tabProfile = tabProfile;
    this.tabPromo = tabPromo;
    this.tvTabBookshelf = tvTabBookshelf;
    this.tvTabCategory = tvTabCategory;
    this.tvTabHome = tvTabHome;
    this.tvTabProfile = tvTabProfile;
    this.tvTabPromo = tvTabPromo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot into a hierarchy itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root rather than the parent; attaching,
    // if asked for, happens through the addView call below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of the main layout, which must be a FrameLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the throw below, skipping the remaining lookups.
    missingId: {
      // Storing the id first lets the code after the block report which lookup failed.
      id = R.id.bottom_nav_container;
      LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_tab_bookshelf;
      ImageView ivTabBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBookshelf == null) {
        break missingId;
      }

      id = R.id.iv_tab_category;
      ImageView ivTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCategory == null) {
        break missingId;
      }

      id = R.id.iv_tab_home;
      ImageView ivTabHome = ViewBindings.findChildViewById(rootView, id);
      if (ivTabHome == null) {
        break missingId;
      }

      id = R.id.iv_tab_profile;
      ImageView ivTabProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivTabProfile == null) {
        break missingId;
      }

      id = R.id.iv_tab_promo;
      ImageView ivTabPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPromo == null) {
        break missingId;
      }

      id = R.id.tab_bookshelf;
      LinearLayout tabBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (tabBookshelf == null) {
        break missingId;
      }

      id = R.id.tab_category;
      LinearLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.tab_home;
      LinearLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_profile;
      LinearLayout tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tab_promo;
      LinearLayout tabPromo = ViewBindings.findChildViewById(rootView, id);
      if (tabPromo == null) {
        break missingId;
      }

      id = R.id.tv_tab_bookshelf;
      TextView tvTabBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBookshelf == null) {
        break missingId;
      }

      id = R.id.tv_tab_category;
      TextView tvTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCategory == null) {
        break missingId;
      }

      id = R.id.tv_tab_home;
      TextView tvTabHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHome == null) {
        break missingId;
      }

      id = R.id.tv_tab_profile;
      TextView tvTabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvTabProfile == null) {
        break missingId;
      }

      id = R.id.tv_tab_promo;
      TextView tvTabPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPromo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the root cast is the last check.
      return new ActivityMainBinding((FrameLayout) rootView, bottomNavContainer, fragmentContainer,
          ivTabBookshelf, ivTabCategory, ivTabHome, ivTabProfile, ivTabPromo, tabBookshelf,
          tabCategory, tabHome, tabProfile, tabPromo, tvTabBookshelf, tvTabCategory, tvTabHome,
          tvTabProfile, tvTabPromo);
    }
    // Example: if bottom_nav_container and fragment_container exist but iv_tab_bookshelf does not,
    // id is R.id.iv_tab_bookshelf here and the message ends with its full resource name,
    // id/iv_tab_bookshelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
