/*
 * Binds the sleep-timer bottom-sheet layout, giving typed access to sixteen child views under a
 * LinearLayout root. inflate loads R.layout.bottom_sheet_sleep_timer without auto-attaching and
 * passes the tree to bind. bind resolves each ID in declared order and stores the views only if
 * every one is found; otherwise it throws, naming the first missing resource. An instance only
 * holds references into that one tree and shares no state with other instances.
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

/**
 * 定时关闭底部抽屉。
 */
public final class BottomSheetSleepTimerBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot. bind casts the root to LinearLayout, so a layout whose root
     * is another class fails with a ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * Every public field is non-null in any instance, because the private constructor is reached
     * only from bind after each lookup has passed its null check.
     */
    public final ImageView btnClose;
    public final TextView chip15;
    public final TextView chip30;
    public final TextView chip60;
    public final TextView chip90;
    public final TextView chipCustom;
    public final TextView chipEp1;
    public final TextView chipEp2;
    public final TextView chipEp3;
    public final TextView chipEp5;
    public final View navSpacer;
    public final LinearLayout optionFinishEpisode;
    /**
     * Like navSpacer, these two are typed as plain View. bind therefore accepts whatever view
     * class the layout uses for them, and callers get only View methods unless they cast.
     */
    public final View radioFinishOff;
    public final View radioFinishOn;
    public final LinearLayout titleArea;
    public final TextView tvTimerSubtitle;

    /**
     * Stores references and nothing else. The argument order must match the call in bind, since
     * many parameters share the TextView type and a swap would not be caught at compile time.
     */
    private BottomSheetSleepTimerBinding(
            LinearLayout rootView,
            ImageView btnClose,
            TextView chip15, TextView chip30, TextView chip60, TextView chip90, TextView chipCustom,
            TextView chipEp1, TextView chipEp2, TextView chipEp3, TextView chipEp5,
            View navSpacer,
            LinearLayout optionFinishEpisode,
            View radioFinishOff, View radioFinishOn,
            LinearLayout titleArea,
            TextView tvTimerSubtitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.chip15 = chip15;
        this.chip30 = chip30;
        this.chip60 = chip60;
        this.chip90 = chip90;
        this.chipCustom = chipCustom;
        this.chipEp1 = chipEp1;
        this.chipEp2 = chipEp2;
        this.chipEp3 = chipEp3;
        this.chipEp5 = chipEp5;
        this.navSpacer = navSpacer;
        this.optionFinishEpisode = optionFinishEpisode;
        this.radioFinishOff = radioFinishOff;
        this.radioFinishOn = radioFinishOn;
        this.titleArea = titleArea;
        this.tvTimerSubtitle = tvTimerSubtitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the layout attributes declared on the root
        // element. The caller becomes responsible for placing the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetSleepTimerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and attaching is passed as false. If
        // attachToParent is true, the add happens next and parent must be non-null, or addView
        // throws a NullPointerException.
        View view = inflater.inflate(R.layout.bottom_sheet_sleep_timer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BottomSheetSleepTimerBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that, after a break, it still holds the ID that
        // failed.
        int id;
        // Each step sets id before searching, and any null result breaks to the throw below.
        // Reaching the return at the end of the block means all sixteen lookups succeeded.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // Worked example: chip_15, chip_30 and chip_60 are found but chip_90 is missing. id
            // has just been set to R.id.chip_90, the lookup returns null, and the break carries
            // that ID to the throw. chip_custom and the later lookups never run.
            id = R.id.chip_15;
            TextView chip15 = ViewBindings.findChildViewById(rootView, id);
            if (chip15 == null) {
                break missingId;
            }
            id = R.id.chip_30;
            TextView chip30 = ViewBindings.findChildViewById(rootView, id);
            if (chip30 == null) {
                break missingId;
            }
            id = R.id.chip_60;
            TextView chip60 = ViewBindings.findChildViewById(rootView, id);
            if (chip60 == null) {
                break missingId;
            }
            id = R.id.chip_90;
            TextView chip90 = ViewBindings.findChildViewById(rootView, id);
            if (chip90 == null) {
                break missingId;
            }
            id = R.id.chip_custom;
            TextView chipCustom = ViewBindings.findChildViewById(rootView, id);
            if (chipCustom == null) {
                break missingId;
            }
            id = R.id.chip_ep1;
            TextView chipEp1 = ViewBindings.findChildViewById(rootView, id);
            if (chipEp1 == null) {
                break missingId;
            }
            id = R.id.chip_ep2;
            TextView chipEp2 = ViewBindings.findChildViewById(rootView, id);
            if (chipEp2 == null) {
                break missingId;
            }
            id = R.id.chip_ep3;
            TextView chipEp3 = ViewBindings.findChildViewById(rootView, id);
            if (chipEp3 == null) {
                break missingId;
            }
            id = R.id.chip_ep5;
            TextView chipEp5 = ViewBindings.findChildViewById(rootView, id);
            if (chipEp5 == null) {
                break missingId;
            }
            // The search covers only this rootView's children, so an ID name reused by another
            // layout is resolved inside this tree alone.
            id = R.id.nav_spacer;
            View navSpacer = ViewBindings.findChildViewById(rootView, id);
            if (navSpacer == null) {
                break missingId;
            }
            id = R.id.option_finish_episode;
            LinearLayout optionFinishEpisode = ViewBindings.findChildViewById(rootView, id);
            if (optionFinishEpisode == null) {
                break missingId;
            }
            id = R.id.radio_finish_off;
            View radioFinishOff = ViewBindings.findChildViewById(rootView, id);
            if (radioFinishOff == null) {
                break missingId;
            }
            id = R.id.radio_finish_on;
            View radioFinishOn = ViewBindings.findChildViewById(rootView, id);
            if (radioFinishOn == null) {
                break missingId;
            }
            id = R.id.title_area;
            LinearLayout titleArea = ViewBindings.findChildViewById(rootView, id);
            if (titleArea == null) {
                break missingId;
            }
            id = R.id.tv_timer_subtitle;
            TextView tvTimerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerSubtitle == null) {
                break missingId;
            }
            // The unchecked root cast happens here. A non-LinearLayout root fails at this point
            // even if all sixteen children were found.
            return new BottomSheetSleepTimerBinding(
                    (LinearLayout) rootView,
                    btnClose,
                    chip15, chip30, chip60, chip90, chipCustom,
                    chipEp1, chipEp2, chipEp3, chipEp5,
                    navSpacer,
                    optionFinishEpisode, radioFinishOff, radioFinishOn,
                    titleArea, tvTimerSubtitle);
        }
        // Turns the stored ID into its resource name for the message. The caller gets an exception
        // instead of a partially filled binding.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
