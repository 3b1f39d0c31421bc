/*
 * Binds the square book list item layout: a NoRippleCardView root with seven required children,
 * one of them a ShapeableImageView cover. inflate builds the tree from
 * R.layout.item_book_list_square and passes its root to bind. bind resolves each child in turn,
 * then returns a fully populated binding or throws with the name of the first missing ID. Several
 * child IDs are shared with ItemBookListBinding, such as ivCover, tvTitle and tvAuthorName, but
 * each class resolves them only within the tree it is given.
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
import com.melvalia.funnycomic.widget.NoRippleCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemBookListSquareBinding implements ViewBinding {
    @NonNull
    private final NoRippleCardView rootView;

    @NonNull
    public final ImageView ivAuthorAvatar;

    /**
     * Unlike ivCover in ItemBookListBinding, this is held as a ShapeableImageView, so the lookup
     * for the ivCover ID here must find a view of that class.
     */
    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final LinearLayout llAuthor;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvComicCount;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private ItemBookListSquareBinding(@NonNull NoRippleCardView rootView,
            @NonNull ImageView ivAuthorAvatar, @NonNull ShapeableImageView ivCover,
            @NonNull LinearLayout llAuthor, @NonNull TextView tvAuthorName,
            @NonNull TextView tvComicCount, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.ivCover = ivCover;
        this.llAuthor = llAuthor;
        this.tvAuthorName = tvAuthorName;
        this.tvComicCount = tvComicCount;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NoRippleCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookListSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps attachment under this method's control; parent must
     * be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemBookListSquareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_book_list_square, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its ID into id first, so a failed check breaks out of the labeled block
     * with id still naming that view. For example, a missing tvComicCount is reported after the
     * first four lookups pass, and the last two are skipped.
     */
    @NonNull
    public static ItemBookListSquareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.ivAuthorAvatar;
            ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.ivCover;
            // The generic lookup infers ShapeableImageView from the assignment, so a view of a
            // different class at this ID throws ClassCastException instead of returning null.
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.llAuthor;
            LinearLayout llAuthor = ViewBindings.findChildViewById(rootView, id);
            if (llAuthor == null) {
                break missingId;
            }

            id = R.id.tvAuthorName;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }

            id = R.id.tvComicCount;
            TextView tvComicCount = ViewBindings.findChildViewById(rootView, id);
            if (tvComicCount == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All seven lookups have succeeded here; the root cast throws ClassCastException if
            // the root is not a NoRippleCardView.
            return new ItemBookListSquareBinding((NoRippleCardView) rootView, ivAuthorAvatar,
                    ivCover, llAuthor, tvAuthorName, tvComicCount, tvDescription, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
