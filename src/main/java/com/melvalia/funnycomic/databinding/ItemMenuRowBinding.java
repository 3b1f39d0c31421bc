/*
 * Binds R.layout.item_menu_row, a LinearLayout row with an icon image, an inner LinearLayout and a
 * label. inflate creates the tree and calls bind, which looks up the three children by id in order
 * and builds the binding only when all exist, otherwise throwing a NullPointerException that names
 * the first missing id.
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

public final class ItemMenuRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llIconBg;

    @NonNull
    public final TextView tvLabel;

    private ItemMenuRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull LinearLayout llIconBg, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llIconBg = llIconBg;
        this.tvLabel = tvLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here; attaching is a separate addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_menu_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuRowBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block leaves id on the lookup that failed, for example ll_icon_bg when
        // the icon exists but that layout does not.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_icon_bg;
            // The typed lookup casts to LinearLayout, so a different view type under ll_icon_bg
            // throws ClassCastException instead of reporting a missing id.
            LinearLayout llIconBg = ViewBindings.findChildViewById(rootView, id);
            if (llIconBg == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            return new ItemMenuRowBinding((LinearLayout) rootView, ivIcon, llIconBg, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
