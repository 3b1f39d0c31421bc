/*
 * Binds the activity_audio_drama_bookshelf layout by finding eighteen of its descendant views once
 * and keeping them in final fields. The inflate overloads create the tree and always finish
 * through bind. bind checks each id in a fixed order, fails on the first one that is missing, and
 * then builds the object through the private constructor. Callers reach the tree's LinearLayout
 * root through getRoot, and every field is a descendant of that root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;

/**
 * View binding for the activity_audio_drama_bookshelf layout.
 */
public final class ActivityAudioDramaBookshelfBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a LinearLayout, matching the cast that bind applies
     * to the view it receives.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomEditBar;

    @NonNull
    public final ImageView btnBack;

    /**
     * Declared as a TextView, and btnSelectAll as a LinearLayout, so the layout must use those
     * classes (or subclasses) for the btn_delete and btn_select_all ids, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final ImageView btnEdit;

    @NonNull
    public final LinearLayout btnSelectAll;

    @NonNull
    public final ConstraintLayout headerArea;

    @NonNull
    public final LinearLayout headerContent;

    /**
     * indicatorHistory, indicatorSubscribe and vSelectAllSelected are plain Views, so bind accepts
     * any widget class under those ids.
     */
    @NonNull
    public final View indicatorHistory;

    @NonNull
    public final View indicatorSubscribe;

    @NonNull
    public final ImageView ivSelectAllIcon;

    @NonNull
    public final LinearLayout tabHistory;

    @NonNull
    public final LinearLayout tabSubscribe;

    @NonNull
    public final TextView tvDone;

    @NonNull
    public final TextView tvSelectAllLabel;

    @NonNull
    public final TextView tvTabHistory;

    @NonNull
    public final TextView tvTabSubscribe;

    @NonNull
    public final View vSelectAllSelected;

    /**
     * ViewPager2 from the androidx viewpager2 library; the id vp_content must hold that widget or
     * a subclass of it.
     */
    @NonNull
    public final ViewPager2 vpContent;

    /**
     * Only bind calls this, so every argument has already passed its null check; the argument
     * order in bind must match this parameter list, since most neighbouring parameters share a
     * type.
     */
    private ActivityAudioDramaBookshelfBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomEditBar,
            @NonNull ImageView btnBack,
            @NonNull TextView btnDelete,
            @NonNull ImageView btnEdit,
            @NonNull LinearLayout btnSelectAll,
            @NonNull ConstraintLayout headerArea,
            @NonNull LinearLayout headerContent,
            @NonNull View indicatorHistory,
            @NonNull View indicatorSubscribe,
            @NonNull ImageView ivSelectAllIcon,
            @NonNull LinearLayout tabHistory,
            @NonNull LinearLayout tabSubscribe,
            @NonNull TextView tvDone,
            @NonNull TextView tvSelectAllLabel,
            @NonNull TextView tvTabHistory,
            @NonNull TextView tvTabSubscribe,
            @NonNull View vSelectAllSelected,
            @NonNull ViewPager2 vpContent
    ) {
        this.rootView = rootView;
        this.bottomEditBar = bottomEditBar;
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnSelectAll = btnSelectAll;
        this.headerArea = headerArea;
        this.headerContent = headerContent;
        this.indicatorHistory = indicatorHistory;
        this.indicatorSubscribe = indicatorSubscribe;
        this.ivSelectAllIcon = ivSelectAllIcon;
        this.tabHistory = tabHistory;
        this.tabSubscribe = tabSubscribe;
        this.tvDone = tvDone;
        this.tvSelectAllLabel = tvSelectAllLabel;
        this.tvTabHistory = tvTabHistory;
        this.tvTabSubscribe = tvTabSubscribe;
        this.vSelectAllSelected = vSelectAllSelected;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityAudioDramaBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no LayoutParams come from the root's layout attributes and
        // the caller attaches getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioDramaBookshelfBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so that the call returns the layout root, which bind needs,
        // instead of parent; parent, when given, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_audio_drama_bookshelf, parent, false);
        // The root is added by hand only after inflating; passing true with a null parent throws
        // NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityAudioDramaBookshelfBinding bind(@NonNull View root) {
        // The same int i holds each id in turn so that the failure branch can name it; checks
        // follow field order, and the first absent id ends the call.
        int i = R.id.bottom_edit_bar;
        LinearLayout bottomEditBar = ViewBindings.findChildViewById(root, i);
        if (bottomEditBar == null) {
            // The message comes from missingId, for example "Missing required view with ID:
            // <package>:id/bottom_edit_bar" when that id is absent.
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(root, i);
        if (btnBack == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.btn_delete;
        TextView btnDelete = ViewBindings.findChildViewById(root, i);
        if (btnDelete == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.btn_edit;
        ImageView btnEdit = ViewBindings.findChildViewById(root, i);
        if (btnEdit == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.btn_select_all;
        LinearLayout btnSelectAll = ViewBindings.findChildViewById(root, i);
        if (btnSelectAll == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.header_area;
        ConstraintLayout headerArea = ViewBindings.findChildViewById(root, i);
        if (headerArea == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.header_content;
        LinearLayout headerContent = ViewBindings.findChildViewById(root, i);
        if (headerContent == null) {
            throw new NullPointerException(missingId(root, i));
        }

        // Since the local is a plain View, this lookup can fail only when the id is absent, never
        // because of a class mismatch.
        i = R.id.indicator_history;
        View indicatorHistory = ViewBindings.findChildViewById(root, i);
        if (indicatorHistory == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.indicator_subscribe;
        View indicatorSubscribe = ViewBindings.findChildViewById(root, i);
        if (indicatorSubscribe == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.iv_select_all_icon;
        ImageView ivSelectAllIcon = ViewBindings.findChildViewById(root, i);
        if (ivSelectAllIcon == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tab_history;
        LinearLayout tabHistory = ViewBindings.findChildViewById(root, i);
        if (tabHistory == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tab_subscribe;
        LinearLayout tabSubscribe = ViewBindings.findChildViewById(root, i);
        if (tabSubscribe == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_done;
        TextView tvDone = ViewBindings.findChildViewById(root, i);
        if (tvDone == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_select_all_label;
        TextView tvSelectAllLabel = ViewBindings.findChildViewById(root, i);
        if (tvSelectAllLabel == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_tab_history;
        TextView tvTabHistory = ViewBindings.findChildViewById(root, i);
        if (tvTabHistory == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_tab_subscribe;
        TextView tvTabSubscribe = ViewBindings.findChildViewById(root, i);
        if (tvTabSubscribe == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.v_select_all_selected;
        View vSelectAllSelected = ViewBindings.findChildViewById(root, i);
        if (vSelectAllSelected == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.vp_content;
        // This is the last lookup; once it succeeds, all eighteen views exist under root.
        ViewPager2 vpContent = ViewBindings.findChildViewById(root, i);
        if (vpContent == null) {
            throw new NullPointerException(missingId(root, i));
        }

        // The cast to LinearLayout throws ClassCastException if root is of another class, even
        // after every id has been found.
        return new ActivityAudioDramaBookshelfBinding(
                (LinearLayout) root,
                bottomEditBar,
                btnBack,
                btnDelete,
                btnEdit,
                btnSelectAll,
                headerArea,
                headerContent,
                indicatorHistory,
                indicatorSubscribe,
                ivSelectAllIcon,
                tabHistory,
                tabSubscribe,
                tvDone,
                tvSelectAllLabel,
                tvTabHistory,
                tvTabSubscribe,
                vSelectAllSelected,
                vpContent
        );
    }

    /**
     * Turns the id into its "package:type/entry" name through root's resources; an id unknown to
     * them throws Resources.NotFoundException instead of producing the message.
     */
    private static String missingId(@NonNull View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return "Missing required view with ID: ".concat(resourceName);
    }
}
