/*
 * Gives typed access to the item_comment_header layout. inflate builds the tree, and bind finds
 * five children, the plain Views indicatorSortHot and indicatorSortNew and the TextViews
 * tvCommentTotal, tvSortHot and tvSortNew, then keeps them with the LinearLayout root. The first
 * lookup that returns null stops bind with a NullPointerException naming that id.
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

public final class ItemCommentHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so the layout may use any view type for this id and for
     * indicatorSortNew, but callers see only View methods.
     */
    @NonNull
    public final View indicatorSortHot;

    @NonNull
    public final View indicatorSortNew;

    @NonNull
    public final TextView tvCommentTotal;

    @NonNull
    public final TextView tvSortHot;

    @NonNull
    public final TextView tvSortNew;

    /**
     * Arguments are matched by position to the call in bind. Three TextViews and two Views share
     * types, so a swap compiles but binds the wrong view.
     */
    private ItemCommentHeaderBinding(@NonNull LinearLayout rootView,
                                     @NonNull View indicatorSortHot, @NonNull View indicatorSortNew,
                                     @NonNull TextView tvCommentTotal, @NonNull TextView tvSortHot,
                                     @NonNull TextView tvSortNew) {
        this.rootView = rootView;
        this.indicatorSortHot = indicatorSortHot;
        this.indicatorSortNew = indicatorSortNew;
        this.tvCommentTotal = tvCommentTotal;
        this.tvSortHot = tvSortHot;
        this.tvSortNew = tvSortNew;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout_* attributes on the layout's root are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching after inflation keeps the value passed to bind as the inflated root rather
        // than the parent. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_comment_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentHeaderBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            // The two indicators are looked up before the text views. With indicatorSortNew and
            // tvSortHot both absent, the error names indicatorSortNew.
            id = R.id.indicatorSortHot;
            View indicatorSortHot = ViewBindings.findChildViewById(rootView, id);
            if (indicatorSortHot == null) {
                break missingId;
            }

            id = R.id.indicatorSortNew;
            View indicatorSortNew = ViewBindings.findChildViewById(rootView, id);
            if (indicatorSortNew == null) {
                break missingId;
            }

            id = R.id.tvCommentTotal;
            TextView tvCommentTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentTotal == null) {
                break missingId;
            }

            id = R.id.tvSortHot;
            TextView tvSortHot = ViewBindings.findChildViewById(rootView, id);
            if (tvSortHot == null) {
                break missingId;
            }

            id = R.id.tvSortNew;
            TextView tvSortNew = ViewBindings.findChildViewById(rootView, id);
            if (tvSortNew == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new ItemCommentHeaderBinding((LinearLayout) rootView, indicatorSortHot,
                    indicatorSortNew, tvCommentTotal, tvSortHot, tvSortNew);
        }
        // For example, when only tvSortNew is absent, the four earlier lookups pass and the
        // message ends in id/tvSortNew.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
