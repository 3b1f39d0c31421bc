/*
 * Binds the fragment_bookshelf_local_favorites layout, whose FrameLayout root holds fourteen
 * required child views, to final public fields. bind looks them up one at a time in alphabetical
 * order of their IDs, so a layout missing several of them reports only the first in that order.
 * The inflate overloads only create the view tree and hand its root to bind. The private
 * constructor is reachable only from bind, so every instance has all fourteen views set.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class FragmentBookshelfLocalFavoritesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as LinearLayout: the layout must declare this ID on a LinearLayout, or the assignment
     * in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout btnImportExport;

    @NonNull
    public final LinearLayout btnManageGroups;

    @NonNull
    public final LinearLayout btnNotes;

    @NonNull
    public final LinearLayout emptyLocalFavorites;

    @NonNull
    public final LinearLayout llSortTabs;

    @NonNull
    public final LinearLayout localFavFabPanel;

    @NonNull
    public final RecyclerView rvGroupChips;

    @NonNull
    public final RecyclerView rvLocalFavorites;

    /**
     * sortNewestFav and sortOldestFav are TextViews, and each has its indicator in a separate View
     * field; the binding itself does not pair a label with its indicator.
     */
    @NonNull
    public final TextView sortNewestFav;

    /**
     * Declared as a plain View, so any view class in the layout satisfies this ID.
     */
    @NonNull
    public final View sortNewestFavIndicator;

    @NonNull
    public final TextView sortOldestFav;

    @NonNull
    public final View sortOldestFavIndicator;

    /**
     * tvEmptyHint and tvEmptyTitle are looked up last, so a layout missing one of them fails only
     * after all twelve earlier lookups succeed.
     */
    @NonNull
    public final TextView tvEmptyHint;

    @NonNull
    public final TextView tvEmptyTitle;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded.
     */
    private FragmentBookshelfLocalFavoritesBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout btnImportExport, @NonNull LinearLayout btnManageGroups,
            @NonNull LinearLayout btnNotes, @NonNull LinearLayout emptyLocalFavorites,
            @NonNull LinearLayout llSortTabs, @NonNull LinearLayout localFavFabPanel,
            @NonNull RecyclerView rvGroupChips, @NonNull RecyclerView rvLocalFavorites,
            @NonNull TextView sortNewestFav, @NonNull View sortNewestFavIndicator,
            @NonNull TextView sortOldestFav, @NonNull View sortOldestFavIndicator,
            @NonNull TextView tvEmptyHint, @NonNull TextView tvEmptyTitle) {
        this.rootView = rootView;
        this.btnImportExport = btnImportExport;
        this.btnManageGroups = btnManageGroups;
        this.btnNotes = btnNotes;
        this.emptyLocalFavorites = emptyLocalFavorites;
        this.llSortTabs = llSortTabs;
        this.localFavFabPanel = localFavFabPanel;
        this.rvGroupChips = rvGroupChips;
        this.rvLocalFavorites = rvLocalFavorites;
        this.sortNewestFav = sortNewestFav;
        this.sortNewestFavIndicator = sortNewestFavIndicator;
        this.sortOldestFav = sortOldestFav;
        this.sortOldestFavIndicator = sortOldestFavIndicator;
        this.tvEmptyHint = tvEmptyHint;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    /**
     * Narrows the View return of ViewBinding to FrameLayout, the same object that bind cast and
     * stored.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookshelfLocalFavoritesBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root's own layout attributes get no
        // parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookshelfLocalFavoritesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here means the returned view is the layout root, not the parent, which is
        // what bind requires.
        View root = inflater.inflate(R.layout.fragment_bookshelf_local_favorites, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookshelfLocalFavoritesBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the error path can report which one failed.
        int id;
        missingId: {
            id = R.id.btn_import_export;
            LinearLayout btnImportExport = ViewBindings.findChildViewById(rootView, id);
            if (btnImportExport == null) {
                break missingId;
            }

            id = R.id.btn_manage_groups;
            LinearLayout btnManageGroups = ViewBindings.findChildViewById(rootView, id);
            if (btnManageGroups == null) {
                break missingId;
            }

            id = R.id.btn_notes;
            LinearLayout btnNotes = ViewBindings.findChildViewById(rootView, id);
            if (btnNotes == null) {
                break missingId;
            }

            id = R.id.empty_local_favorites;
            LinearLayout emptyLocalFavorites = ViewBindings.findChildViewById(rootView, id);
            if (emptyLocalFavorites == null) {
                break missingId;
            }

            id = R.id.ll_sort_tabs;
            LinearLayout llSortTabs = ViewBindings.findChildViewById(rootView, id);
            if (llSortTabs == null) {
                break missingId;
            }

            id = R.id.local_fav_fab_panel;
            LinearLayout localFavFabPanel = ViewBindings.findChildViewById(rootView, id);
            if (localFavFabPanel == null) {
                break missingId;
            }

            id = R.id.rv_group_chips;
            RecyclerView rvGroupChips = ViewBindings.findChildViewById(rootView, id);
            if (rvGroupChips == null) {
                break missingId;
            }

            id = R.id.rv_local_favorites;
            RecyclerView rvLocalFavorites = ViewBindings.findChildViewById(rootView, id);
            if (rvLocalFavorites == null) {
                break missingId;
            }

            id = R.id.sort_newest_fav;
            TextView sortNewestFav = ViewBindings.findChildViewById(rootView, id);
            if (sortNewestFav == null) {
                break missingId;
            }

            // Example: if only sort_newest_fav_indicator is absent, the nine lookups before it
            // succeed, the break leaves id at R.id.sort_newest_fav_indicator, and the thrown
            // message names it; the remaining four IDs are never checked.
            id = R.id.sort_newest_fav_indicator;
            View sortNewestFavIndicator = ViewBindings.findChildViewById(rootView, id);
            if (sortNewestFavIndicator == null) {
                break missingId;
            }

            id = R.id.sort_oldest_fav;
            TextView sortOldestFav = ViewBindings.findChildViewById(rootView, id);
            if (sortOldestFav == null) {
                break missingId;
            }

            id = R.id.sort_oldest_fav_indicator;
            View sortOldestFavIndicator = ViewBindings.findChildViewById(rootView, id);
            if (sortOldestFavIndicator == null) {
                break missingId;
            }

            id = R.id.tv_empty_hint;
            TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyHint == null) {
                break missingId;
            }

            id = R.id.tv_empty_title;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the top view of this layout is not a
            // FrameLayout.
            return new FragmentBookshelfLocalFavoritesBinding((FrameLayout) rootView,
                    btnImportExport, btnManageGroups, btnNotes, emptyLocalFavorites, llSortTabs,
                    localFavFabPanel, rvGroupChips, rvLocalFavorites, sortNewestFav,
                    sortNewestFavIndicator, sortOldestFav, sortOldestFavIndicator, tvEmptyHint,
                    tvEmptyTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
