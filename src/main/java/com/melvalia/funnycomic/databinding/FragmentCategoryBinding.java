/*
 * Binds the fragment_category layout, whose root is a LinearLayout rather than a FrameLayout, to
 * eleven typed fields. These are two ImageViews, three tab TextViews plus an empty-state TextView,
 * a RecyclerView, two FrameLayouts, a LinearLayout panel and a plain View. bind checks the eleven
 * IDs in alphabetical order and builds the binding only when all exist, and the first missing ID
 * becomes the exception message. Both inflate overloads inflate without attaching and then
 * delegate to bind.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class FragmentCategoryBinding implements ViewBinding {
    /**
     * Typed LinearLayout so that getRoot can return it without a cast; bind casts the given root
     * to this type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnSearch;

    /**
     * Only a plain View is required for this ID, so the layout may use any view class here.
     */
    @NonNull
    public final View filterBackdrop;

    /**
     * filterOverlay and topBar are both FrameLayouts; a layout that declares either ID on another
     * class makes bind throw ClassCastException.
     */
    @NonNull
    public final FrameLayout filterOverlay;

    @NonNull
    public final LinearLayout filterPanel;

    @NonNull
    public final RecyclerView rvComics;

    @NonNull
    public final TextView tabCategory;

    @NonNull
    public final TextView tabSort;

    @NonNull
    public final TextView tabStatus;

    @NonNull
    public final FrameLayout topBar;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Private: bind is the only caller, and it passes views already found to be non-null.
     */
    private FragmentCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull ImageView btnSearch, @NonNull View filterBackdrop,
            @NonNull FrameLayout filterOverlay, @NonNull LinearLayout filterPanel,
            @NonNull RecyclerView rvComics, @NonNull TextView tabCategory,
            @NonNull TextView tabSort, @NonNull TextView tabStatus, @NonNull FrameLayout topBar,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.filterBackdrop = filterBackdrop;
        this.filterOverlay = filterOverlay;
        this.filterPanel = filterPanel;
        this.rvComics = rvComics;
        this.tabCategory = tabCategory;
        this.tabSort = tabSort;
        this.tabStatus = tabStatus;
        this.topBar = topBar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout attributes that need a parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the LinearLayout root, which bind needs; passing the parent
        // still lets it supply layout parameters.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        // With attachToParent true, a null parent causes a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first failure, so only one missing ID
            // is ever reported.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_search;
            ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.filter_backdrop;
            View filterBackdrop = ViewBindings.findChildViewById(rootView, id);
            if (filterBackdrop == null) {
                break missingId;
            }

            id = R.id.filter_overlay;
            FrameLayout filterOverlay = ViewBindings.findChildViewById(rootView, id);
            if (filterOverlay == null) {
                break missingId;
            }

            id = R.id.filter_panel;
            LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
            if (filterPanel == null) {
                break missingId;
            }

            id = R.id.rv_comics;
            RecyclerView rvComics = ViewBindings.findChildViewById(rootView, id);
            if (rvComics == null) {
                break missingId;
            }

            id = R.id.tab_category;
            TextView tabCategory = ViewBindings.findChildViewById(rootView, id);
            if (tabCategory == null) {
                break missingId;
            }

            id = R.id.tab_sort;
            TextView tabSort = ViewBindings.findChildViewById(rootView, id);
            if (tabSort == null) {
                break missingId;
            }

            id = R.id.tab_status;
            TextView tabStatus = ViewBindings.findChildViewById(rootView, id);
            if (tabStatus == null) {
                break missingId;
            }

            id = R.id.top_bar;
            FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Example: if only tv_empty is absent, the ten earlier lookups succeed, id equals
            // R.id.tv_empty at the break, and the message ends with the full resource name of
            // tv_empty.
            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException if bind is handed a root of another
            // class, even when every child was found.
            return new FragmentCategoryBinding((LinearLayout) rootView, btnBack, btnSearch,
                    filterBackdrop, filterOverlay, filterPanel, rvComics, tabCategory, tabSort,
                    tabStatus, topBar, tvEmpty);
        }
        // Reached only through a break, so id always holds the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
