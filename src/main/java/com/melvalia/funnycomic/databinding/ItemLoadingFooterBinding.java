/*
 * Holds the FrameLayout root of R.layout.item_loading_footer and nothing else; no child views are
 * looked up, so bind succeeds for any non-null FrameLayout.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalia.funnycomic.R;

public final class ItemLoadingFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemLoadingFooterBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadingFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; with attachToParent true it must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.item_loading_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadingFooterBinding bind(@NonNull View rootView) {
        // Null is rejected here because no lookup would fail first and the constructor would
        // otherwise store it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException.
        return new ItemLoadingFooterBinding((FrameLayout) rootView);
    }
}
