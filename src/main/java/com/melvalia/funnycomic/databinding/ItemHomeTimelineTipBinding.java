/*
 * Wraps the view tree of R.layout.item_home_timeline_tip and exposes its close image, tip text and
 * root as typed final fields. The inflate overloads create the tree and hand it to bind, which
 * looks up each required child by id and builds the binding only when all are found; otherwise it
 * throws, naming the first missing id.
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

public final class ItemHomeTimelineTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnTipClose;

    /**
     * Same object as rootView: bind casts the root itself rather than looking up a child.
     */
    @NonNull
    public final LinearLayout tipRoot;

    @NonNull
    public final TextView tvTip;

    private ItemHomeTimelineTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnTipClose,
            @NonNull LinearLayout tipRoot, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btnTipClose = btnTipClose;
        this.tipRoot = tipRoot;
        this.tvTip = tvTip;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeTimelineTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeTimelineTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout parameters and attaching happens separately; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.item_home_timeline_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeTimelineTipBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id on
        // the view that was not found.
        missingId: {
            id = R.id.btn_tip_close;
            ImageView btnTipClose = ViewBindings.findChildViewById(rootView, id);
            if (btnTipClose == null) {
                break missingId;
            }

            // This cast comes before the tv_tip lookup, so a root that is not a LinearLayout
            // throws ClassCastException even when tv_tip is missing.
            LinearLayout tipRoot = (LinearLayout) rootView;

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            return new ItemHomeTimelineTipBinding((LinearLayout) rootView, btnTipClose, tipRoot,
                    tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
