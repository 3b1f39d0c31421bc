/*
 * Binds R.layout.item_local_fav_group_chip, a LinearLayout holding a count text and a name text.
 * inflate creates the tree and calls bind, which finds both children by id, count first, and
 * throws a NullPointerException naming the first one absent; only when both are found is the
 * binding built.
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

public final class ItemLocalFavGroupChipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvChipCount;

    @NonNull
    public final TextView tvChipName;

    private ItemLocalFavGroupChipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChipCount,
            @NonNull TextView tvChipName) {
        this.rootView = rootView;
        this.tvChipCount = tvChipCount;
        this.tvChipName = tvChipName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocalFavGroupChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocalFavGroupChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_local_fav_group_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalFavGroupChipBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so after a break it names the child not found, for example
        // tv_chip_name when only the count exists.
        missingId: {
            id = R.id.tv_chip_count;
            TextView tvChipCount = ViewBindings.findChildViewById(rootView, id);
            if (tvChipCount == null) {
                break missingId;
            }

            id = R.id.tv_chip_name;
            TextView tvChipName = ViewBindings.findChildViewById(rootView, id);
            if (tvChipName == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new ItemLocalFavGroupChipBinding((LinearLayout) rootView, tvChipCount, tvChipName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
