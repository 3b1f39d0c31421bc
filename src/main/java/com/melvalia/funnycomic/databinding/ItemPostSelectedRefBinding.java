/*
 * Binds the item_post_selected_ref layout: a FrameLayout root containing a LinearLayout card, an
 * ImageView cover, a TextView used as a remove button and three text fields. Both inflate
 * overloads funnel into bind. bind looks up six ids one after another and constructs the binding
 * only when every lookup succeeds. A missing view stops the lookups and ends in a
 * NullPointerException that names the resource.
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

/**
 * Holds direct, non-null references to each child, so callers avoid repeated findViewById calls.
 */
public final class ItemPostSelectedRefBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRemoveRef;

  @NonNull
  public final ImageView ivRefCover;

  @NonNull
  public final LinearLayout refCard;

  @NonNull
  public final TextView tvRefDesc;

  @NonNull
  public final TextView tvRefTags;

  @NonNull
  public final TextView tvRefTitle;

  /**
   * Private, so every instance comes from bind after all six views have been checked.
   */
  private ItemPostSelectedRefBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRemoveRef,
      @NonNull ImageView ivRefCover, @NonNull LinearLayout refCard, @NonNull TextView tvRefDesc,
      @NonNull TextView tvRefTags, @NonNull TextView tvRefTitle) {
    this.rootView = rootView;
    this.btnRemoveRef = btnRemoveRef;
    this.ivRefCover = ivRefCover;
    this.refCard = refCard;
    this.tvRefDesc = tvRefDesc;
    this.tvRefTags = tvRefTags;
    this.tvRefTitle = tvRefTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostSelectedRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostSelectedRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional parent only supplies layout params. Adding happens in
    // the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_post_selected_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostSelectedRefBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for error reporting. For example, if both tvRefDesc and tvRefTitle are
    // absent, the break happens at tvRefDesc, so the message names that id and not tvRefTitle.
    missingId: {
      // btnRemoveRef is looked up as a TextView, so any TextView subclass satisfies it.
      id = R.id.btnRemoveRef;
      TextView btnRemoveRef = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRef == null) {
        break missingId;
      }

      id = R.id.ivRefCover;
      ImageView ivRefCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRefCover == null) {
        break missingId;
      }

      id = R.id.refCard;
      LinearLayout refCard = ViewBindings.findChildViewById(rootView, id);
      if (refCard == null) {
        break missingId;
      }

      id = R.id.tvRefDesc;
      TextView tvRefDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRefDesc == null) {
        break missingId;
      }

      id = R.id.tvRefTags;
      TextView tvRefTags = ViewBindings.findChildViewById(rootView, id);
      if (tvRefTags == null) {
        break missingId;
      }

      id = R.id.tvRefTitle;
      TextView tvRefTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise ClassCastException is thrown instead of
      // the NullPointerException below.
      return new ItemPostSelectedRefBinding((FrameLayout) rootView, btnRemoveRef, ivRefCover,
          refCard, tvRefDesc, tvRefTags, tvRefTitle);
    }
    // Only reachable through a break; id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
