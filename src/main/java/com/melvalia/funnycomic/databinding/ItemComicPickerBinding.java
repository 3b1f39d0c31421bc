/*
 * Gives typed access to the item_comic_picker layout. inflate builds the tree, and bind resolves
 * eight children in order: the NoRippleCardView cvCover, the FrameLayout flCheck, two ImageViews,
 * two TextViews, and the plain Views vCheckSelected and vCheckUnselected. It then stores them with
 * the LinearLayout root. Construction stops at the first lookup that returns null, so every field
 * of a returned binding refers to a found view.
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
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemComicPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NoRippleCardView cvCover;

    @NonNull
    public final FrameLayout flCheck;

    @NonNull
    public final ImageView ivCheckIcon;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvTags;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as plain View, so any view type in the layout satisfies the lookup, but code using
     * this field sees only View methods. The same holds for vCheckUnselected.
     */
    @NonNull
    public final View vCheckSelected;

    @NonNull
    public final View vCheckUnselected;

    /**
     * Parameters are matched by position to the call at the end of bind. Several share a type, so
     * a swap compiles but binds the wrong view.
     */
    private ItemComicPickerBinding(@NonNull LinearLayout rootView,
                                   @NonNull NoRippleCardView cvCover, @NonNull FrameLayout flCheck,
                                   @NonNull ImageView ivCheckIcon, @NonNull ImageView ivCover,
                                   @NonNull TextView tvTags, @NonNull TextView tvTitle,
                                   @NonNull View vCheckSelected, @NonNull View vCheckUnselected) {
        this.rootView = rootView;
        this.cvCover = cvCover;
        this.flCheck = flCheck;
        this.ivCheckIcon = ivCheckIcon;
        this.ivCover = ivCover;
        this.tvTags = tvTags;
        this.tvTitle = tvTitle;
        this.vCheckSelected = vCheckSelected;
        this.vCheckUnselected = vCheckUnselected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemComicPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout_* attributes on the layout's root produce no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemComicPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView keeps the returned root as the
        // inflated layout rather than the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_comic_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemComicPickerBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            // findChildViewById searches the root's descendants, so an id found only on the root
            // itself or outside this tree counts as missing.
            id = R.id.cvCover;
            NoRippleCardView cvCover = ViewBindings.findChildViewById(rootView, id);
            if (cvCover == null) {
                break missingId;
            }

            id = R.id.flCheck;
            FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
            if (flCheck == null) {
                break missingId;
            }

            id = R.id.ivCheckIcon;
            ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckIcon == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvTags;
            TextView tvTags = ViewBindings.findChildViewById(rootView, id);
            if (tvTags == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vCheckSelected;
            View vCheckSelected = ViewBindings.findChildViewById(rootView, id);
            if (vCheckSelected == null) {
                break missingId;
            }

            id = R.id.vCheckUnselected;
            View vCheckUnselected = ViewBindings.findChildViewById(rootView, id);
            if (vCheckUnselected == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new ItemComicPickerBinding((LinearLayout) rootView, cvCover, flCheck, ivCheckIcon,
                    ivCover, tvTags, tvTitle, vCheckSelected, vCheckUnselected);
        }
        // For example, if only vCheckUnselected is absent, all earlier lookups pass and the
        // message ends in id/vCheckUnselected.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
