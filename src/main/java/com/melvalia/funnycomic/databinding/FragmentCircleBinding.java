/*
 * Wraps the view tree built from the fragment_circle layout, whose root must be a LinearLayout,
 * and exposes 39 of its descendants as typed public fields. Callers either let an inflate method
 * build the tree or hand an existing tree to bind, and both paths end in bind. bind looks up every
 * id in a fixed order and calls the private constructor only after all of them are found. A
 * missing id aborts with a NullPointerException naming that id, so no binding with an absent view
 * is ever returned. Beyond these view references the object holds no state.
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
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;

/**
 * Instances come only from bind because the constructor is private, so every field below points at
 * a view that was found when the binding was made, and the final fields never change afterwards.
 */
public final class FragmentCircleBinding implements ViewBinding {
  /**
   * Handed out through getRoot. bind casts the supplied root to LinearLayout only when it builds
   * the object, after every lookup has passed, so a missing child is reported before a root of the
   * wrong type is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreateList;

  @NonNull
  public final ImageView btnCreatePost;

  @NonNull
  public final TextView btnMyList;

  @NonNull
  public final LinearLayout btnSortToggle;

  @NonNull
  public final FrameLayout circleHeader;

  /**
   * Declared as plain View, so the layout may use any view class under this id. The indicator
   * fields below are typed the same way.
   */
  @NonNull
  public final View dividerHeader;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final View indicatorBookListHot;

  @NonNull
  public final View indicatorBookListNew;

  @NonNull
  public final View indicatorBookReq;

  @NonNull
  public final View indicatorFeedback;

  @NonNull
  public final View indicatorHot;

  @NonNull
  public final View indicatorMine;

  @NonNull
  public final View indicatorNew;

  @NonNull
  public final View indicatorReply;

  @NonNull
  public final View indicatorSegmentCircle;

  @NonNull
  public final View indicatorSegmentSquare;

  @NonNull
  public final ImageView ivSortIcon;

  @NonNull
  public final LinearLayout llCircleSubTabs;

  @NonNull
  public final LinearLayout llSquareSubTabs;

  @NonNull
  public final LinearLayout segmentPrimary;

  @NonNull
  public final LinearLayout tabBookReq;

  @NonNull
  public final LinearLayout tabFeedback;

  @NonNull
  public final LinearLayout tabHot;

  @NonNull
  public final LinearLayout tabMine;

  @NonNull
  public final LinearLayout tabNew;

  @NonNull
  public final LinearLayout tabReply;

  @NonNull
  public final TextView tvCircleTabBookReq;

  @NonNull
  public final TextView tvCircleTabFeedback;

  @NonNull
  public final TextView tvCircleTabHot;

  @NonNull
  public final TextView tvCircleTabMine;

  @NonNull
  public final TextView tvCircleTabNew;

  @NonNull
  public final TextView tvCircleTabReply;

  @NonNull
  public final TextView tvSegmentCircle;

  @NonNull
  public final TextView tvSegmentSquare;

  @NonNull
  public final TextView tvSortLabel;

  @NonNull
  public final TextView tvTabHot;

  @NonNull
  public final TextView tvTabNew;

  /**
   * ViewBindings.findChildViewById is generic, and the assignment in bind casts what it finds to
   * the declared type. As with every field, a view of another class under this id therefore fails
   * with ClassCastException rather than counting as missing.
   */
  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Only stores references and checks nothing. bind has already rejected null for each argument
   * and passes rootView already cast to LinearLayout.
   */
  private FragmentCircleBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreateList,
      @NonNull ImageView btnCreatePost, @NonNull TextView btnMyList,
      @NonNull LinearLayout btnSortToggle, @NonNull FrameLayout circleHeader,
      @NonNull View dividerHeader, @NonNull LinearLayout headerContent,
      @NonNull View indicatorBookListHot, @NonNull View indicatorBookListNew,
      @NonNull View indicatorBookReq, @NonNull View indicatorFeedback, @NonNull View indicatorHot,
      @NonNull View indicatorMine, @NonNull View indicatorNew, @NonNull View indicatorReply,
      @NonNull View indicatorSegmentCircle, @NonNull View indicatorSegmentSquare,
      @NonNull ImageView ivSortIcon, @NonNull LinearLayout llCircleSubTabs,
      @NonNull LinearLayout llSquareSubTabs, @NonNull LinearLayout segmentPrimary,
      @NonNull LinearLayout tabBookReq, @NonNull LinearLayout tabFeedback, @NonNull LinearLayout tabHot,
      @NonNull LinearLayout tabMine, @NonNull LinearLayout tabNew, @NonNull LinearLayout tabReply,
      @NonNull TextView tvCircleTabBookReq, @NonNull TextView tvCircleTabFeedback,
      @NonNull TextView tvCircleTabHot, @NonNull TextView tvCircleTabMine,
      @NonNull TextView tvCircleTabNew, @NonNull TextView tvCircleTabReply,
      @NonNull TextView tvSegmentCircle, @NonNull TextView tvSegmentSquare,
      @NonNull TextView tvSortLabel, @NonNull TextView tvTabHot, @NonNull TextView tvTabNew,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.btnCreateList = btnCreateList;
    this.btnCreatePost = btnCreatePost;
    this.btnMyList = btnMyList;
    this.btnSortToggle = btnSortToggle;
    this.circleHeader = circleHeader;
    this.dividerHeader = dividerHeader;
    this.headerContent = headerContent;
    this.indicatorBookListHot = indicatorBookListHot;
    this.indicatorBookListNew = indicatorBookListNew;
    this.indicatorBookReq = indicatorBookReq;
    this.indicatorFeedback = indicatorFeedback;
    this.indicatorHot = indicatorHot;
    this.indicatorMine = indicatorMine;
    this.indicatorNew = indicatorNew;
    this.indicatorReply = indicatorReply;
    this.indicatorSegmentCircle = indicatorSegmentCircle;
    this.indicatorSegmentSquare = indicatorSegmentSquare;
    this.ivSortIcon = ivSortIcon;
    this.llCircleSubTabs = llCircleSubTabs;
    this.llSquareSubTabs = llSquareSubTabs;
    this.segmentPrimary = segmentPrimary;
    this.tabBookReq = tabBookReq;
    this.tabFeedback = tabFeedback;
    this.tabHot = tabHot;
    this.tabMine = tabMine;
    this.tabNew = tabNew;
    this.tabReply = tabReply;
    this.tvCircleTabBookReq = tvCircleTabBookReq;
    this.tvCircleTabFeedback = tvCircleTabFeedback;
    this.tvCircleTabHot = tvCircleTabHot;
    this.tvCircleTabMine = tvCircleTabMine;
    this.tvCircleTabNew = tvCircleTabNew;
    this.tvCircleTabReply = tvCircleTabReply;
    this.tvSegmentCircle = tvSegmentCircle;
    this.tvSegmentSquare = tvSegmentSquare;
    this.tvSortLabel = tvSortLabel;
    this.tvTabHot = tvTabHot;
    this.tvTabNew = tvTabNew;
    this.vpContent = vpContent;
  }

  /**
   * Returns the exact LinearLayout given to bind, the view under which all 39 fields were found.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's own
   * layout_ attributes in the XML are not applied to it.
   */
  @NonNull
  public static FragmentCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can create LayoutParams of the parent's type for the
    // root. attachToRoot is false so the call returns the inflated root rather than the parent,
    // and that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. When attaching, a missing id therefore throws after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as rootView is the fragment_circle root and
   * every one of the 39 ids appears beneath it. Lookups run in field order, so when several views
   * are absent only the first is reported. For example, if both tabHot and vpContent are gone, the
   * message names tabHot and vpContent is never searched for.
   */
  @NonNull
  public static FragmentCircleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // findChildViewById returns null instead of throwing when nothing under rootView carries the
      // id. Each null check below turns that into a break out of the labelled block, and every
      // step repeats the same three moves: set id, look up, break on null.
      id = R.id.btnCreateList;
      TextView btnCreateList = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateList == null) {
        break missingId;
      }

      id = R.id.btnCreatePost;
      ImageView btnCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePost == null) {
        break missingId;
      }

      id = R.id.btnMyList;
      TextView btnMyList = ViewBindings.findChildViewById(rootView, id);
      if (btnMyList == null) {
        break missingId;
      }

      id = R.id.btnSortToggle;
      LinearLayout btnSortToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnSortToggle == null) {
        break missingId;
      }

      id = R.id.circleHeader;
      FrameLayout circleHeader = ViewBindings.findChildViewById(rootView, id);
      if (circleHeader == null) {
        break missingId;
      }

      id = R.id.dividerHeader;
      // A View-typed lookup accepts whatever class the layout uses here, so this step fails only
      // when the id is absent, never on a type mismatch.
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.headerContent;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.indicatorBookListHot;
      View indicatorBookListHot = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBookListHot == null) {
        break missingId;
      }

      id = R.id.indicatorBookListNew;
      View indicatorBookListNew = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBookListNew == null) {
        break missingId;
      }

      id = R.id.indicatorBookReq;
      View indicatorBookReq = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBookReq == null) {
        break missingId;
      }

      id = R.id.indicatorFeedback;
      View indicatorFeedback = ViewBindings.findChildViewById(rootView, id);
      if (indicatorFeedback == null) {
        break missingId;
      }

      id = R.id.indicatorHot;
      View indicatorHot = ViewBindings.findChildViewById(rootView, id);
      if (indicatorHot == null) {
        break missingId;
      }

      id = R.id.indicatorMine;
      View indicatorMine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorMine == null) {
        break missingId;
      }

      id = R.id.indicatorNew;
      View indicatorNew = ViewBindings.findChildViewById(rootView, id);
      if (indicatorNew == null) {
        break missingId;
      }

      id = R.id.indicatorReply;
      View indicatorReply = ViewBindings.findChildViewById(rootView, id);
      if (indicatorReply == null) {
        break missingId;
      }

      id = R.id.indicatorSegmentCircle;
      View indicatorSegmentCircle = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSegmentCircle == null) {
        break missingId;
      }

      id = R.id.indicatorSegmentSquare;
      View indicatorSegmentSquare = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSegmentSquare == null) {
        break missingId;
      }

      // Adding a view to the layout binding means adding one such step here, plus a field and a
      // constructor parameter in matching positions. Otherwise the new view is never checked or
      // exposed.
      id = R.id.ivSortIcon;
      ImageView ivSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIcon == null) {
        break missingId;
      }

      id = R.id.llCircleSubTabs;
      LinearLayout llCircleSubTabs = ViewBindings.findChildViewById(rootView, id);
      if (llCircleSubTabs == null) {
        break missingId;
      }

      id = R.id.llSquareSubTabs;
      LinearLayout llSquareSubTabs = ViewBindings.findChildViewById(rootView, id);
      if (llSquareSubTabs == null) {
        break missingId;
      }

      id = R.id.segmentPrimary;
      LinearLayout segmentPrimary = ViewBindings.findChildViewById(rootView, id);
      if (segmentPrimary == null) {
        break missingId;
      }

      id = R.id.tabBookReq;
      LinearLayout tabBookReq = ViewBindings.findChildViewById(rootView, id);
      if (tabBookReq == null) {
        break missingId;
      }

      id = R.id.tabFeedback;
      LinearLayout tabFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedback == null) {
        break missingId;
      }

      id = R.id.tabHot;
      LinearLayout tabHot = ViewBindings.findChildViewById(rootView, id);
      if (tabHot == null) {
        break missingId;
      }

      id = R.id.tabMine;
      LinearLayout tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.tabNew;
      LinearLayout tabNew = ViewBindings.findChildViewById(rootView, id);
      if (tabNew == null) {
        break missingId;
      }

      id = R.id.tabReply;
      LinearLayout tabReply = ViewBindings.findChildViewById(rootView, id);
      if (tabReply == null) {
        break missingId;
      }

      id = R.id.tvCircleTabBookReq;
      TextView tvCircleTabBookReq = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleTabBookReq == null) {
        break missingId;
      }

      id = R.id.tvCircleTabFeedback;
      TextView tvCircleTabFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleTabFeedback == null) {
        break missingId;
      }

      id = R.id.tvCircleTabHot;
      TextView tvCircleTabHot = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleTabHot == null) {
        break missingId;
      }

      id = R.id.tvCircleTabMine;
      TextView tvCircleTabMine = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleTabMine == null) {
        break missingId;
      }

      id = R.id.tvCircleTabNew;
      TextView tvCircleTabNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleTabNew == null) {
        break missingId;
      }

      id = R.id.tvCircleTabReply;
      TextView tvCircleTabReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleTabReply == null) {
        break missingId;
      }

      id = R.id.tvSegmentCircle;
      TextView tvSegmentCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentCircle == null) {
        break missingId;
      }

      id = R.id.tvSegmentSquare;
      TextView tvSegmentSquare = ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentSquare == null) {
        break missingId;
      }

      id = R.id.tvSortLabel;
      TextView tvSortLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSortLabel == null) {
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

      // The last lookup. Getting past it means all 39 views were found and the missing-view path
      // below cannot be reached.
      id = R.id.vpContent;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Arguments are positional and many share a type: several View, LinearLayout and TextView
      // each. Swapping two of the same type still compiles but wires fields to the wrong views, so
      // this order must match the constructor's parameter list exactly.
      return new FragmentCircleBinding((LinearLayout) rootView, btnCreateList, btnCreatePost,
          btnMyList, btnSortToggle, circleHeader, dividerHeader, headerContent,
          indicatorBookListHot, indicatorBookListNew, indicatorBookReq, indicatorFeedback,
          indicatorHot, indicatorMine, indicatorNew, indicatorReply, indicatorSegmentCircle,
          indicatorSegmentSquare, ivSortIcon, llCircleSubTabs, llSquareSubTabs, segmentPrimary,
          tabBookReq, tabFeedback, tabHot, tabMine, tabNew, tabReply, tvCircleTabBookReq,
          tvCircleTabFeedback, tvCircleTabHot, tvCircleTabMine, tvCircleTabNew, tvCircleTabReply,
          tvSegmentCircle, tvSegmentSquare, tvSortLabel, tvTabHot, tvTabNew, vpContent);
    }
    // Turns the numeric id into its resource name for the message, for example
    // "com.melvalia.funnycomic:id/vpContent" when vpContent is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break. The throw replaces any return value, so callers either get a
    // fully populated binding or this exception with the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
