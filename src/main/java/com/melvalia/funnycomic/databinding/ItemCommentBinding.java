/*
 * Gives typed access to the item_comment layout. inflate builds the tree, and bind resolves
 * fourteen children (three ImageViews, the four LinearLayouts llLike, llReply, llSubList and
 * lySubComments, and seven TextViews), then keeps them with the LinearLayout root. Lookups run one
 * after another in a fixed order, and the first that returns null ends bind with a
 * NullPointerException naming that id. As a result, a returned binding has no null fields. One
 * instance per item lets callers reach each view without repeating id searches.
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

public final class ItemCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivLikeIcon;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout llLike;

    @NonNull
    public final LinearLayout llReply;

    /**
     * findChildViewById is generic, so the LinearLayout type of this field and the next is checked
     * only at the assignment in bind. A layout that uses another view type for either id throws
     * ClassCastException there at runtime.
     */
    @NonNull
    public final LinearLayout llSubList;

    @NonNull
    public final LinearLayout lySubComments;

    @NonNull
    public final TextView tvAuthorLevel;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvCollapse;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvExpand;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvTimeAgo;

    /**
     * Fifteen parameters, many sharing a type, are matched by position to the call in bind. A swap
     * compiles but binds the wrong view.
     */
    private ItemCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
                               @NonNull ImageView ivLikeIcon, @NonNull ImageView ivMore,
                               @NonNull LinearLayout llLike, @NonNull LinearLayout llReply,
                               @NonNull LinearLayout llSubList, @NonNull LinearLayout lySubComments,
                               @NonNull TextView tvAuthorLevel, @NonNull TextView tvAuthorName,
                               @NonNull TextView tvCollapse, @NonNull TextView tvContent,
                               @NonNull TextView tvExpand, @NonNull TextView tvLikeCount,
                               @NonNull TextView tvTimeAgo) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivLikeIcon = ivLikeIcon;
        this.ivMore = ivMore;
        this.llLike = llLike;
        this.llReply = llReply;
        this.llSubList = llSubList;
        this.lySubComments = lySubComments;
        this.tvAuthorLevel = tvAuthorLevel;
        this.tvAuthorName = tvAuthorName;
        this.tvCollapse = tvCollapse;
        this.tvContent = tvContent;
        this.tvExpand = tvExpand;
        this.tvLikeCount = tvLikeCount;
        this.tvTimeAgo = tvTimeAgo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root's layout_width and
        // layout_height produce no layout params until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its layout params apply. Attaching separately keeps root as the
        // inflated LinearLayout, because inflating with attach set to true returns the parent
        // instead. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            // Lookups follow this order. With both tvExpand and tvCollapse absent, the error names
            // tvCollapse first, because it is checked earlier.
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

            id = R.id.llReply;
            LinearLayout llReply = ViewBindings.findChildViewById(rootView, id);
            if (llReply == null) {
                break missingId;
            }

            id = R.id.llSubList;
            // findChildViewById searches only the root's descendants, so the id must sit on a
            // child view inside this layout.
            LinearLayout llSubList = ViewBindings.findChildViewById(rootView, id);
            if (llSubList == null) {
                break missingId;
            }

            id = R.id.lySubComments;
            LinearLayout lySubComments = ViewBindings.findChildViewById(rootView, id);
            if (lySubComments == null) {
                break missingId;
            }

            id = R.id.tvAuthorLevel;
            TextView tvAuthorLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorLevel == null) {
                break missingId;
            }

            id = R.id.tvAuthorName;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }

            id = R.id.tvCollapse;
            TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
            if (tvCollapse == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvExpand;
            TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
            if (tvExpand == null) {
                break missingId;
            }

            id = R.id.tvLikeCount;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tvTimeAgo;
            TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeAgo == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new ItemCommentBinding((LinearLayout) rootView, ivAvatar, ivLikeIcon, ivMore,
                    llLike, llReply, llSubList, lySubComments, tvAuthorLevel, tvAuthorName,
                    tvCollapse, tvContent, tvExpand, tvLikeCount, tvTimeAgo);
        }
        // getResourceName returns the package:type/entry form, for example a name ending in
        // id/lySubComments when that is the first view missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
