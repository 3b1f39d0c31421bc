/*
 * Gives typed access to the views of the book list detail screen. The root is a FrameLayout, and
 * its 29 child views include a header image, four cover images each paired with a card, creator
 * and social avatars, a NestedScrollView, the comics RecyclerView and a top bar with its own
 * title. inflate builds the tree and passes it to bind; bind can also be called on an existing
 * tree. bind looks up each child by id in a fixed order and builds the instance only if all of
 * them are found. Otherwise it throws, naming the first id that was missing.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.widget.NoRippleCardView;

/**
 * Holds final references only. Nothing here attaches listeners or changes views; callers do that
 * through the public fields.
 */
public final class ActivityBookListDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout; bind casts the given root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id book_list_header_bg. The field name is the camel-case form of that
   * underscored id.
   */
  @NonNull
  public final ImageView bookListHeaderBg;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView ivCover1;

  /**
   * Each ivCoverNBg field is bound from the underscored id ivCoverN_bg. It is typed as
   * NoRippleCardView, so a view of another class under that id fails the typed assignment in bind.
   */
  @NonNull
  public final NoRippleCardView ivCover1Bg;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final NoRippleCardView ivCover2Bg;

  @NonNull
  public final ImageView ivCover3;

  @NonNull
  public final NoRippleCardView ivCover3Bg;

  @NonNull
  public final ImageView ivCover4;

  @NonNull
  public final NoRippleCardView ivCover4Bg;

  @NonNull
  public final ImageView ivCreatorAvatar;

  /**
   * ivSocialAvatar1 to ivSocialAvatar3 are three separate required views. Removing any one from
   * the layout makes bind throw.
   */
  @NonNull
  public final ImageView ivSocialAvatar1;

  @NonNull
  public final ImageView ivSocialAvatar2;

  @NonNull
  public final ImageView ivSocialAvatar3;

  @NonNull
  public final LinearLayout llCreatorInfo;

  @NonNull
  public final LinearLayout lyInfoCard;

  /**
   * Typed as the androidx NestedScrollView; a plain ScrollView under this id would fail the
   * assignment in bind.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvComics;

  /**
   * A FrameLayout bound by id, separate from the root FrameLayout.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescToggle;

  @NonNull
  public final TextView tvSocialText;

  @NonNull
  public final TextView tvStats;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopBarTitle;

  /**
   * Takes the root followed by the 29 children, in the same order in which bind looks them up.
   * With this many parameters of repeated types, a swapped pair would still compile.
   */
  private ActivityBookListDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bookListHeaderBg, @NonNull ImageView btnBack, @NonNull TextView btnCollect,
      @NonNull TextView btnEdit, @NonNull ImageView btnShare, @NonNull ImageView ivCover1,
      @NonNull NoRippleCardView ivCover1Bg, @NonNull ImageView ivCover2,
      @NonNull NoRippleCardView ivCover2Bg, @NonNull ImageView ivCover3,
      @NonNull NoRippleCardView ivCover3Bg, @NonNull ImageView ivCover4,
      @NonNull NoRippleCardView ivCover4Bg, @NonNull ImageView ivCreatorAvatar,
      @NonNull ImageView ivSocialAvatar1, @NonNull ImageView ivSocialAvatar2,
      @NonNull ImageView ivSocialAvatar3, @NonNull LinearLayout llCreatorInfo,
      @NonNull LinearLayout lyInfoCard, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvComics, @NonNull FrameLayout topBar,
      @NonNull TextView tvCreatorName, @NonNull TextView tvDesc, @NonNull TextView tvDescToggle,
      @NonNull TextView tvSocialText, @NonNull TextView tvStats, @NonNull TextView tvTitle,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.bookListHeaderBg = bookListHeaderBg;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnEdit = btnEdit;
    this.btnShare = btnShare;
    this.ivCover1 = ivCover1;
    this.ivCover1Bg = ivCover1Bg;
    this.ivCover2 = ivCover2;
    this.ivCover2Bg = ivCover2Bg;
    this.ivCover3 = ivCover3;
    this.ivCover3Bg = ivCover3Bg;
    this.ivCover4 = ivCover4;
    this.ivCover4Bg = ivCover4Bg;
    this.ivCreatorAvatar = ivCreatorAvatar;
    this.ivSocialAvatar1 = ivSocialAvatar1;
    this.ivSocialAvatar2 = ivSocialAvatar2;
    this.ivSocialAvatar3 = ivSocialAvatar3;
    this.llCreatorInfo = llCreatorInfo;
    this.lyInfoCard = lyInfoCard;
    this.nestedScrollView = nestedScrollView;
    this.rvComics = rvComics;
    this.topBar = topBar;
    this.tvCreatorName = tvCreatorName;
    this.tvDesc = tvDesc;
    this.tvDescToggle = tvDescToggle;
    this.tvSocialText = tvSocialText;
    this.tvStats = tvStats;
    this.tvTitle = tvTitle;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachRoot even when attachToParent is true. The manual addView below then
    // does the attaching, so a null parent is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_book_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated layout's root FrameLayout. Each typed local casts the found
   * view, so a lookup that finds a view of the wrong class fails there with a ClassCastException
   * rather than a null.
   */
  @NonNull
  public static ActivityBookListDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this block by break skips the return and leads to the throw. Finishing it normally
    // always returns.
    missingId: {
      id = R.id.book_list_header_bg;
      ImageView bookListHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (bookListHeaderBg == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCollect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      // The id keeps its underscore, unlike the field it fills. A layout that renames ivCover1_bg
      // breaks this lookup.
      id = R.id.ivCover1_bg;
      NoRippleCardView ivCover1Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1Bg == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ImageView ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivCover2_bg;
      NoRippleCardView ivCover2Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2Bg == null) {
        break missingId;
      }

      id = R.id.ivCover3;
      ImageView ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.ivCover3_bg;
      NoRippleCardView ivCover3Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3Bg == null) {
        break missingId;
      }

      id = R.id.ivCover4;
      ImageView ivCover4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover4 == null) {
        break missingId;
      }

      id = R.id.ivCover4_bg;
      NoRippleCardView ivCover4Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivCover4Bg == null) {
        break missingId;
      }

      id = R.id.ivCreatorAvatar;
      ImageView ivCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.ivSocialAvatar1;
      ImageView ivSocialAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSocialAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivSocialAvatar2;
      ImageView ivSocialAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSocialAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivSocialAvatar3;
      ImageView ivSocialAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSocialAvatar3 == null) {
        break missingId;
      }

      id = R.id.llCreatorInfo;
      LinearLayout llCreatorInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCreatorInfo == null) {
        break missingId;
      }

      id = R.id.lyInfoCard;
      LinearLayout lyInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (lyInfoCard == null) {
        break missingId;
      }

      // Typed NestedScrollView from androidx core, matching the field type.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvComics;
      RecyclerView rvComics = ViewBindings.findChildViewById(rootView, id);
      if (rvComics == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescToggle;
      TextView tvDescToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescToggle == null) {
        break missingId;
      }

      id = R.id.tvSocialText;
      TextView tvSocialText = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialText == null) {
        break missingId;
      }

      id = R.id.tvStats;
      TextView tvStats = ViewBindings.findChildViewById(rootView, id);
      if (tvStats == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // Reached only after all 29 lookups have returned non-null. The FrameLayout cast is the last
      // check that can fail.
      return new ActivityBookListDetailBinding((FrameLayout) rootView, bookListHeaderBg, btnBack,
          btnCollect, btnEdit, btnShare, ivCover1, ivCover1Bg, ivCover2, ivCover2Bg, ivCover3,
          ivCover3Bg, ivCover4, ivCover4Bg, ivCreatorAvatar, ivSocialAvatar1, ivSocialAvatar2,
          ivSocialAvatar3, llCreatorInfo, lyInfoCard, nestedScrollView, rvComics, topBar,
          tvCreatorName, tvDesc, tvDescToggle, tvSocialText, tvStats, tvTitle, tvTopBarTitle);
    }
    // id still holds the value of the lookup that failed. For example, a layout without ivCover3
    // leaves id as R.id.ivCover3, and the message names that resource as package:id/ivCover3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
