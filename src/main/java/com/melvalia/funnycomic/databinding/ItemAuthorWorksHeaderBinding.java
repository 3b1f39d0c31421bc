/*
 * Keeps direct references to the six required child views of the author works header layout, so
 * callers can fill them without repeated lookups. Either inflate overload builds the tree from
 * R.layout.item_author_works_header and passes its root to bind. bind resolves each child and
 * returns a binding, or throws when one is absent. Every field is final, so the views are fixed at
 * construction.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemAuthorWorksHeaderBinding implements ViewBinding {
    /**
     * Cast to FrameLayout in bind and exposed only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NoRippleCardView cardAuthor;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvAuthorDesc;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvAuthorStats;

    /**
     * Required like the other children even though it is typed as a plain View; bind fails if the
     * layout lacks it.
     */
    @NonNull
    public final View viewHeaderTopSpacer;

    private ItemAuthorWorksHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull NoRippleCardView cardAuthor, @NonNull ImageView ivAvatar,
            @NonNull TextView tvAuthorDesc, @NonNull TextView tvAuthorName,
            @NonNull TextView tvAuthorStats, @NonNull View viewHeaderTopSpacer) {
        this.rootView = rootView;
        this.cardAuthor = cardAuthor;
        this.ivAvatar = ivAvatar;
        this.tvAuthorDesc = tvAuthorDesc;
        this.tvAuthorName = tvAuthorName;
        this.tvAuthorStats = tvAuthorStats;
        this.viewHeaderTopSpacer = viewHeaderTopSpacer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * unattached.
     */
    @NonNull
    public static ItemAuthorWorksHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so parent only supplies layout params. addView then runs only when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ItemAuthorWorksHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_author_works_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its ID in id before the lookup, so the first miss breaks out with id naming
     * that view. For example, if card_author and iv_avatar are found but tv_author_desc is not,
     * the message names tv_author_desc and the last three IDs are never checked.
     */
    @NonNull
    public static ItemAuthorWorksHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_author;
            NoRippleCardView cardAuthor = ViewBindings.findChildViewById(rootView, id);
            if (cardAuthor == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_author_desc;
            TextView tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorDesc == null) {
                break missingId;
            }
            id = R.id.tv_author_name;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }
            id = R.id.tv_author_stats;
            TextView tvAuthorStats = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorStats == null) {
                break missingId;
            }
            id = R.id.view_header_top_spacer;
            View viewHeaderTopSpacer = ViewBindings.findChildViewById(rootView, id);
            if (viewHeaderTopSpacer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ItemAuthorWorksHeaderBinding((FrameLayout) rootView, cardAuthor, ivAvatar,
                    tvAuthorDesc, tvAuthorName, tvAuthorStats, viewHeaderTopSpacer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
