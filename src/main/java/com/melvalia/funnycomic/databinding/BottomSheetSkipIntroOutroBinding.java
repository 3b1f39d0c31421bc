/*
 * Binds the skip intro/outro bottom-sheet layout to seven typed child-view fields under a
 * LinearLayout root. inflate loads R.layout.bottom_sheet_skip_intro_outro without letting the
 * inflater attach it, then bind looks up each ID in order and throws on the first one that is
 * absent.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

/**
 * 片头片尾调节底部抽屉。
 */
public final class BottomSheetSkipIntroOutroBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnCancel;
    public final TextView btnSave;
    /**
     * Typed as plain View, so the nav_spacer lookup accepts a view of any class. Callers get only
     * View methods unless they cast.
     */
    public final View navSpacer;
    public final SeekBar seekbarIntro;
    public final SeekBar seekbarOutro;
    public final TextView tvIntroValue;
    public final TextView tvOutroValue;

    /**
     * Private; bind is the only caller, so every field it receives has already been null-checked.
     */
    private BottomSheetSkipIntroOutroBinding(
            LinearLayout rootView,
            TextView btnCancel, TextView btnSave, View navSpacer,
            SeekBar seekbarIntro, SeekBar seekbarOutro,
            TextView tvIntroValue, TextView tvOutroValue) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.navSpacer = navSpacer;
        this.seekbarIntro = seekbarIntro;
        this.seekbarOutro = seekbarOutro;
        this.tvIntroValue = tvIntroValue;
        this.tvOutroValue = tvOutroValue;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetSkipIntroOutroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetSkipIntroOutroBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params here. When attachToParent is true, the add
        // happens below and parent must be non-null.
        View view = inflater.inflate(R.layout.bottom_sheet_skip_intro_outro, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BottomSheetSkipIntroOutroBinding bind(@NonNull View rootView) {
        int id;
        // Worked example: btn_cancel and btn_save exist but nav_spacer does not. id is left as
        // R.id.nav_spacer when control reaches the throw, and the seekbar lookups never run.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.nav_spacer;
            View navSpacer = ViewBindings.findChildViewById(rootView, id);
            if (navSpacer == null) {
                break missingId;
            }
            id = R.id.seekbar_intro;
            SeekBar seekbarIntro = ViewBindings.findChildViewById(rootView, id);
            if (seekbarIntro == null) {
                break missingId;
            }
            id = R.id.seekbar_outro;
            SeekBar seekbarOutro = ViewBindings.findChildViewById(rootView, id);
            if (seekbarOutro == null) {
                break missingId;
            }
            id = R.id.tv_intro_value;
            TextView tvIntroValue = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroValue == null) {
                break missingId;
            }
            id = R.id.tv_outro_value;
            TextView tvOutroValue = ViewBindings.findChildViewById(rootView, id);
            if (tvOutroValue == null) {
                break missingId;
            }
            // The cast to LinearLayout is checked only at this point, so a layout with a different
            // root class fails here.
            return new BottomSheetSkipIntroOutroBinding(
                    (LinearLayout) rootView,
                    btnCancel, btnSave, navSpacer,
                    seekbarIntro, seekbarOutro, tvIntroValue, tvOutroValue);
        }
        // Resolves the failed ID to its resource name, so the exception message names the layout
        // entry instead of a bare integer.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
