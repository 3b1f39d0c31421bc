/*
 * Binds the views of R.layout.item_hot_comic, a cover image plus category, rank and title texts,
 * under a LinearLayout root. inflate builds the tree and passes it to bind, which finds each child
 * by id in a fixed order and constructs the binding only if all four exist; the first missing one
 * ends the search and is reported by resource name in a NullPointerException.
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

public final class ItemHotComicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvTitle;

    private ItemHotComicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
            @NonNull TextView tvCategory, @NonNull TextView tvRank, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvCategory = tvCategory;
        this.tvRank = tvRank;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotComicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching happens below, so both cases
        // share one path into bind.
        View root = inflater.inflate(R.layout.item_hot_comic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotComicBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a break skips the constructor and falls through to the error with id
        // still holding the failed lookup; if tv_rank is absent, the message names tv_rank even
        // though iv_cover and tv_category were found.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_rank;
            TextView tvRank = ViewBindings.findChildViewById(rootView, id);
            if (tvRank == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ItemHotComicBinding((LinearLayout) rootView, ivCover, tvCategory, tvRank,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
