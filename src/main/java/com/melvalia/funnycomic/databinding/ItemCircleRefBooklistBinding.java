/*
 * Binds the item_circle_ref_booklist layout to typed references. The inflate overloads build the
 * view tree and hand it to bind. bind looks up the ImageView ivCover and the TextView tvRefTitle
 * and wraps them with the LinearLayout root. The constructor is private and is called only after
 * both lookups succeed, so an instance exists only when every child was found.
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

public final class ItemCircleRefBooklistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvRefTitle;

    private ItemCircleRefBooklistBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView ivCover, @NonNull TextView tvRefTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvRefTitle = tvRefTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCircleRefBooklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCircleRefBooklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and calling addView afterwards keeps root as the inflated layout,
        // because inflating with attach set to true returns the parent instead. attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_circle_ref_booklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCircleRefBooklistBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvRefTitle;
            TextView tvRefTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRefTitle == null) {
                break missingId;
            }

            // If the layout's root is not a LinearLayout, this cast throws ClassCastException.
            return new ItemCircleRefBooklistBinding((LinearLayout) rootView, ivCover, tvRefTitle);
        }
        // getResourceName returns the package:type/entry form. If both children are absent, id
        // still holds R.id.ivCover, so only ivCover is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
