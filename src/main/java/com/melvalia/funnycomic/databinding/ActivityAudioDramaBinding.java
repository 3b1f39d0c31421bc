/*
 * Wraps the view tree of the activity_audio_drama layout and holds direct references to twenty of
 * its descendant views, so callers can skip repeated id lookups. Both inflate overloads build the
 * tree from the layout resource and pass its root to bind. bind resolves each id once, throws a
 * NullPointerException naming the first id it cannot find, and then hands every view to the
 * private constructor. A finished instance never changes, and its fields all point into the tree
 * that getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.audiodrama.DiscProgressView;

/**
 * View binding for the activity_audio_drama layout.
 */
public final class ActivityAudioDramaBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed only through getRoot, which narrows the ViewBinding return
     * type to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field below is final and non-null once an instance exists, because bind rejects
     * any id it cannot find before it calls the constructor.
     */
    @NonNull
    public final LinearLayout bottomBarContainer;

    /**
     * Typed as the app's DiscProgressView, so bind casts whatever view carries disc_progress to
     * that class; a view of another class under that id fails with ClassCastException inside bind,
     * not later at use.
     */
    @NonNull
    public final DiscProgressView discProgress;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView ivNavBookshelf;

    @NonNull
    public final ImageView ivNavCategory;

    @NonNull
    public final ImageView ivNavDaily;

    /**
     * The four nav entries come as independent LinearLayout, ImageView and TextView fields; bind
     * looks each one up separately from root and never checks how they nest.
     */
    @NonNull
    public final ImageView ivNavHome;

    @NonNull
    public final ImageView miniCover;

    @NonNull
    public final ImageView miniCoverOverlay;

    @NonNull
    public final FrameLayout miniDiscContainer;

    @NonNull
    public final ImageView miniPlayPause;

    @NonNull
    public final FrameLayout miniPlayerContainer;

    @NonNull
    public final LinearLayout navBookshelf;

    @NonNull
    public final LinearLayout navCategory;

    @NonNull
    public final LinearLayout navDaily;

    @NonNull
    public final LinearLayout navHome;

    @NonNull
    public final TextView tvNavBookshelf;

    @NonNull
    public final TextView tvNavCategory;

    @NonNull
    public final TextView tvNavDaily;

    @NonNull
    public final TextView tvNavHome;

    /**
     * Private so that only bind can create instances, which guarantees that every argument has
     * passed its null check. Several parameters share a type, for example eight ImageViews, so a
     * reordered argument in bind would still compile and silently bind the wrong view.
     */
    private ActivityAudioDramaBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout bottomBarContainer,
            @NonNull DiscProgressView discProgress,
            @NonNull FrameLayout fragmentContainer,
            @NonNull ImageView ivNavBookshelf,
            @NonNull ImageView ivNavCategory,
            @NonNull ImageView ivNavDaily,
            @NonNull ImageView ivNavHome,
            @NonNull ImageView miniCover,
            @NonNull ImageView miniCoverOverlay,
            @NonNull FrameLayout miniDiscContainer,
            @NonNull ImageView miniPlayPause,
            @NonNull FrameLayout miniPlayerContainer,
            @NonNull LinearLayout navBookshelf,
            @NonNull LinearLayout navCategory,
            @NonNull LinearLayout navDaily,
            @NonNull LinearLayout navHome,
            @NonNull TextView tvNavBookshelf,
            @NonNull TextView tvNavCategory,
            @NonNull TextView tvNavDaily,
            @NonNull TextView tvNavHome
    ) {
        this.rootView = rootView;
        this.bottomBarContainer = bottomBarContainer;
        this.discProgress = discProgress;
        this.fragmentContainer = fragmentContainer;
        this.ivNavBookshelf = ivNavBookshelf;
        this.ivNavCategory = ivNavCategory;
        this.ivNavDaily = ivNavDaily;
        this.ivNavHome = ivNavHome;
        this.miniCover = miniCover;
        this.miniCoverOverlay = miniCoverOverlay;
        this.miniDiscContainer = miniDiscContainer;
        this.miniPlayPause = miniPlayPause;
        this.miniPlayerContainer = miniPlayerContainer;
        this.navBookshelf = navBookshelf;
        this.navCategory = navCategory;
        this.navDaily = navDaily;
        this.navHome = navHome;
        this.tvNavBookshelf = tvNavBookshelf;
        this.tvNavCategory = tvNavCategory;
        this.tvNavDaily = tvNavDaily;
        this.tvNavHome = tvNavHome;
    }

    /**
     * Returns the exact view that bind received, already cast to FrameLayout; this is the object
     * to attach to a window or parent.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityAudioDramaBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no LayoutParams are built from the root's layout attributes and
        // nothing is attached; the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioDramaBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here so that inflate returns the layout's own root and not
        // the parent; a non-null parent still supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_audio_drama, parent, false);
        // Attaching by hand keeps root as the value passed to bind; calling with true and a null
        // parent throws NullPointerException here, so attachToParent requires a parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityAudioDramaBinding bind(@NonNull View root) {
        // One int i is reused for every id so the failure branch can report whichever id was just
        // tried; lookups run in field order and stop at the first miss.
        int i = R.id.bottom_bar_container;
        // findChildViewById searches below root and returns null when no descendant has the id;
        // its generic result is cast to the local variable's type.
        LinearLayout bottomBarContainer = ViewBindings.findChildViewById(root, i);
        if (bottomBarContainer == null) {
            // For a layout variant that lacks bottom_bar_container, the message reads "Missing
            // required view with ID: <package>:id/bottom_bar_container".
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.disc_progress;
        DiscProgressView discProgress = ViewBindings.findChildViewById(root, i);
        if (discProgress == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.fragment_container;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, i);
        if (fragmentContainer == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.iv_nav_bookshelf;
        ImageView ivNavBookshelf = ViewBindings.findChildViewById(root, i);
        if (ivNavBookshelf == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.iv_nav_category;
        ImageView ivNavCategory = ViewBindings.findChildViewById(root, i);
        if (ivNavCategory == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.iv_nav_daily;
        ImageView ivNavDaily = ViewBindings.findChildViewById(root, i);
        if (ivNavDaily == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.iv_nav_home;
        ImageView ivNavHome = ViewBindings.findChildViewById(root, i);
        if (ivNavHome == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.mini_cover;
        ImageView miniCover = ViewBindings.findChildViewById(root, i);
        if (miniCover == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.mini_cover_overlay;
        ImageView miniCoverOverlay = ViewBindings.findChildViewById(root, i);
        if (miniCoverOverlay == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.mini_disc_container;
        FrameLayout miniDiscContainer = ViewBindings.findChildViewById(root, i);
        if (miniDiscContainer == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.mini_play_pause;
        ImageView miniPlayPause = ViewBindings.findChildViewById(root, i);
        if (miniPlayPause == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.mini_player_container;
        FrameLayout miniPlayerContainer = ViewBindings.findChildViewById(root, i);
        if (miniPlayerContainer == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.nav_bookshelf;
        LinearLayout navBookshelf = ViewBindings.findChildViewById(root, i);
        if (navBookshelf == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.nav_category;
        LinearLayout navCategory = ViewBindings.findChildViewById(root, i);
        if (navCategory == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.nav_daily;
        LinearLayout navDaily = ViewBindings.findChildViewById(root, i);
        if (navDaily == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.nav_home;
        LinearLayout navHome = ViewBindings.findChildViewById(root, i);
        if (navHome == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_nav_bookshelf;
        TextView tvNavBookshelf = ViewBindings.findChildViewById(root, i);
        if (tvNavBookshelf == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_nav_category;
        TextView tvNavCategory = ViewBindings.findChildViewById(root, i);
        if (tvNavCategory == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_nav_daily;
        TextView tvNavDaily = ViewBindings.findChildViewById(root, i);
        if (tvNavDaily == null) {
            throw new NullPointerException(missingId(root, i));
        }

        i = R.id.tv_nav_home;
        TextView tvNavHome = ViewBindings.findChildViewById(root, i);
        if (tvNavHome == null) {
            throw new NullPointerException(missingId(root, i));
        }

        // Casting root to FrameLayout throws ClassCastException when bind gets a view of another
        // class, even if every id was found beneath it.
        return new ActivityAudioDramaBinding(
                (FrameLayout) root,
                bottomBarContainer,
                discProgress,
                fragmentContainer,
                ivNavBookshelf,
                ivNavCategory,
                ivNavDaily,
                ivNavHome,
                miniCover,
                miniCoverOverlay,
                miniDiscContainer,
                miniPlayPause,
                miniPlayerContainer,
                navBookshelf,
                navCategory,
                navDaily,
                navHome,
                tvNavBookshelf,
                tvNavCategory,
                tvNavDaily,
                tvNavHome
        );
    }

    /**
     * getResourceName returns the "package:type/entry" form, and it throws
     * Resources.NotFoundException if root's resources do not know the id.
     */
    private static String missingId(@NonNull View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return "Missing required view with ID: ".concat(resourceName);
    }
}
