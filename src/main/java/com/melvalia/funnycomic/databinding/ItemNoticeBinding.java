/*
 * Binds R.layout.item_notice, a LinearLayout with a divider, a message icon, content, time and
 * title texts, and an unread marker view. inflate creates the tree and hands it to bind, which
 * searches for the six children in a fixed order and builds the binding only if all are found. The
 * first missing one stops the search and is named through its resource name in a
 * NullPointerException.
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

public final class ItemNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * divider and vUnread are typed as plain View, so any view under those ids is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivMsgIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vUnread;

    private ItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView ivMsgIcon,
            @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull View vUnread) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivMsgIcon = ivMsgIcon;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.vUnread = vUnread;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root is returned and can be bound; addView
        // below attaches it when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup; if tv_time is absent, divider, icon and content
        // are found, the break leaves id on tv_time, and tv_title and v_unread are never searched.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_msg_icon;
            ImageView ivMsgIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMsgIcon == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_unread;
            View vUnread = ViewBindings.findChildViewById(rootView, id);
            if (vUnread == null) {
                break missingId;
            }

            // The root cast runs after all six lookups, so a non-LinearLayout root throws
            // ClassCastException only once every child has been found.
            return new ItemNoticeBinding((LinearLayout) rootView, divider, ivMsgIcon, tvContent, tvTime,
                    tvTitle, vUnread);
        }
        // getResourceName maps the id to its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
