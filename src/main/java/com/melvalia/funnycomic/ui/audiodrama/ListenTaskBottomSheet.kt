/*
 * A bottom sheet that hosts AudioTaskFragment as its child and opens expanded with a peek height
 * of 85% of the screen. The child's back action dismisses the sheet, and any dismissal is reported
 * through onDismissed.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melvalia.funnycomic.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ListenTaskBottomSheet : BottomSheetDialogFragment() {

    /**
     * Kept only in memory, so an instance recreated by the system has it null.
     */
    var onDismissed: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_listen_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // On a 2400 px tall screen the peek height is 2040 px.
            peekHeight = (resources.displayMetrics.heightPixels * 0.85).toInt()
        }
        // Only on first creation. After recreation the child fragment manager restores the
        // existing child, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            val fragment = AudioTaskFragment().apply {
                // Allows state loss so dismissing still works after the host has saved its state.
                onBackOverride = { this@ListenTaskBottomSheet.dismissAllowingStateLoss() }
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.bottom_sheet_listen_task, fragment)
                .commit()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    companion object {
        /**
         * Tag for showing and finding this sheet in a FragmentManager.
         */
        const val TAG = "ListenTaskBottomSheet"
    }
}
