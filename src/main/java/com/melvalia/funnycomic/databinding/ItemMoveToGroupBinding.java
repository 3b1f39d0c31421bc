/*
 * Binds R.layout.item_move_to_group, a LinearLayout holding group count and name texts. inflate
 * builds the tree and passes it to bind, which finds both children by id and constructs the
 * binding only if both exist; otherwise it throws a NullPointerException naming whichever id was
 * not found first.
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

public final class ItemMoveToGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGroupCount;

    @NonNull
    public final TextView tvGroupName;

    private ItemMoveToGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGroupCount,
            @NonNull TextView tvGroupName) {
        this.rootView = rootView;
        this.tvGroupCount = tvGroupCount;
        this.tvGroupName = tvGroupName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoveToGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoveToGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the return value is the new root; the parent, if any, only shapes
        // its layout parameters, and attaching is done below.
        View root = inflater.inflate(R.layout.item_move_to_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoveToGroupBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup and the search stops at the first failure, so if both
        // children are missing the error names tv_group_count.
        missingId: {
            id = R.id.tv_group_count;
            TextView tvGroupCount = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupCount == null) {
                break missingId;
            }

            id = R.id.tv_group_name;
            TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            // Casting last means a wrong root type surfaces only after both children are found.
            return new ItemMoveToGroupBinding((LinearLayout) rootView, tvGroupCount, tvGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
