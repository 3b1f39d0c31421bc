/*
 * Binds the catalog chapter item layout, a LinearLayout root holding a required ImageView and
 * TextView. inflate builds the tree from R.layout.item_catalog_chapter and passes it to bind,
 * which returns the binding or throws naming whichever of the two IDs is missing first.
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

public final class ItemCatalogChapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCatalogItemPin;

    @NonNull
    public final TextView tvCatalogItemTitle;

    private ItemCatalogChapterBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCatalogItemPin, @NonNull TextView tvCatalogItemTitle) {
        this.rootView = rootView;
        this.ivCatalogItemPin = ivCatalogItemPin;
        this.tvCatalogItemTitle = tvCatalogItemTitle;
    }

    /**
     * Returns the root as a LinearLayout, the same view bind cast and stored.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCatalogChapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCatalogChapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes layout params. addView below requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_catalog_chapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCatalogChapterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // ivCatalogItemPin is checked before tvCatalogItemTitle, so when both are missing the
        // message names only ivCatalogItemPin.
        missingId: {
            id = R.id.ivCatalogItemPin;
            ImageView ivCatalogItemPin = ViewBindings.findChildViewById(rootView, id);
            if (ivCatalogItemPin == null) {
                break missingId;
            }

            id = R.id.tvCatalogItemTitle;
            TextView tvCatalogItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCatalogItemTitle == null) {
                break missingId;
            }

            // Both lookups succeeded; a root that is not a LinearLayout fails this cast with
            // ClassCastException.
            return new ItemCatalogChapterBinding((LinearLayout) rootView, ivCatalogItemPin,
                    tvCatalogItemTitle);
        }
        // Converts the ID left in id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
