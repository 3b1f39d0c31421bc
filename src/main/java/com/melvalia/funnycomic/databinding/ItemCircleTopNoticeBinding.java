/*
 * Binds the item_circle_top_notice layout to a typed handle holding the LinearLayout root and the
 * TextView tvTopNoticeContent. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the id when that text view is absent.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemCircleTopNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTopNoticeContent;

    private ItemCircleTopNoticeBinding(@NonNull LinearLayout rootView,
                                       @NonNull TextView tvTopNoticeContent) {
        this.rootView = rootView;
        this.tvTopNoticeContent = tvTopNoticeContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCircleTopNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the layout's root produce no layout
        // params, so the view gets defaults when it is added to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCircleTopNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets its layout params apply. Attaching is done here rather than by the
        // inflater, so bind always receives the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.item_circle_top_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCircleTopNoticeBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.tvTopNoticeContent;
            TextView tvTopNoticeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTopNoticeContent == null) {
                break missingId;
            }

            // This line is reached only when the lookup succeeded. A root of another type throws
            // ClassCastException at this cast.
            return new ItemCircleTopNoticeBinding((LinearLayout) rootView, tvTopNoticeContent);
        }
        // For example, a layout lacking the view yields a message ending in id/tvTopNoticeContent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
