/*
 * Shows a bottom sheet where the user picks one sleep-timer mode: stop after the current episode,
 * after a number of minutes, or after a number of episodes. Tapping the option that is already
 * selected clears it. The choice lives in currentOption, which starts from initOption set by
 * newInstance. It is drawn by resetting every control and then highlighting one, and it is
 * reported through onOptionChanged. A subtitle reads the remaining time or episodes from
 * AudioPlayerManager. In minute mode a main-thread runnable reposts itself each second while the
 * timer is active; toggle and onDestroyView cancel it. Custom minutes come from a NumberPicker
 * dialog that goes through the same toggle path.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.BottomSheetSleepTimerBinding
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Options match only when they are the same kind with an equal payload. For example, ByMinutes(30)
 * against ByMinutes(30) is true, and ByMinutes(30) against ByEpisodes(30) is false. toggle and the
 * custom picker use this to detect a re-tap of the current choice.
 */
private fun SleepTimerBottomSheet.Option.sameAs(other: SleepTimerBottomSheet.Option): Boolean = when {
    this is SleepTimerBottomSheet.Option.FinishEpisode && other is SleepTimerBottomSheet.Option.FinishEpisode -> true
    this is SleepTimerBottomSheet.Option.ByMinutes && other is SleepTimerBottomSheet.Option.ByMinutes -> this.minutes == other.minutes
    this is SleepTimerBottomSheet.Option.ByEpisodes && other is SleepTimerBottomSheet.Option.ByEpisodes -> this.count == other.count
    else -> false
}

class SleepTimerBottomSheet : BottomSheetDialogFragment() {

    /**
     * The three modes exclude each other. Everywhere else in the sheet, a null Option means the
     * timer is off.
     */
    sealed class Option {
        object FinishEpisode : Option()
        data class ByMinutes(val minutes: Int) : Option()
        data class ByEpisodes(val count: Int) : Option()
    }

    private var _binding: BottomSheetSleepTimerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /** 初始选项（从外部传入，用于恢复选中态） */
    private var initOption: Option? = null
    /** 当前选中项（单选） */
    private var currentOption: Option? = null

    /**
     * Receives the new selection, or null when the user clears it. It is invoked before the
     * subtitle is refreshed.
     */
    var onOptionChanged: ((Option?) -> Unit)? = null
    private val subtitleHandler = Handler(Looper.getMainLooper())
    /**
     * Refreshes the subtitle, then reschedules itself after 1000 ms only while a minute timer is
     * still active. The countdown therefore stops ticking once the timer ends or the mode changes.
     */
    private val subtitleRunnable = object : Runnable {
        override fun run() {
            updateSubtitle()
            if (currentOption is Option.ByMinutes && AudioPlayerManager.isSleepTimerActive()) {
                subtitleHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetSleepTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When this helper returns true, setup ends here, so no listeners are wired and no tick is
        // scheduled.
        if (dismissIfRestored(savedInstanceState)) return
        // Pads the spacer's bottom by the navigation bar inset so the sheet content clears the
        // bar. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.navSpacer) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
        currentOption = initOption
        // The initial state is drawn before the click listeners exist, so restoring it never calls
        // onOptionChanged.
        applySelection(currentOption, animated = false)
        updateSubtitle()
        if (currentOption is Option.ByMinutes && AudioPlayerManager.isSleepTimerActive()) {
            subtitleHandler.postDelayed(subtitleRunnable, 1000)
        }

        binding.btnClose.setOnClickListener { dismiss() }

        // 点卡片区任意空白即切换选中（Toggle）
        binding.optionFinishEpisode.setOnClickListener { toggle(Option.FinishEpisode) }

        binding.chip15.setOnClickListener { toggle(Option.ByMinutes(15)) }
        binding.chip30.setOnClickListener { toggle(Option.ByMinutes(30)) }
        binding.chip60.setOnClickListener { toggle(Option.ByMinutes(60)) }
        binding.chip90.setOnClickListener { toggle(Option.ByMinutes(90)) }
        // The custom chip does not toggle directly; it opens the picker, whose confirm button
        // calls toggle.
        binding.chipCustom.setOnClickListener { showCustomMinutesPicker() }

        binding.chipEp1.setOnClickListener { toggle(Option.ByEpisodes(1)) }
        binding.chipEp2.setOnClickListener { toggle(Option.ByEpisodes(2)) }
        binding.chipEp3.setOnClickListener { toggle(Option.ByEpisodes(3)) }
        binding.chipEp5.setOnClickListener { toggle(Option.ByEpisodes(5)) }
    }

    // ─── 单选切换逻辑 ────────────────────────────────────────────
    private fun toggle(option: Option) {
        // Re-selecting the current option turns the timer off (null); any other option replaces
        // it.
        currentOption = if (currentOption?.sameAs(option) == true) null else option
        applySelection(currentOption)
        onOptionChanged?.invoke(currentOption)
        // 重新开始/停止倒计时
        subtitleHandler.removeCallbacks(subtitleRunnable)
        updateSubtitle()
        if (currentOption is Option.ByMinutes && AudioPlayerManager.isSleepTimerActive()) {
            subtitleHandler.postDelayed(subtitleRunnable, 1000)
        }
    }

    /**
     * 按 [option] 渲染选中效果。`null` = 关闭（清除所有选中）。
     */
    private fun applySelection(option: Option?, animated: Boolean = true) {
        // Clearing everything first guarantees that only one control looks selected.
        resetAll()
        when (option) {
            is Option.FinishEpisode -> activateFinishEpisode()
            is Option.ByMinutes -> minuteChip(option.minutes)?.let { setChipActive(it, true) }
            is Option.ByEpisodes -> episodeChip(option.count)?.let { setChipActive(it, true) }
            // Every control was already reset, so the off state needs no further work.
            null -> { /* 全清除 */ }
        }
    }

    private fun resetAll() {
        binding.radioFinishOff.visibility = View.VISIBLE
        binding.radioFinishOn.visibility = View.GONE
        listOf(
            binding.chip15, binding.chip30, binding.chip60, binding.chip90,
            binding.chipCustom, binding.chipEp1, binding.chipEp2, binding.chipEp3, binding.chipEp5
        ).forEach { setChipActive(it, false) }
    }

    private fun activateFinishEpisode() {
        binding.radioFinishOff.visibility = View.GONE
        binding.radioFinishOn.visibility = View.VISIBLE
    }

    /**
     * Non-preset values fall back to the custom chip; for example, 45 highlights chipCustom. Every
     * branch returns a chip.
     */
    private fun minuteChip(minutes: Int): TextView? = when (minutes) {
        15 -> binding.chip15
        30 -> binding.chip30
        60 -> binding.chip60
        90 -> binding.chip90
        else -> binding.chipCustom
    }

    /**
     * Counts outside 1, 2, 3 and 5 return null, so ByEpisodes(4) highlights nothing.
     */
    private fun episodeChip(count: Int): TextView? = when (count) {
        1 -> binding.chipEp1
        2 -> binding.chipEp2
        3 -> binding.chipEp3
        5 -> binding.chipEp5
        else -> null
    }

    private fun setChipActive(chip: TextView, active: Boolean) {
        chip.setBackgroundResource(
            if (active) R.drawable.bg_speed_chip_active else R.drawable.bg_speed_chip_normal
        )
        chip.setTextColor(Color.parseColor(if (active) "#4eace7" else "#555555"))
    }

    // ─── 自定义时间 ──────────────────────────────────────────────
    fun NumberPicker.setDividerColor(color: Int) {
        try {
            for (pf in NumberPicker::class.java.declaredFields) {
                if (pf.name == "mSelectionDivider") {
                    pf.isAccessible = true
                    pf.set(this, ColorDrawable(color))
                    break
                }
            }
        } catch (e: Exception) {}
    }

    private fun showCustomMinutesPicker() {
        val ctx = requireContext()
        val picker = NumberPicker(ctx).apply {
            minValue = 1
            maxValue = 120
            // Starts at the current custom minute value; presets and other modes start at 45. For
            // example, ByMinutes(40) opens at 40, and ByMinutes(30) opens at 45.
            value = (currentOption as? Option.ByMinutes)?.minutes
                ?.takeIf { it !in listOf(15, 30, 60, 90) } ?: 45
            // Keeps the picker's inner text field from taking focus, so the value changes only by
            // scrolling.
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setDividerColor(Color.parseColor("#4EACE7"))
        }
        val container = FrameLayout(ctx).apply {
            addView(
                picker,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.gravity = Gravity.CENTER; it.topMargin = 24; it.bottomMargin = 24 }
            )
        }

        val dialog = MaterialAlertDialogBuilder(ctx)
            .setTitle("自定义时长（分钟）")
            .setView(container)
            .setPositiveButton("确定") { _, _ ->
                val picked = Option.ByMinutes(picker.value)
                // Confirming the value that is already selected would otherwise toggle it off, so
                // toggle is called only for a different value.
                if (currentOption?.sameAs(picked) != true) toggle(picked)
            }
            .setNegativeButton("取消", null)
            .create()

        // Converts 16 dp to pixels; at density 2.75 that is 44 px.
        val radiusPx = 16f * ctx.resources.displayMetrics.density
        val bg = MaterialShapeDrawable().apply {
            fillColor = ColorStateList.valueOf(Color.WHITE)
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCornerSizes(radiusPx).build()
        }
        // The window exists after create(), so the rounded background is applied before show().
        dialog.window?.setBackgroundDrawable(bg)
        dialog.show()
    }

    // ─── 副标题 ──────────────────────────────────────────────────
    private fun updateSubtitle() {
        // Returns quietly once the view is destroyed.
        val b = _binding ?: return
        val text = when (val opt = currentOption) {
            null -> null
            is Option.ByMinutes -> {
                val ms = AudioPlayerManager.getSleepTimerRemainingMs()
                // A non-positive remainder hides the subtitle instead of showing zero.
                if (ms > 0) formatCountdown(ms) else null
            }
            is Option.ByEpisodes -> {
                val remaining = AudioPlayerManager.getSleepEpisodesRemaining()
                if (remaining > 0) "${remaining}集后停止" else null
            }
            is Option.FinishEpisode -> {
                if (AudioPlayerManager.isSleepTimerActive()) "本集后停止" else null
            }
        }
        if (text != null) {
            b.tvTimerSubtitle.text = text
            b.tvTimerSubtitle.visibility = View.VISIBLE
        } else {
            b.tvTimerSubtitle.visibility = View.GONE
        }
    }

    private fun formatCountdown(ms: Long): String {
        // Truncates to whole seconds with a floor of 1. For example, 125,400 ms becomes 125 s,
        // which shows as 2 minutes 05 seconds, and 400 ms shows as 1 second.
        val totalSeconds = (ms / 1000).coerceAtLeast(1)
        val m = totalSeconds / 60
        val s = totalSeconds % 60
        return if (m > 0) "${m}分${s.toString().padStart(2, '0')}秒后停止" else "${s}秒后停止"
    }

    override fun onDestroyView() {
        // Stops ticking before the binding is released, so a queued run cannot fire against a
        // destroyed view.
        subtitleHandler.removeCallbacks(subtitleRunnable)
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Stores the starting selection and the callback as plain fields on the new fragment.
         */
        fun newInstance(
            currentOption: Option?,
            onOptionChanged: (Option?) -> Unit
        ): SleepTimerBottomSheet = SleepTimerBottomSheet().apply {
            this.initOption = currentOption
            this.onOptionChanged = onOptionChanged
        }
    }
}
