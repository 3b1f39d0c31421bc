/*
 * Binds the book list item layout, whose NoRippleCardView root holds twenty-one required child
 * views. inflate builds the tree from R.layout.item_book_list and passes the root to bind. bind
 * looks up each child in a fixed order, then either returns a binding with every field set or
 * throws naming the first missing ID. The binding keeps no state beyond these final view
 * references, set once in the constructor.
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
import com.melvalia.funnycomic.widget.NoRippleCardView;

public final class ItemBookListBinding implements ViewBinding {
    /**
     * Root view, reachable only through getRoot; bind casts the passed view to NoRippleCardView
     * before storing it.
     */
    @NonNull
    private final NoRippleCardView rootView;

    @NonNull
    public final FrameLayout flCheck;

    @NonNull
    public final ImageView ivAuthorAvatar;

    @NonNull
    public final ImageView ivCheckIcon;

    @NonNull
    public final ImageView ivCover;

    /**
     * Held as a NoRippleCardView, the type bind requests for the ivCover_bg ID; a view of another
     * class there causes a ClassCastException during bind.
     */
    @NonNull
    public final NoRippleCardView ivCoverBg;

    @NonNull
    public final ImageView ivCoverBlur;

    @NonNull
    public final ImageView ivThumb1;

    /**
     * Like ivCoverBg, typed NoRippleCardView and bound from the ivThumb1_bg ID.
     */
    @NonNull
    public final NoRippleCardView ivThumb1Bg;

    @NonNull
    public final ImageView ivThumb2;

    @NonNull
    public final LinearLayout llAuthor;

    @NonNull
    public final LinearLayout llPrivacy;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvCollect;

    @NonNull
    public final TextView tvComicCount;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed LinearLayout and bound from the tvTitle_layout ID, separately from tvTitle itself.
     */
    @NonNull
    public final LinearLayout tvTitleLayout;

    /**
     * Plain View fields such as this one are still required; bind throws if the layout has no view
     * with this ID.
     */
    @NonNull
    public final View vCheckSelected;

    @NonNull
    public final View viewEditOverlay;

    /**
     * Takes every view already resolved by bind. The argument order in bind must match this
     * parameter list, because many adjacent parameters share a type and a swap would compile yet
     * wire the wrong views.
     */
    private ItemBookListBinding(@NonNull NoRippleCardView rootView, @NonNull FrameLayout flCheck,
            @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivCheckIcon,
            @NonNull ImageView ivCover, @NonNull NoRippleCardView ivCoverBg,
            @NonNull ImageView ivCoverBlur, @NonNull ImageView ivThumb1,
            @NonNull NoRippleCardView ivThumb1Bg, @NonNull ImageView ivThumb2,
            @NonNull LinearLayout llAuthor, @NonNull LinearLayout llPrivacy,
            @NonNull TextView tvAuthorName, @NonNull TextView tvCollect,
            @NonNull TextView tvComicCount, @NonNull TextView tvDate,
            @NonNull TextView tvDescription, @NonNull TextView tvPrivacy,
            @NonNull TextView tvTitle, @NonNull LinearLayout tvTitleLayout,
            @NonNull View vCheckSelected, @NonNull View viewEditOverlay) {
        this.rootView = rootView;
        this.flCheck = flCheck;
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.ivCheckIcon = ivCheckIcon;
        this.ivCover = ivCover;
        this.ivCoverBg = ivCoverBg;
        this.ivCoverBlur = ivCoverBlur;
        this.ivThumb1 = ivThumb1;
        this.ivThumb1Bg = ivThumb1Bg;
        this.ivThumb2 = ivThumb2;
        this.llAuthor = llAuthor;
        this.llPrivacy = llPrivacy;
        this.tvAuthorName = tvAuthorName;
        this.tvCollect = tvCollect;
        this.tvComicCount = tvComicCount;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
        this.tvPrivacy = tvPrivacy;
        this.tvTitle = tvTitle;
        this.tvTitleLayout = tvTitleLayout;
        this.vCheckSelected = vCheckSelected;
        this.viewEditOverlay = viewEditOverlay;
    }

    /**
     * Returns the root typed as NoRippleCardView rather than View, so callers need no cast.
     */
    @Override
    @NonNull
    public NoRippleCardView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent, so the root carries no parent-derived
     * layout params.
     */
    @NonNull
    public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params.
        // attachToParent then decides whether addView runs, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.item_book_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below and stop at the first miss, so only that one ID appears in
     * the exception even when several are absent.
     */
    @NonNull
    public static ItemBookListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // findChildViewById searches the subtrees under rootView's children, so a match on
            // rootView itself does not count.
            id = R.id.flCheck;
            FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
            if (flCheck == null) {
                break missingId;
            }

            id = R.id.ivAuthorAvatar;
            ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.ivCheckIcon;
            ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckIcon == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivCover_bg;
            // The generic lookup takes its type from the assignment, so a view of another class at
            // this ID fails here with ClassCastException instead of returning null.
            NoRippleCardView ivCoverBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverBg == null) {
                break missingId;
            }

            id = R.id.ivCoverBlur;
            ImageView ivCoverBlur = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverBlur == null) {
                break missingId;
            }

            id = R.id.ivThumb1;
            ImageView ivThumb1 = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb1 == null) {
                break missingId;
            }

            id = R.id.ivThumb1_bg;
            NoRippleCardView ivThumb1Bg = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb1Bg == null) {
                break missingId;
            }

            id = R.id.ivThumb2;
            ImageView ivThumb2 = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb2 == null) {
                break missingId;
            }

            id = R.id.llAuthor;
            LinearLayout llAuthor = ViewBindings.findChildViewById(rootView, id);
            if (llAuthor == null) {
                break missingId;
            }

            id = R.id.llPrivacy;
            LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacy == null) {
                break missingId;
            }

            id = R.id.tvAuthorName;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }

            id = R.id.tvCollect;
            TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
            if (tvCollect == null) {
                break missingId;
            }

            id = R.id.tvComicCount;
            TextView tvComicCount = ViewBindings.findChildViewById(rootView, id);
            if (tvComicCount == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvPrivacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle_layout;
            LinearLayout tvTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleLayout == null) {
                break missingId;
            }

            id = R.id.vCheckSelected;
            View vCheckSelected = ViewBindings.findChildViewById(rootView, id);
            if (vCheckSelected == null) {
                break missingId;
            }

            id = R.id.viewEditOverlay;
            View viewEditOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewEditOverlay == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeed, so every argument is non-null.
            // The cast throws ClassCastException if the root is not a NoRippleCardView.
            return new ItemBookListBinding((NoRippleCardView) rootView, flCheck, ivAuthorAvatar,
                    ivCheckIcon, ivCover, ivCoverBg, ivCoverBlur, ivThumb1, ivThumb1Bg, ivThumb2,
                    llAuthor, llPrivacy, tvAuthorName, tvCollect, tvComicCount, tvDate,
                    tvDescription, tvPrivacy, tvTitle, tvTitleLayout, vCheckSelected,
                    viewEditOverlay);
        }
        // Turns the ID left in id by the failing step into its full resource name. For example, a
        // layout lacking only tvDate is reported here after the fourteen checks before it passed.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers that want to catch a missing-view failure
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
