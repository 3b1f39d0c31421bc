/*
 * Gives typed access to the item_comic_comment layout. inflate builds the view tree, and bind
 * resolves nine children (three ImageViews, the LinearLayout llLike and five TextViews) before
 * storing them with the LinearLayout root. The lookups run in a fixed order and the first one that
 * returns null ends the search, so a returned binding never holds a null field. A holder can keep
 * one instance per row and reach each view through its field instead of repeating id searches.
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

public final class ItemComicCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivLikeIcon;

    @NonNull
    public final ImageView ivMore;

    /**
     * findChildViewById is generic, so the check that this view is a LinearLayout happens at the
     * assignment in bind. A different view type in the layout throws ClassCastException there, not
     * at compile time.
     */
    @NonNull
    public final LinearLayout llLike;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvReplyCount;

    @NonNull
    public final TextView tvTimeAgo;

    /**
     * Arguments are matched by position to the call at the end of bind. Several share a type, so
     * swapping two of them still compiles but binds the wrong view.
     */
    private ItemComicCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
                                    @NonNull ImageView ivLikeIcon, @NonNull ImageView ivMore,
                                    @NonNull LinearLayout llLike, @NonNull TextView tvAuthorName,
                                    @NonNull TextView tvContent, @NonNull TextView tvLikeCount,
                                    @NonNull TextView tvReplyCount, @NonNull TextView tvTimeAgo) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivLikeIcon = ivLikeIcon;
        this.ivMore = ivMore;
        this.llLike = llLike;
        this.tvAuthorName = tvAuthorName;
        this.tvContent = tvContent;
        this.tvLikeCount = tvLikeCount;
        this.tvReplyCount = tvReplyCount;
        this.tvTimeAgo = tvTimeAgo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemComicCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent, so the root's layout_width and
        // layout_height are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemComicCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false plus a later addView keeps the returned root as the inflated LinearLayout, since
        // inflating with attach set to true returns the parent. A null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.item_comic_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemComicCommentBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            // Lookups run in declaration order. With ivAvatar and tvTimeAgo both absent, the error
            // names ivAvatar, and the missing tvTimeAgo shows up only once ivAvatar exists.
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivLikeIcon;
            ImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLikeIcon == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.llLike;
            LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
            if (llLike == null) {
                break missingId;
            }

            id = R.id.tvAuthorName;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvLikeCount;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tvReplyCount;
            TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReplyCount == null) {
                break missingId;
            }

            id = R.id.tvTimeAgo;
            TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeAgo == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new ItemComicCommentBinding((LinearLayout) rootView, ivAvatar, ivLikeIcon, ivMore,
                    llLike, tvAuthorName, tvContent, tvLikeCount, tvReplyCount, tvTimeAgo);
        }
        // getResourceName returns the package:type/entry form, for example a name ending in
        // id/tvReplyCount when that view is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
