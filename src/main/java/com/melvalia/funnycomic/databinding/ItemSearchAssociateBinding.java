/*
 * Wraps the item_search_associate layout, a LinearLayout root with two TextViews, tv_associate and
 * tv_relation_type. bind is the single point where lookups happen; both inflate overloads inflate
 * the layout without attaching, optionally add it to the parent, then delegate to bind. It checks
 * the views in order and stops at the first missing one.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemSearchAssociateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAssociate;

  @NonNull
  public final TextView tvRelationType;

  private ItemSearchAssociateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAssociate, @NonNull TextView tvRelationType) {
    this.rootView = rootView;
    this.tvAssociate = tvAssociate;
    this.tvRelationType = tvRelationType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAssociateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_associate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAssociateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // tv_associate is checked first, so a layout lacking both ids reports tv_associate and never
      // looks up tv_relation_type.
      id = R.id.tv_associate;
      TextView tvAssociate = ViewBindings.findChildViewById(rootView, id);
      if (tvAssociate == null) {
        break missingId;
      }

      // Reaching this lookup means tv_associate was found; a failure here names tv_relation_type
      // in the exception message.
      id = R.id.tv_relation_type;
      TextView tvRelationType = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationType == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after both children are confirmed, so a root of another
      // type surfaces as ClassCastException.
      return new ItemSearchAssociateBinding((LinearLayout) rootView, tvAssociate, tvRelationType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
