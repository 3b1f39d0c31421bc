/*
 * Binds the activity_audio_drama_category layout to eleven final view fields. inflate builds the
 * tree and then calls bind, which resolves each id in order and throws a NullPointerException
 * naming the first one it cannot find. After that, the private constructor stores the views along
 * with the LinearLayout root that getRoot returns.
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

/**
 * View binding for the activity_audio_drama_category layout.
 */
public final class ActivityAudioDramaCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnSearch;

    /**
     * filterBackdrop is a plain View, so any widget class under filter_backdrop is accepted; the
     * other fields require their declared class or a subclass of it.
     */
    @NonNull
    public final View filterBackdrop;

    @NonNull
    public final FrameLayout filterOverlay;

    @NonNull
    public final LinearLayout filterPanel;

    /**
     * RecyclerView from the androidx recyclerview library, which the rv_dramas id in the layout
     * must use.
     */
    @NonNull
    public final RecyclerView rvDramas;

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
     * Private, so only bind can supply the arguments, and by then every one has been checked for
     * null; keep the argument order in bind aligned with this list, since many of them share a
     * type.
     */
    private ActivityAudioDramaCategoryBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView btnBack,
            @NonNull ImageView btnSearch,
            @NonNull View filterBackdrop,
            @NonNull FrameLayout filterOverlay,
            @NonNull LinearLayout filterPanel,
            @NonNull RecyclerView rvDramas,
            @NonNull TextView tabCategory,
            @NonNull TextView tabSort,
            @NonNull TextView tabStatus,
            @NonNull FrameLayout topBar,
            @NonNull TextView tvEmpty
    ) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.filterBackdrop = filterBackdrop;
        this.filterOverlay = filterOverlay;
        this.filterPanel = filterPanel;
        this.rvDramas = rvDramas;
        this.tabCategory = tabCategory;
        this.tabSort = tabSort;
        this.tabStatus = tabStatus;
        this.topBar = topBar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityAudioDramaCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and nothing attached, so the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioDramaCategoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Returns the layout's own root because attachToRoot is false; parent, if present, only
        // shapes its LayoutParams.
        View root = inflater.inflate(R.layout.activity_audio_drama_category, parent, false);
        // With true, the parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityAudioDramaCategoryBinding bind(@NonNull View root) {
        // One int i is reused for every id so the throw can report the current one; the lookups
        // stop at the first miss.
        int i = R.id.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(root, i);
        if (btnBack == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.btn_search;
        ImageView btnSearch = ViewBindings.findChildViewById(root, i);
        if (btnSearch == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.filter_backdrop;
        View filterBackdrop = ViewBindings.findChildViewById(root, i);
        if (filterBackdrop == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.filter_overlay;
        FrameLayout filterOverlay = ViewBindings.findChildViewById(root, i);
        if (filterOverlay == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.filter_panel;
        LinearLayout filterPanel = ViewBindings.findChildViewById(root, i);
        if (filterPanel == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.rv_dramas;
        RecyclerView rvDramas = ViewBindings.findChildViewById(root, i);
        if (rvDramas == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tab_category;
        TextView tabCategory = ViewBindings.findChildViewById(root, i);
        if (tabCategory == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tab_sort;
        TextView tabSort = ViewBindings.findChildViewById(root, i);
        if (tabSort == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tab_status;
        TextView tabStatus = ViewBindings.findChildViewById(root, i);
        if (tabStatus == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.top_bar;
        FrameLayout topBar = ViewBindings.findChildViewById(root, i);
        if (topBar == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_empty;
        TextView tvEmpty = ViewBindings.findChildViewById(root, i);
        if (tvEmpty == null) {
            // A layout without tv_empty fails here with "Missing required view with ID:
            // <package>:id/tv_empty".
            throw new NullPointerException(missingId(root, i));
        }

        // The cast to LinearLayout throws ClassCastException if bind was given a root of another
        // class.
        return new ActivityAudioDramaCategoryBinding(
                (LinearLayout) root,
                btnBack,
                btnSearch,
                filterBackdrop,
                filterOverlay,
                filterPanel,
                rvDramas,
                tabCategory,
                tabSort,
                tabStatus,
                topBar,
                tvEmpty
        );
    }

    /**
     * Resolves the id to its "package:type/entry" name; Resources.NotFoundException is thrown if
     * root's resources lack the id.
     */
    private static String missingId(@NonNull View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return "Missing required view with ID: ".concat(resourceName);
    }
}
