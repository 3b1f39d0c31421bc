/*
 * Binds the fragment_bookshelf_favorites_list layout to typed fields: a FrameLayout root, a
 * LinearLayout and a RecyclerView. Both inflate overloads end in bind. bind looks up each required
 * child by ID in a fixed order and builds the binding only when all are present; otherwise it
 * throws with the name of the first missing ID.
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

public final class FragmentBookshelfFavoritesListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout emptyFavorites;

    @NonNull
    public final RecyclerView rvFavorites;

    private FragmentBookshelfFavoritesListBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout emptyFavorites, @NonNull RecyclerView rvFavorites) {
        this.rootView = rootView;
        this.emptyFavorites = emptyFavorites;
        this.rvFavorites = rvFavorites;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Form for callers with no parent: the root stays detached, and its layout attributes have no
     * parent to be resolved against.
     */
    @NonNull
    public static FragmentBookshelfFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookshelfFavoritesListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which bind needs, so
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_bookshelf_favorites_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookshelfFavoritesListBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block leaves id at the lookup that failed, so the message below
        // names that view.
        missingId: {
            id = R.id.empty_favorites;
            LinearLayout emptyFavorites = ViewBindings.findChildViewById(rootView, id);
            if (emptyFavorites == null) {
                break missingId;
            }

            id = R.id.rv_favorites;
            RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
            if (rvFavorites == null) {
                break missingId;
            }

            return new FragmentBookshelfFavoritesListBinding((FrameLayout) rootView, emptyFavorites,
                    rvFavorites);
        }
        // Example: if empty_favorites is found but rv_favorites is absent, id holds
        // R.id.rv_favorites here and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
