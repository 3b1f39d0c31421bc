/*
 * Shows a bottom sheet dialog with a seek bar set from the given max and progress, prev/next
 * chapter buttons and an auto-read toggle. Each action forwards to a constructor callback and then
 * dismisses the sheet. The callbacks exist only as constructor fields, so an instance the system
 * recreates gets empty lambdas from the no-arg constructor, and its setup stops early. The view
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.melvalia.funnycomic.ui.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.melvalia.funnycomic.databinding.BottomSheetReaderProgressBinding
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部进度面板：跳页 + 章节切换 + 自动阅读按钮
 * 进度条拖动松手时调用 onSeekTo
 * 章节按钮和自动阅读按钮点击后自动关闭
 */
class ReaderProgressBottomSheet(
    private val initialMax: Int,
    private val initialProgress: Int,
    private val isAutoReading: Boolean,
    private val onSeekTo: (Int) -> Unit,
    private val onPrevChapter: () -> Unit,
    private val onNextChapter: () -> Unit,
    private val onAutoReadToggle: (Boolean) -> Unit
) : BottomSheetDialogFragment() {

    /** The system uses this to restore the sheet, which then closes at once (see onViewCreated). */
    constructor() : this(1, 0, false, {}, {}, {}, {})

    private var _binding: BottomSheetReaderProgressBinding? = null
    /**
     * Throws if used outside the view lifecycle, because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * Local copy of the starting state. It flips on each click, so a sheet opened with false sends
     * true.
     */
    private var autoReadActive = isAutoReading

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetReaderProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 导航栏颜色固定为白色
        dialog?.window?.navigationBarColor = 0xFFFFFFFF.toInt()
        NightModeManager.applyToDialog(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored instance returns here, so none of the views below are bound or given
        // listeners.
        if (dismissIfRestored(savedInstanceState)) return

        // Max is set before progress because SeekBar clamps progress to the current max. With the
        // default max of 100, a progress of 150 would otherwise be cut to 100.
        binding.seekBarProgress.max = initialMax
        binding.seekBarProgress.progress = initialProgress

        // 拖动松手才跳转
        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(sb: SeekBar) {}
            // Only the release calls onSeekTo, so dragging across many pages makes a single jump
            // to the final position.
            override fun onStopTrackingTouch(sb: SeekBar) {
                onSeekTo(sb.progress)
                dismiss()
            }
        })

        binding.btnProgressPrevChapter.setOnClickListener {
            onPrevChapter()
            dismiss()
        }
        binding.btnProgressNextChapter.setOnClickListener {
            onNextChapter()
            dismiss()
        }
        // The label is set only once. Every click dismisses the sheet, so there is never a need to
        // refresh it afterwards.
        updateAutoReadButton()
        binding.btnAutoRead.setOnClickListener {
            // The state is flipped before the callback, so the callback receives the new state.
            autoReadActive = !autoReadActive
            onAutoReadToggle(autoReadActive)
            dismiss()
        }
    }

    private fun updateAutoReadButton() {
        binding.btnAutoRead.text = if (autoReadActive) "退出自动阅读" else "开启自动阅读"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    companion object {
        const val TAG = "ReaderProgressBottomSheet"
    }
}
