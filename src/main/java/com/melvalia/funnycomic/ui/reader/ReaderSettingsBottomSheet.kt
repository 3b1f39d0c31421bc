/*
 * A bottom sheet dialog for reader settings: screen brightness, reading mode, image zoom,
 * volume-key paging and screen orientation. Starting values and callbacks come in through the
 * constructor, and onViewCreated wires each control in turn. Mode, zoom and paging changes are
 * passed to the host through the callbacks, while brightness and orientation are written straight
 * to the host activity's window or requested orientation. The view binding exists only between
 * onCreateView and onDestroyView, so every setup and update helper must run within that span.
 */
package com.melvalia.funnycomic.ui.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.BottomSheetReaderSettingsBinding
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Holds its values and callbacks as constructor fields rather than arguments, so they are lost
 * when the system recreates the fragment; the no-argument constructor below fills in defaults and
 * empty callbacks for that case.
 */
class ReaderSettingsBottomSheet(
    private val currentMode: ReadingMode,
    private val imageZoomEnabled: Boolean,
    private val volumeKeyPagingEnabled: Boolean,
    private val onModeSelected: (ReadingMode) -> Unit,
    private val onImageZoomChanged: (Boolean) -> Unit,
    private val onVolumeKeyPagingChanged: (Boolean) -> Unit
) : BottomSheetDialogFragment() {

    /** The system uses this to restore the sheet, which then closes at once (see onViewCreated). */
    constructor() : this(ReadingMode.VERTICAL, false, false, {}, {}, {})

    companion object {
        const val TAG = "ReaderSettingsBottomSheet"
    }

    private var _binding: BottomSheetReaderSettingsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, for
     * example from a listener that fires late.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetReaderSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Force navigation bar color to white
        dialog?.window?.navigationBarColor = android.graphics.Color.WHITE
        NightModeManager.applyToDialog(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here leaves every control unwired, so a restored sheet never calls the empty
        // default callbacks.
        if (dismissIfRestored(savedInstanceState)) return

        setupBrightness()
        setupReadingMode()
        setupImageZoom()
        setupVolumeKeyPaging()
        setupOrientation()
        setupAutoRead()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupBrightness() {
        val window = requireActivity().window
        val attrs = window.attributes
        val currentBrightness = attrs.screenBrightness
        
        // WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE = -1f
        val progress = if (currentBrightness < 0) {
            50 // Default to 50% if system default
        } else {
            (currentBrightness * 100).toInt()
        }
        
        // The listener is attached only after this, so setting the initial position does not write
        // the window brightness.
        binding.seekBrightness.progress = progress
        
        binding.seekBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user change brightness; programmatic progress changes are
                // ignored.
                if (fromUser) {
                    // Reads the attributes again on each change so other window settings made
                    // since the sheet opened are kept.
                    val params = window.attributes
                    // WindowManager brightness range is 0.0 to 1.0; keep at least 1%
                    params.screenBrightness = (progress / 100f).coerceIn(0.01f, 1.0f)
                    window.attributes = params
                }
            }

            override fun onStartTrackingTouch(sb: SeekBar) {}
            override fun onStopTrackingTouch(sb: SeekBar) {}
        })
    }

    private fun setupAutoRead() {
    }

    private fun setupReadingMode() {
        updateModeSelection(currentMode)

        // Each mode button updates the highlight first and then notifies the host; the sheet stays
        // open, so the user can switch again.
        binding.btnModeLtr.setOnClickListener {
            updateModeSelection(ReadingMode.HORIZONTAL_LTR)
            onModeSelected(ReadingMode.HORIZONTAL_LTR)
        }

        binding.btnModeRtl.setOnClickListener {
            updateModeSelection(ReadingMode.HORIZONTAL_RTL)
            onModeSelected(ReadingMode.HORIZONTAL_RTL)
        }

        binding.btnModeScroll.setOnClickListener {
            updateModeSelection(ReadingMode.VERTICAL)
            onModeSelected(ReadingMode.VERTICAL)
        }
    }

    private fun updateModeSelection(mode: ReadingMode) {
        val bgSelected = R.drawable.bg_reader_option_selected
        val bgNormal = R.drawable.bg_reader_option_normal
        val colorSelected = ContextCompat.getColor(requireContext(), R.color.catalog_current)
        val colorNormal = ContextCompat.getColor(requireContext(), R.color.reader_text)

        // Gives one option either the selected background, text color and icon tint, or the normal
        // set of all three.
        fun applyState(
            view: View,
            textView: TextView,
            icon: ImageView,
            selected: Boolean
        ) {
            view.setBackgroundResource(if (selected) bgSelected else bgNormal)
            textView.setTextColor(if (selected) colorSelected else colorNormal)
            icon.setColorFilter(if (selected) colorSelected else colorNormal)
        }

        // Each row is compared with the same mode, and the three enum values differ, so exactly
        // one row ends up highlighted.
        applyState(binding.btnModeLtr, binding.tvModeLtr, binding.ivModeLtr, mode == ReadingMode.HORIZONTAL_LTR)
        applyState(binding.btnModeRtl, binding.tvModeRtl, binding.ivModeRtl, mode == ReadingMode.HORIZONTAL_RTL)
        applyState(binding.btnModeScroll, binding.tvModeScroll, binding.ivModeScroll, mode == ReadingMode.VERTICAL)
    }

    private fun setupOrientation() {
        val activity = requireActivity()
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts as landscape; any other
        // request, such as unspecified or sensor-based, shows portrait as selected.
        val isLandscape = activity.requestedOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        updateOrientationSelection(isLandscape)

        binding.btnOrientationPortrait.setOnClickListener {
            // Changing the requested orientation can cause a configuration change that recreates
            // the activity along with this sheet.
            activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            updateOrientationSelection(false)
        }

        binding.btnOrientationLandscape.setOnClickListener {
            activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            updateOrientationSelection(true)
        }
    }

    private fun updateOrientationSelection(isLandscape: Boolean) {
        val bgSelected = R.drawable.bg_reader_option_selected
        val bgNormal = R.drawable.bg_reader_option_normal
        val colorSelected = ContextCompat.getColor(requireContext(), R.color.catalog_current)
        val colorNormal = ContextCompat.getColor(requireContext(), R.color.reader_text)

        binding.btnOrientationPortrait.setBackgroundResource(if (!isLandscape) bgSelected else bgNormal)
        binding.tvOrientationPortrait.setTextColor(if (!isLandscape) colorSelected else colorNormal)
        binding.ivOrientationPortrait.setColorFilter(if (!isLandscape) colorSelected else colorNormal)

        binding.btnOrientationLandscape.setBackgroundResource(if (isLandscape) bgSelected else bgNormal)
        binding.tvOrientationLandscape.setTextColor(if (isLandscape) colorSelected else colorNormal)
        binding.ivOrientationLandscape.setColorFilter(if (isLandscape) colorSelected else colorNormal)
    }

    private fun setupImageZoom() {
        // The switch is set before its listener is attached, so the starting value does not fire
        // onImageZoomChanged.
        binding.swImageZoom.isChecked = imageZoomEnabled
        // Tapping anywhere on the row toggles the switch, and that fires the listener below, so
        // each tap sends exactly one callback.
        binding.rowImageZoom.setOnClickListener { binding.swImageZoom.isChecked = !binding.swImageZoom.isChecked }
        binding.swImageZoom.setOnCheckedChangeListener { _, isChecked ->
            onImageZoomChanged(isChecked)
        }
    }

    private fun setupVolumeKeyPaging() {
        // Set before the listener exists for the same reason as the zoom switch; a row tap toggles
        // the switch and reports through onVolumeKeyPagingChanged once.
        binding.swVolumePaging.isChecked = volumeKeyPagingEnabled
        binding.rowVolumePaging.setOnClickListener { binding.swVolumePaging.isChecked = !binding.swVolumePaging.isChecked }
        binding.swVolumePaging.setOnCheckedChangeListener { _, isChecked ->
            onVolumeKeyPagingChanged(isChecked)
        }
    }
}
