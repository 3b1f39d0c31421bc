/*
 * Binds R.layout.item_local_fav_group_manage, a LinearLayout row with delete and rename texts, a
 * drag image, and group count and name texts. inflate creates the tree and delegates to bind,
 * which looks up all five children by id in a fixed order and builds the binding only if every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first missing id, and
 * later children are never checked.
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

public final class ItemLocalFavGroupManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnDelete and btnRename are typed as TextView, so callers get text-view methods only.
     */
    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnRename;

    @NonNull
    public final ImageView ivDrag;

    @NonNull
    public final TextView tvGroupCount;

    @NonNull
    public final TextView tvGroupName;

    private ItemLocalFavGroupManageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
            @NonNull TextView btnRename, @NonNull ImageView ivDrag, @NonNull TextView tvGroupCount,
            @NonNull TextView tvGroupName) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnRename = btnRename;
        this.ivDrag = ivDrag;
        this.tvGroupCount = tvGroupCount;
        this.tvGroupName = tvGroupName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocalFavGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocalFavGroupManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root itself is returned rather than the parent; attaching,
        // when asked, is a separate addView.
        View root = inflater.inflate(R.layout.item_local_fav_group_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalFavGroupManageBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out and skips the constructor; id holds the id being searched,
        // so with btn_rename missing the search stops there, the error names btn_rename, and
        // iv_drag onward is never checked.
        missingId: {
            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_rename;
            TextView btnRename = ViewBindings.findChildViewById(rootView, id);
            if (btnRename == null) {
                break missingId;
            }

            id = R.id.iv_drag;
            ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
            if (ivDrag == null) {
                break missingId;
            }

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

            // The root is cast only after all five lookups pass; a non-LinearLayout root then
            // throws ClassCastException.
            return new ItemLocalFavGroupManageBinding((LinearLayout) rootView, btnDelete, btnRename,
                    ivDrag, tvGroupCount, tvGroupName);
        }
        // getResourceName gives the package:type/name string used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
