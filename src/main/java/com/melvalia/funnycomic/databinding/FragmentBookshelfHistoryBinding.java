/*
 * Maps the fragment_bookshelf_history layout onto a binding whose FrameLayout root holds a
 * LinearLayout and a RecyclerView. Callers either inflate the layout, optionally adding it to a
 * parent, or bind an existing view. Both paths run the same ID checks in bind and stop at the
 * first missing child.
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

public final class FragmentBookshelfHistoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout emptyHistory;

    @NonNull
    public final RecyclerView rvHistory;

    private FragmentBookshelfHistoryBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout emptyHistory, @NonNull RecyclerView rvHistory) {
        this.rootView = rootView;
        this.emptyHistory = emptyHistory;
        this.rvHistory = rvHistory;
    }

    /**
     * Returns the FrameLayout type rather than View, so callers need no cast to use it as a
     * layout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookshelfHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookshelfHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching so that the root's layout parameters can be
        // resolved against it.
        View root = inflater.inflate(R.layout.fragment_bookshelf_history, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookshelfHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks here with id still set to the view that was not found, skipping
        // the constructor.
        missingId: {
            id = R.id.empty_history;
            LinearLayout emptyHistory = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistory == null) {
                break missingId;
            }

            id = R.id.rv_history;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a FrameLayout, even when
            // both children were found.
            return new FragmentBookshelfHistoryBinding((FrameLayout) rootView, emptyHistory,
                    rvHistory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
