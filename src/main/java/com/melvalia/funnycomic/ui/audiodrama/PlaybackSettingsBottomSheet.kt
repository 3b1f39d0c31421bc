/*
 * A bottom sheet for two playback preferences stored in SharedPreferences: mixing with other apps'
 * audio and showing on the lock screen. On view creation it loads both switches and pushes the mix
 * value to AudioPlayerManager. Each later switch change is saved and forwarded as well. Turning
 * mixing on must pass a confirmation dialog, and isUpdating stops programmatic switch changes from
 * re-entering the listener.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.melvalia.funnycomic.databinding.BottomSheetPlaybackSettingsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PlaybackSettingsBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetPlaybackSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it throws outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Set around programmatic isChecked changes so the mix listener ignores them.
     */
    private var isUpdating = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetPlaybackSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bottom padding equals the navigation bar inset so the content clears it.
        ViewCompat.setOnApplyWindowInsetsListener(binding.navSpacer) { v, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navBottom)
            insets
        }

        val prefs = requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)

        // 加载混音设置
        val mixWithOthers = prefs.getBoolean(KEY_MIX_AUDIO, false)
        binding.switchMixAudio.isChecked = mixWithOthers
        // The stored value is reapplied to the player each time the sheet opens.
        AudioPlayerManager.setMixWithOthers(mixWithOthers)

        // 加载锁屏设置
        val showOnLockScreen = prefs.getBoolean(KEY_LOCK_SCREEN, false)
        binding.switchLockScreen.isChecked = showOnLockScreen

        // 混音开关事件
        binding.switchMixAudio.setOnCheckedChangeListener { _, isChecked ->
            if (isUpdating) return@setOnCheckedChangeListener
            if (isChecked) {
                // 准备开启，弹确认框
                isUpdating = true
                // The switch snaps back to off until the user confirms. Cancelling leaves both the
                // switch and the stored value off.
                binding.switchMixAudio.isChecked = false
                isUpdating = false
                showMixAudioConfirmDialog {
                    prefs.edit().putBoolean(KEY_MIX_AUDIO, true).apply()
                    AudioPlayerManager.setMixWithOthers(true)
                    isUpdating = true
                    // Uses the nullable _binding because the dialog can be confirmed after this
                    // view is destroyed.
                    _binding?.switchMixAudio?.isChecked = true
                    isUpdating = false
                }
            } else {
                // Turning mixing off needs no confirmation.
                prefs.edit().putBoolean(KEY_MIX_AUDIO, false).apply()
                AudioPlayerManager.setMixWithOthers(false)
            }
        }

        // 锁屏开关事件
        binding.switchLockScreen.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean(KEY_LOCK_SCREEN, isChecked).apply()
            // The lock-screen choice is saved and applied immediately, with no confirmation.
            AudioPlayerManager.setShowOnLockScreen(isChecked)
        }

        // 通知说明
        binding.tvLockScreenHelp.setOnClickListener {
            Toast.makeText(requireContext(), "请在系统设置中检查通知和锁屏权限", Toast.LENGTH_LONG).show()
        }

        // 关闭按钮
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    private fun showMixAudioConfirmDialog(onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("注意")
            .setMessage("开启之后，其他应用在播放音频、视频以及音视频通话时，音频将不会自动暂停，你可以在通知栏中手动暂停")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认开启") { _, _ ->
                onConfirm()
            }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view isn't kept alive.
        _binding = null
    }

    companion object {
        fun newInstance(): PlaybackSettingsBottomSheet = PlaybackSettingsBottomSheet()

        /**
         * Renaming these keys means values saved under the old names are no longer read.
         */
        const val PREFS_NAME = "playback_settings"
        const val KEY_MIX_AUDIO = "mix_with_others"
        const val KEY_LOCK_SCREEN = "show_on_lock_screen"
    }
}
