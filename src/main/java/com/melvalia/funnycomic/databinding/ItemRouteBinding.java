/*
 * Wraps the item_route layout, a LinearLayout root holding a check ImageView and a label TextView.
 * Inflation and bind share one path: bind looks up both children in a fixed order and builds the
 * instance only when both exist. Otherwise it throws, naming the first id that was not found.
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

import com.melvalia.funnycomic.R;

public final class ItemRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRouteCheck;

  @NonNull
  public final TextView tvRouteLabel;

  private ItemRouteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRouteCheck,
      @NonNull TextView tvRouteLabel) {
    this.rootView = rootView;
    this.ivRouteCheck = ivRouteCheck;
    this.tvRouteLabel = tvRouteLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches parent.addView, so callers must supply a
    // parent whenever they ask for attachment.
    View root = inflater.inflate(R.layout.item_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break reports the view that was just being
      // looked for. If both views are missing, only ivRouteCheck is named.
      id = R.id.ivRouteCheck;
      ImageView ivRouteCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteCheck == null) {
        break missingId;
      }

      id = R.id.tvRouteLabel;
      TextView tvRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteLabel == null) {
        break missingId;
      }

      // A found view of the wrong class fails at the typed assignment above with
      // ClassCastException, not with the missing-view message.
      return new ItemRouteBinding((LinearLayout) rootView, ivRouteCheck, tvRouteLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
