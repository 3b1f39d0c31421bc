/*
 * Binds the booklist picker item layout, a FrameLayout root with five required children: two
 * ImageViews and three TextViews. inflate builds the tree from R.layout.item_booklist_picker and
 * hands the root to bind. bind either returns a binding holding all five views or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class ItemBooklistPickerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCheckIcon;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvComicCount;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    /**
     * The constructor is private, so instances come only from bind, which passes only non-null
     * views.
     */
    private ItemBooklistPickerBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivCheckIcon, @NonNull ImageView ivCover,
            @NonNull TextView tvComicCount, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCheckIcon = ivCheckIcon;
        this.ivCover = ivCover;
        this.tvComicCount = tvComicCount;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBooklistPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only; addView runs when attachToParent is true and needs
     * parent to be non-null.
     */
    @NonNull
    public static ItemBooklistPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_booklist_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * IDs are checked in the order ivCheckIcon, ivCover, tvComicCount, tvDesc, tvTitle. If only
     * tvDesc is absent, the first three pass, id is left holding tvDesc's ID, and tvTitle is never
     * checked.
     */
    @NonNull
    public static ItemBooklistPickerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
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

            id = R.id.tvComicCount;
            TextView tvComicCount = ViewBindings.findChildViewById(rootView, id);
            if (tvComicCount == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
            return new ItemBooklistPickerBinding((FrameLayout) rootView, ivCheckIcon, ivCover,
                    tvComicCount, tvDesc, tvTitle);
        }
        // getResourceName yields the full resource name for the ID that the failed step left in
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
