/*
 * Gives typed access to the fragment_bookshelf_local_favorites_list layout: a FrameLayout root
 * with a LinearLayout and a RecyclerView. It requires the same two IDs, empty_local_favorites and
 * rv_local_favorites, that FragmentBookshelfLocalFavoritesBinding also requires. It binds only
 * those two, with none of the sort, group or button views.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class FragmentBookshelfLocalFavoritesListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout emptyLocalFavorites;

    @NonNull
    public final RecyclerView rvLocalFavorites;

    private FragmentBookshelfLocalFavoritesListBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout emptyLocalFavorites, @NonNull RecyclerView rvLocalFavorites) {
        this.rootView = rootView;
        this.emptyLocalFavorites = emptyLocalFavorites;
        this.rvLocalFavorites = rvLocalFavorites;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached root; use the three-argument form to give it a parent.
     */
    @NonNull
    public static FragmentBookshelfLocalFavoritesListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookshelfLocalFavoritesListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root itself because the inflater is told not to attach.
        View root = inflater.inflate(R.layout.fragment_bookshelf_local_favorites_list, parent,
                false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookshelfLocalFavoritesListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here with id left at the missing view's ID, skipping the
        // constructor.
        missingId: {
            id = R.id.empty_local_favorites;
            LinearLayout emptyLocalFavorites = ViewBindings.findChildViewById(rootView, id);
            if (emptyLocalFavorites == null) {
                break missingId;
            }

            id = R.id.rv_local_favorites;
            RecyclerView rvLocalFavorites = ViewBindings.findChildViewById(rootView, id);
            if (rvLocalFavorites == null) {
                break missingId;
            }

            // Reached only when both lookups found views; the root must be a FrameLayout or the
            // cast throws.
            return new FragmentBookshelfLocalFavoritesListBinding((FrameLayout) rootView,
                    emptyLocalFavorites, rvLocalFavorites);
        }
        // Example: if rv_local_favorites is missing, id equals R.id.rv_local_favorites and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
