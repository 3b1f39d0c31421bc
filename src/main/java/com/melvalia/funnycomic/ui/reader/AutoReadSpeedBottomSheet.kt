/*
 * Shows a bottom sheet where the user picks an auto-read speed index or leaves auto-read, and
 * reports both through the constructor callbacks. The slider index picks the text from
 * SPEED_LABELS, shown as "1.5x", and the same index goes to onSpeedChanged, so SPEED_VALUES and
 * SPEED_LABELS must keep the same length and order. The binding exists only between onCreateView
 * and onDestroyView. A sheet rebuilt by the system through the no-argument constructor stops
 * before it wires any control.
 */
package com.melvalia.funnycomic.ui.reader

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvalia.funnycomic.databinding.BottomSheetAutoReadSpeedBinding
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AutoReadSpeedBottomSheet(
    private val currentSpeedIndex: Int,
    private val onSpeedChanged: (Int) -> Unit,
    private val onExit: () -> Unit
) : BottomSheetDialogFragment() {

    /** The system uses this to restore the sheet, which then closes at once (see onViewCreated). */
    constructor() : this(0, {}, {})

    private var _binding: BottomSheetAutoReadSpeedBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetAutoReadSpeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.navigationBarColor = Color.WHITE
        NightModeManager.applyToDialog(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops set-up when dismissIfRestored returns true, so a sheet holding the empty no-op
        // callbacks never binds the slider or button.
        if (dismissIfRestored(savedInstanceState)) return

        binding.speedSlider.setSelectedIndex(currentSpeedIndex)
        updateLabel(currentSpeedIndex)

        binding.speedSlider.setOnSpeedChanged { index ->
            updateLabel(index)
            onSpeedChanged(index)
        }

        binding.btnExitAutoRead.setOnClickListener {
            onExit()
            dismiss()
        }
    }

    private fun updateLabel(index: Int) {
        // The index must be within SPEED_LABELS or this throws; index 2 gives "1.5x".
        binding.tvSpeedLabel.text = "${SPEED_LABELS[index]}x"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "AutoReadSpeedBottomSheet"
        val SPEED_VALUES = floatArrayOf(0.5f, 1.0f, 1.5f, 2.0f, 3.0f)
        val SPEED_LABELS = arrayOf("0.5", "1.0", "1.5", "2.0", "3.0")
    }
}
