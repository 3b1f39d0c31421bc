/*
 * Wraps the item_selected_comic layout: a ConstraintLayout root with a remove button and an
 * included comic card. The card is not kept as a plain view; bind wraps it in an
 * ItemComicGridBinding, so callers reach the card's own children through comicItem. A missing
 * button or card stops binding with a NullPointerException naming its id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemSelectedComicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  /**
   * Holds the nested binding for the included card rather than the card view itself; its root is
   * the view found under id comicItem.
   */
  @NonNull
  public final ItemComicGridBinding comicItem;

  private ItemSelectedComicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRemove, @NonNull ItemComicGridBinding comicItem) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.comicItem = comicItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedComicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selected_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedComicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.comicItem;
      // The card is fetched as a plain View because only its presence is checked here; its typed
      // children are resolved by the nested bind.
      View comicItem = ViewBindings.findChildViewById(rootView, id);
      if (comicItem == null) {
        break missingId;
      }
      // Any failure inside ItemComicGridBinding.bind propagates unchanged, since nothing here
      // catches it.
      ItemComicGridBinding binding_comicItem = ItemComicGridBinding.bind(comicItem);

      return new ItemSelectedComicBinding((ConstraintLayout) rootView, btnRemove,
          binding_comicItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
