/*
 * Gives typed access to the item_comic_grid layout, whose root is a ConstraintLayout. inflate
 * builds the tree, and bind finds the NoRippleCardView cvCover, the ImageView ivCover and the
 * TextViews tvTags and tvTitle, then wraps them with the root. bind stops at the first child it
 * cannot find and throws a NullPointerException naming that id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemComicGridBinding implements ViewBinding {
    /**
     * Held as ConstraintLayout so that getRoot can return the narrower type and callers need no
     * cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NoRippleCardView cvCover;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvTags;

    @NonNull
    public final TextView tvTitle;

    private ItemComicGridBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull NoRippleCardView cvCover, @NonNull ImageView ivCover,
                                 @NonNull TextView tvTags, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvCover = cvCover;
        this.ivCover = ivCover;
        this.tvTags = tvTags;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemComicGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemComicGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation so that bind receives the inflated root rather than
        // the parent. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_comic_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemComicGridBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            // The ids here are cv_cover, iv_cover, tv_tags and tv_title, while the fields are
            // camelCase. Renaming a field does not change which id is looked up, and a changed
            // layout id must be updated here.
            id = R.id.cv_cover;
            NoRippleCardView cvCover = ViewBindings.findChildViewById(rootView, id);
            if (cvCover == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_tags;
            TextView tvTags = ViewBindings.findChildViewById(rootView, id);
            if (tvTags == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The root must be a ConstraintLayout, or
            // this cast throws ClassCastException.
            return new ItemComicGridBinding((ConstraintLayout) rootView, cvCover, ivCover, tvTags,
                    tvTitle);
        }
        // For example, a layout without tv_tags but with cv_cover and iv_cover gives a message
        // ending in id/tv_tags.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
