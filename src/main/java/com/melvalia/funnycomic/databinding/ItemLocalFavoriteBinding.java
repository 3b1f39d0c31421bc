/*
 * Binds R.layout.item_local_favorite, a LinearLayout holding a NoRippleCardView, a cover image, a
 * title, a check FrameLayout with an icon, and plain views for a selected marker, a ratio and an
 * edit overlay. inflate builds the tree and passes it to bind, which searches for all eight
 * children in a fixed order and creates the binding only if every one exists. The first missing
 * child ends the search and is reported by resource name through a NullPointerException, so
 * nothing is bound partially.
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

public final class ItemLocalFavoriteBinding implements ViewBinding {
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
    public final TextView tvTitle;

    /**
     * vCheckSelected, vRatio and viewEditOverlay are held as plain View, so bind accepts any view
     * type under those ids.
     */
    @NonNull
    public final View vCheckSelected;

    @NonNull
    public final View vRatio;

    @NonNull
    public final View viewEditOverlay;

    private ItemLocalFavoriteBinding(@NonNull LinearLayout rootView, @NonNull NoRippleCardView cvCover,
            @NonNull FrameLayout flCheck, @NonNull ImageView ivCheckIcon, @NonNull ImageView ivCover,
            @NonNull TextView tvTitle, @NonNull View vCheckSelected, @NonNull View vRatio,
            @NonNull View viewEditOverlay) {
        this.rootView = rootView;
        this.cvCover = cvCover;
        this.flCheck = flCheck;
        this.ivCheckIcon = ivCheckIcon;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.vCheckSelected = vCheckSelected;
        this.vRatio = vRatio;
        this.viewEditOverlay = viewEditOverlay;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocalFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocalFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterwards, so bind always receives the
        // inflated root, not the parent.
        View root = inflater.inflate(R.layout.item_local_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalFavoriteBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so a break leaves id on the failed lookup; with
        // v_ratio absent, the first six children are found, the search stops at v_ratio, and
        // view_edit_overlay is never checked.
        missingId: {
            id = R.id.cv_cover;
            // findChildViewById returns a generic type, so the result is cast to NoRippleCardView
            // on assignment; a view of another type under cv_cover throws ClassCastException
            // instead of breaking out.
            NoRippleCardView cvCover = ViewBindings.findChildViewById(rootView, id);
            if (cvCover == null) {
                break missingId;
            }

            id = R.id.fl_check;
            FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
            if (flCheck == null) {
                break missingId;
            }

            id = R.id.iv_check_icon;
            ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckIcon == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_check_selected;
            View vCheckSelected = ViewBindings.findChildViewById(rootView, id);
            if (vCheckSelected == null) {
                break missingId;
            }

            id = R.id.v_ratio;
            View vRatio = ViewBindings.findChildViewById(rootView, id);
            if (vRatio == null) {
                break missingId;
            }

            id = R.id.view_edit_overlay;
            View viewEditOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewEditOverlay == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after all eight lookups succeed.
            return new ItemLocalFavoriteBinding((LinearLayout) rootView, cvCover, flCheck, ivCheckIcon,
                    ivCover, tvTitle, vCheckSelected, vRatio, viewEditOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
