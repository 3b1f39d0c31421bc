/*
 * Edits a SkipConfig in a bottom sheet: newInstance stores the starting config and the save
 * callback in fields, onViewCreated copies the config onto the two seek bars, and the save button
 * builds a new SkipConfig from their progress and hands it to the callback before dismissing. Both
 * values live only in fields, not in arguments, so they are not restored with the fragment;
 * onViewCreated returns early when dismissIfRestored(savedInstanceState) reports true.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.melvalia.funnycomic.databinding.BottomSheetSkipIntroOutroBinding
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 跳过片头 / 片尾设置：两个滑杆以秒为单位，0 为不跳过。点保存才回调，取消不改动。
 */
class SkipIntroOutroBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetSkipIntroOutroBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Keeps SkipConfig's defaults unless newInstance replaces it; onSave stays null in that case,
     * so saving only closes the sheet.
     */
    private var initConfig = AudioPlayerManager.SkipConfig()
    private var onSave: ((AudioPlayerManager.SkipConfig) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetSkipIntroOutroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips all wiring below, so neither button gets a listener on this path.
        if (dismissIfRestored(savedInstanceState)) return
        // The spacer takes the navigation bar height as bottom padding so the buttons sit above
        // it; the insets are returned unchanged for other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(binding.navSpacer) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }

        // SeekBar clamps a starting value outside its range, and the label is read back from
        // bar.progress, so it shows the clamped value rather than the stored one.
        bindSeekBar(binding.seekbarIntro, binding.tvIntroValue, initConfig.introSeconds)
        bindSeekBar(binding.seekbarOutro, binding.tvOutroValue, initConfig.outroSeconds)

        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSave.setOnClickListener {
            // Progress is saved as it stands, so a bar left at 0 means that end is not skipped.
            onSave?.invoke(
                AudioPlayerManager.SkipConfig(
                    introSeconds = binding.seekbarIntro.progress,
                    outroSeconds = binding.seekbarOutro.progress
                )
            )
            dismiss()
        }
    }

    /** The label follows the bar while dragging; the value is only saved on the save button. */
    private fun bindSeekBar(bar: SeekBar, label: TextView, seconds: Int) {
        bar.progress = seconds
        label.text = formatSeconds(bar.progress)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = formatSeconds(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * For example, 15 gives "15秒" and 0 gives "不跳过".
     */
    private fun formatSeconds(seconds: Int): String = if (seconds > 0) "${seconds}秒" else "不跳过"

    /**
     * Clearing _binding lets the destroyed views be collected while the fragment object itself may
     * live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(
            config: AudioPlayerManager.SkipConfig,
            onSave: (AudioPlayerManager.SkipConfig) -> Unit
        ): SkipIntroOutroBottomSheet = SkipIntroOutroBottomSheet().apply {
            this.initConfig = config
            this.onSave = onSave
        }
    }
}
