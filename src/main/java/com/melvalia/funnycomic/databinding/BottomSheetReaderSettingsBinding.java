/*
 * Wraps the reader-settings bottom-sheet layout in an object whose final fields point straight at
 * its child views. Either inflate overload loads R.layout.bottom_sheet_reader_settings and passes
 * the new tree to bind. bind resolves twenty-four child IDs in a fixed order and builds the holder
 * only if every one is found. The first ID that resolves to nothing stops the build with an
 * exception that names that resource.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * 阅读设置底部抽屉。
 */
public final class BottomSheetReaderSettingsBinding implements ViewBinding {
    /**
     * Handed out only through getRoot. Its type is LinearLayout because bind casts the root to
     * that class, so a layout with any other root class fails with a ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * Every public field is non-null once an instance exists. The private constructor is reached
     * only from bind, and only after each lookup has passed its null check, so callers need no
     * guards.
     */
    public final LinearLayout btnModeLtr;
    public final LinearLayout btnModeRtl;
    public final LinearLayout btnModeScroll;
    public final LinearLayout btnOrientationLandscape;
    public final LinearLayout btnOrientationPortrait;
    public final ImageView ivBrightnessBright;
    public final ImageView ivBrightnessDim;
    public final ImageView ivModeLtr;
    public final ImageView ivModeRtl;
    public final ImageView ivModeScroll;
    public final ImageView ivOrientationLandscape;
    public final ImageView ivOrientationPortrait;
    public final LinearLayout rowImageZoom;
    public final LinearLayout rowVolumePaging;
    public final SeekBar seekBrightness;
    public final SwitchMaterial swImageZoom;
    public final SwitchMaterial swVolumePaging;
    public final TextView tvImageZoom;
    public final TextView tvModeLtr;
    public final TextView tvModeRtl;
    public final TextView tvModeScroll;
    public final TextView tvOrientationLandscape;
    public final TextView tvOrientationPortrait;
    public final TextView tvVolumePaging;

    /**
     * Only stores references and does no checks of its own. The argument order must match the call
     * in bind one for one, or views of the same type would land in the wrong fields.
     */
    private BottomSheetReaderSettingsBinding(
            LinearLayout rootView,
            LinearLayout btnModeLtr, LinearLayout btnModeRtl, LinearLayout btnModeScroll,
            LinearLayout btnOrientationLandscape, LinearLayout btnOrientationPortrait,
            ImageView ivBrightnessBright, ImageView ivBrightnessDim,
            ImageView ivModeLtr, ImageView ivModeRtl, ImageView ivModeScroll,
            ImageView ivOrientationLandscape, ImageView ivOrientationPortrait,
            LinearLayout rowImageZoom, LinearLayout rowVolumePaging, SeekBar seekBrightness,
            SwitchMaterial swImageZoom, SwitchMaterial swVolumePaging,
            TextView tvImageZoom, TextView tvModeLtr, TextView tvModeRtl, TextView tvModeScroll,
            TextView tvOrientationLandscape, TextView tvOrientationPortrait,
            TextView tvVolumePaging) {
        this.rootView = rootView;
        this.btnModeLtr = btnModeLtr;
        this.btnModeRtl = btnModeRtl;
        this.btnModeScroll = btnModeScroll;
        this.btnOrientationLandscape = btnOrientationLandscape;
        this.btnOrientationPortrait = btnOrientationPortrait;
        this.ivBrightnessBright = ivBrightnessBright;
        this.ivBrightnessDim = ivBrightnessDim;
        this.ivModeLtr = ivModeLtr;
        this.ivModeRtl = ivModeRtl;
        this.ivModeScroll = ivModeScroll;
        this.ivOrientationLandscape = ivOrientationLandscape;
        this.ivOrientationPortrait = ivOrientationPortrait;
        this.rowImageZoom = rowImageZoom;
        this.rowVolumePaging = rowVolumePaging;
        this.seekBrightness = seekBrightness;
        this.swImageZoom = swImageZoom;
        this.swVolumePaging = swVolumePaging;
        this.tvImageZoom = tvImageZoom;
        this.tvModeLtr = tvModeLtr;
        this.tvModeRtl = tvModeRtl;
        this.tvModeScroll = tvModeScroll;
        this.tvOrientationLandscape = tvOrientationLandscape;
        this.tvOrientationPortrait = tvOrientationPortrait;
        this.tvVolumePaging = tvVolumePaging;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach. With a null parent, LayoutInflater ignores the layout
     * attributes declared on the root element, such as its width and height.
     */
    @NonNull
    public static BottomSheetReaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, addView throws a NullPointerException.
     */
    @NonNull
    public static BottomSheetReaderSettingsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build layout params of the right type. Attaching is
        // passed as false here, so the add happens in the next step and only when requested.
        View view = inflater.inflate(R.layout.bottom_sheet_reader_settings, parent, false);
        // Adding the view by hand keeps the inflated view as the value given to bind. If the
        // inflater attached it instead, inflate would return the parent rather than this layout's
        // root.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Also works on a tree inflated elsewhere, as long as its root is a LinearLayout that contains
     * all twenty-four IDs.
     */
    @NonNull
    public static BottomSheetReaderSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        // Any failed lookup breaks out of this block to the throw. The only normal exit is the
        // return at its end.
        missingId: {
            // Each step assigns id before it searches, so a break leaves id holding exactly the
            // missing ID. findChildViewById returns null when no child view has the ID. Its
            // generic result is cast to the declared local type, so a view of the wrong class
            // throws a ClassCastException instead of reaching the null check.
            id = R.id.btnModeLtr;
            LinearLayout btnModeLtr = ViewBindings.findChildViewById(rootView, id);
            if (btnModeLtr == null) {
                break missingId;
            }
            id = R.id.btnModeRtl;
            LinearLayout btnModeRtl = ViewBindings.findChildViewById(rootView, id);
            if (btnModeRtl == null) {
                break missingId;
            }
            id = R.id.btnModeScroll;
            LinearLayout btnModeScroll = ViewBindings.findChildViewById(rootView, id);
            if (btnModeScroll == null) {
                break missingId;
            }
            id = R.id.btnOrientationLandscape;
            LinearLayout btnOrientationLandscape = ViewBindings.findChildViewById(rootView, id);
            if (btnOrientationLandscape == null) {
                break missingId;
            }
            id = R.id.btnOrientationPortrait;
            LinearLayout btnOrientationPortrait = ViewBindings.findChildViewById(rootView, id);
            if (btnOrientationPortrait == null) {
                break missingId;
            }
            id = R.id.ivBrightnessBright;
            ImageView ivBrightnessBright = ViewBindings.findChildViewById(rootView, id);
            if (ivBrightnessBright == null) {
                break missingId;
            }
            // Worked example: the five button rows and ivBrightnessBright are present but
            // ivBrightnessDim is absent. id is set to R.id.ivBrightnessDim, the search returns
            // null, and control leaves the block. None of the later lookups run.
            id = R.id.ivBrightnessDim;
            ImageView ivBrightnessDim = ViewBindings.findChildViewById(rootView, id);
            if (ivBrightnessDim == null) {
                break missingId;
            }
            id = R.id.ivModeLtr;
            ImageView ivModeLtr = ViewBindings.findChildViewById(rootView, id);
            if (ivModeLtr == null) {
                break missingId;
            }
            id = R.id.ivModeRtl;
            ImageView ivModeRtl = ViewBindings.findChildViewById(rootView, id);
            if (ivModeRtl == null) {
                break missingId;
            }
            id = R.id.ivModeScroll;
            ImageView ivModeScroll = ViewBindings.findChildViewById(rootView, id);
            if (ivModeScroll == null) {
                break missingId;
            }
            id = R.id.ivOrientationLandscape;
            ImageView ivOrientationLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivOrientationLandscape == null) {
                break missingId;
            }
            id = R.id.ivOrientationPortrait;
            ImageView ivOrientationPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivOrientationPortrait == null) {
                break missingId;
            }
            id = R.id.rowImageZoom;
            LinearLayout rowImageZoom = ViewBindings.findChildViewById(rootView, id);
            if (rowImageZoom == null) {
                break missingId;
            }
            id = R.id.rowVolumePaging;
            LinearLayout rowVolumePaging = ViewBindings.findChildViewById(rootView, id);
            if (rowVolumePaging == null) {
                break missingId;
            }
            id = R.id.seekBrightness;
            SeekBar seekBrightness = ViewBindings.findChildViewById(rootView, id);
            if (seekBrightness == null) {
                break missingId;
            }
            id = R.id.swImageZoom;
            SwitchMaterial swImageZoom = ViewBindings.findChildViewById(rootView, id);
            if (swImageZoom == null) {
                break missingId;
            }
            id = R.id.swVolumePaging;
            SwitchMaterial swVolumePaging = ViewBindings.findChildViewById(rootView, id);
            if (swVolumePaging == null) {
                break missingId;
            }
            id = R.id.tvImageZoom;
            TextView tvImageZoom = ViewBindings.findChildViewById(rootView, id);
            if (tvImageZoom == null) {
                break missingId;
            }
            id = R.id.tvModeLtr;
            TextView tvModeLtr = ViewBindings.findChildViewById(rootView, id);
            if (tvModeLtr == null) {
                break missingId;
            }
            id = R.id.tvModeRtl;
            TextView tvModeRtl = ViewBindings.findChildViewById(rootView, id);
            if (tvModeRtl == null) {
                break missingId;
            }
            id = R.id.tvModeScroll;
            TextView tvModeScroll = ViewBindings.findChildViewById(rootView, id);
            if (tvModeScroll == null) {
                break missingId;
            }
            id = R.id.tvOrientationLandscape;
            TextView tvOrientationLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvOrientationLandscape == null) {
                break missingId;
            }
            id = R.id.tvOrientationPortrait;
            TextView tvOrientationPortrait = ViewBindings.findChildViewById(rootView, id);
            if (tvOrientationPortrait == null) {
                break missingId;
            }
            id = R.id.tvVolumePaging;
            TextView tvVolumePaging = ViewBindings.findChildViewById(rootView, id);
            if (tvVolumePaging == null) {
                break missingId;
            }
            // Reached only when all twenty-four lookups returned views. The root cast is checked
            // only here, so a wrong root class fails at this point even if every child was found.
            return new BottomSheetReaderSettingsBinding(
                    (LinearLayout) rootView,
                    btnModeLtr, btnModeRtl, btnModeScroll,
                    btnOrientationLandscape, btnOrientationPortrait,
                    ivBrightnessBright, ivBrightnessDim,
                    ivModeLtr, ivModeRtl, ivModeScroll,
                    ivOrientationLandscape, ivOrientationPortrait,
                    rowImageZoom, rowVolumePaging, seekBrightness,
                    swImageZoom, swVolumePaging,
                    tvImageZoom, tvModeLtr, tvModeRtl, tvModeScroll,
                    tvOrientationLandscape, tvOrientationPortrait,
                    tvVolumePaging);
        }
        // getResourceName turns the numeric ID into its "package:type/entry" form, such as one
        // ending in "id/ivBrightnessDim" in the example above. No partial binding is returned.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
