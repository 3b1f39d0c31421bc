/*
 * Lets the user pick a playback speed and toggle an album-only flag. newInstance keeps the current
 * speed and the pick callback in fields; onViewCreated highlights the current speed, wires each
 * chip to highlight itself, report its value and close, and binds the switch to the shared
 * preferences file named by PlaybackSettingsBottomSheet.PREFS_NAME. The switch is written on every
 * change, while the chosen speed is only passed to the callback and never stored here.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.BottomSheetSpeedControlBinding
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 倍速选择：0.8x–1.8x 五档。选中即回调并关闭；"仅对本专辑生效"开关保存在播放设置里，
 * 由 [AudioPlayerManager] 在切换专辑时读取。
 */
class SpeedControlBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetSpeedControlBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Stays 1f unless newInstance sets it; onPick stays null then, so tapping a chip just
     * highlights it and closes the sheet.
     */
    private var initSpeed = 1f
    private var onPick: ((Float) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetSpeedControlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dismissIfRestored(savedInstanceState)) return
        ViewCompat.setOnApplyWindowInsetsListener(binding.navBarSpacer) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }

        showSpeed(initSpeed)
        // Highlighting comes before the callback and dismiss, so the new choice is visible while
        // the sheet closes.
        chips().forEach { (chip, speed) ->
            chip.setOnClickListener {
                showSpeed(speed)
                onPick?.invoke(speed)
                dismiss()
            }
        }

        // Opening the playback settings file here means the flag lands in the same store that
        // sheet uses, under KEY_SPEED_ALBUM_ONLY.
        val prefs = requireContext().getSharedPreferences(PlaybackSettingsBottomSheet.PREFS_NAME, Context.MODE_PRIVATE)
        // Set before the listener is attached, so loading the stored value saves nothing.
        binding.switchAlbumOnly.isChecked = prefs.getBoolean(KEY_SPEED_ALBUM_ONLY, false)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so each toggle is saved without blocking the UI.
        binding.switchAlbumOnly.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean(KEY_SPEED_ALBUM_ONLY, isChecked).apply()
        }

        binding.btnClose.setOnClickListener { dismiss() }
    }

    /**
     * Built from the live binding on each call, so it may only run while the view exists.
     */
    private fun chips(): List<Pair<TextView, Float>> = listOf(
        binding.chip08 to 0.8f,
        binding.chip10 to 1.0f,
        binding.chip12 to 1.2f,
        binding.chip15 to 1.5f,
        binding.chip18 to 1.8f
    )

    /** 高亮与 [speed] 相同的一档（其他倍速不高亮任何一档），并刷新当前倍速文字。 */
    private fun showSpeed(speed: Float) {
        // One decimal place, so 1.0f shows as "1.0x" and 1.8f as "1.8x".
        binding.tvCurrentSpeed.text = "%.1fx".format(speed)
        chips().forEach { (chip, value) ->
            val active = value == speed
            chip.setBackgroundResource(
                if (active) R.drawable.bg_speed_chip_active else R.drawable.bg_speed_chip_normal
            )
            chip.setTextColor(Color.parseColor(if (active) "#4eace7" else "#555555"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /** 倍速只对当前专辑生效：换专辑时恢复 1.0x。 */
        const val KEY_SPEED_ALBUM_ONLY = "speed_album_only"

        /**
         * Speed and callback go into fields rather than arguments, so only this instance carries
         * them.
         */
        fun newInstance(speed: Float, onPick: (Float) -> Unit): SpeedControlBottomSheet =
            SpeedControlBottomSheet().apply {
                this.initSpeed = speed
                this.onPick = onPick
            }
    }
}
