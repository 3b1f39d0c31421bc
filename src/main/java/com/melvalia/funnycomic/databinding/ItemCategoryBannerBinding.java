/*
 * Wraps the item_category_banner layout so callers reach its background image and two text views
 * as typed fields instead of repeated lookups. Either inflate overload creates the view tree and
 * hands it to bind, which finds each child and builds the holder. bind can also be called on a
 * tree inflated elsewhere. The holder keeps only references, and getRoot returns the FrameLayout
 * to attach or display.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemCategoryBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBannerBg;

  @NonNull
  public final TextView tvBannerCount;

  @NonNull
  public final TextView tvBannerTitle;

  private ItemCategoryBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBannerBg,
      @NonNull TextView tvBannerCount, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.ivBannerBg = ivBannerBg;
    this.tvBannerCount = tvBannerCount;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.item_category_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order image, count, title; if the count view is missing, id still holds
    // R.id.tv_banner_count when the block is left, and the exception names it.
    missingId: {
      id = R.id.iv_banner_bg;
      ImageView ivBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBg == null) {
        break missingId;
      }

      id = R.id.tv_banner_count;
      TextView tvBannerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerCount == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root fails here with a
      // ClassCastException even though all three children were found.
      return new ItemCategoryBannerBinding((FrameLayout) rootView, ivBannerBg, tvBannerCount,
          tvBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
