/*
 * Shows a daily sequence of reward-ad tasks that grant audio-drama listening time, with a task
 * list, a progress header, a step indicator and a remaining-time line. onViewCreated wires the
 * toolbar, back and rules buttons, then builds the adapter, starts the observers and prepares the
 * reward-ad loader, in that order. Each emission of the view model's tasks redraws the list,
 * header and steps, while remainingSeconds drives the time line, which also reads
 * AudioListenPrefs. A verified reward from watchRewardAd calls vm.completeCurrentTask. The binding
 * is valid only between onCreateView and onDestroyView, and the loader is destroyed with the view.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.loader.RewardVideoAdListener
import com.melvalia.funnycomic.ad.loader.RewardVideoAdLoadListener
import com.melvalia.funnycomic.ad.loader.RewardVideoAdLoader
import com.melvalia.funnycomic.audiodrama.AudioListenPrefs
import com.melvalia.funnycomic.databinding.FragmentAudioTaskBinding
import com.melvalia.funnycomic.ui.ad.TaskStatus

import kotlinx.coroutines.launch

class AudioTaskFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the destroyed
     * view tree alive.
     */
    private var _binding: FragmentAudioTaskBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every caller must run while
     * the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment through viewModels(), so its state outlives configuration changes
     * but not the fragment itself.
     */
    private val vm: AudioTaskViewModel by viewModels()
    /**
     * Initialised in initRewardLoader on every onViewCreated and destroyed in every onDestroyView.
     */
    private val rewardLoader = RewardVideoAdLoader()
    /**
     * Assigned in setupRecyclerView, which has to run before observeViewModel because the tasks
     * observer calls submitList on it.
     */
    private lateinit var adapter: AudioTaskAdapter

    /**
     * 宿主 Activity 提供的"返回"回调；为 null 时回退到 navigateToHome()。
     */
    var onBackOverride: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status-bar top inset becomes toolbar padding, and the insets are returned unconsumed
        // so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.lyToolbar) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.updatePadding(top = top)
            insets
        }

        binding.btnBack.setOnClickListener {
            // invoke() returns Unit when an override is set, so the run block only executes when
            // onBackOverride is null; if the host is not an AudioDramaActivity, the click does
            // nothing.
            onBackOverride?.invoke() ?: run {
                (requireActivity() as? AudioDramaActivity)?.navigateToHome()
            }
        }
        binding.tvRules.setOnClickListener { showRulesDialog() }

        // Order matters: the adapter must exist before the observers deliver the first task list.
        setupRecyclerView()
        observeViewModel()
        initRewardLoader()
    }

    private fun initRewardLoader() {
        // Prefer the audio reward slot; fall back to the reader reward slot when it has no code id
        val adSetting = AdManager.setting?.audioRewardAd?.takeIf { it.codeId.isNotEmpty() }
            ?: (AdManager.setting ?: return).readerRewardAd
        rewardLoader.init(requireContext(), adSetting)
    }

    /**
     * The ad is loaded first and shown only from the load callback. Only onRewardVerify advances
     * progress; closing or skipping the ad changes nothing.
     */
    private fun watchRewardAd() {
        if (!AdManager.sdkReady) {
            Toast.makeText(requireContext(), "广告加载中，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(requireContext(), "广告加载中…", Toast.LENGTH_SHORT).show()
        rewardLoader.load(requireActivity(), object : RewardVideoAdLoadListener {
            override fun onRewardVideoAdLoad() {
                rewardLoader.show(requireActivity(), object : RewardVideoAdListener {
                    override fun onRewardVerify(transId: String?) {
                        vm.completeCurrentTask()
                    }
                    override fun onAdShow() {}
                    override fun onAdClose() {}
                    override fun onAdSkip() {}
                })
            }
            override fun onRewardVideoLoadFail(code: Int, message: String?) {
                Toast.makeText(requireContext(), "广告加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showCooldownToast() {
        val remaining = vm.cooldownRemaining()
        // No toast at all when the view model reports no remaining cooldown.
        if (remaining <= 0) return
        // Remaining seconds are rounded up to whole minutes, e.g. 61 → (61+59)/60 = 2 and 1 → 1;
        // coerceAtLeast(1) keeps the floor at one minute.
        val minutes = ((remaining + 59) / 60).coerceAtLeast(1)
        Toast.makeText(requireContext(), "请等待 $minutes 分钟后再进行下个任务", Toast.LENGTH_SHORT).show()
    }

    private fun setupRecyclerView() {
        // The two callbacks let the adapter start an ad or explain the cooldown without knowing
        // about the ad loader or the view model.
        adapter = AudioTaskAdapter(vm.totalCount, vm.listenRewardMs, { watchRewardAd() }, { showCooldownToast() })
        binding.rvTasks.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AudioTaskFragment.adapter
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Add divider decoration between items using the xml drawable
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    // If the drawable cannot be resolved, the decoration keeps its default
                    // divider.
                    ContextCompat.getDrawable(requireContext(), R.drawable.divider_task_item)
                        ?.let { setDrawable(it) }
                }
            )
        }
    }

    private fun observeViewModel() {
        // Every emission rebuilds all three task views from the same list, so they never disagree
        // with one another.
        vm.tasks.observe(viewLifecycleOwner) { tasks ->
            adapter.submitList(tasks)
            updateProgressHeader(tasks)
            buildStepIndicators(tasks)
        }
        vm.remainingSeconds.observe(viewLifecycleOwner) {
            // The emitted value is ignored; updateListenTimeRemaining reads
            // vm.remainingSeconds.value itself.
            updateListenTimeRemaining()
        }
        // Launched on the view lifecycle scope, so both collectors are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.error.collect { msg ->
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            vm.success.collect { msg ->
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
        // These texts are set once per view creation and are not observed, so later changes to the
        // counts or durations won't show until the view is recreated.
        binding.tvTotalCount.text = "${vm.totalCount}"
        val colorAccent = ContextCompat.getColor(requireContext(), R.color.color_accent)
        binding.tvAdRewardHint.apply {
            text = buildSpannedString {
                append("1.每看一个广告获得")
                inSpans(ForegroundColorSpan(colorAccent)) {
                    append(formatDuration(vm.listenRewardMs))
                }
                append("听剧时长，全部看完即可全天畅听！")
            }
        }
        // Integer division truncates, e.g. 90_000 ms → 1 minute, while the rules dialog formats
        // the same value through formatDuration.
        val cooldownMinutes = vm.cooldownMs / 60_000
        binding.tvAdRewardHint1.apply {
            text = buildSpannedString {
                append("2.完成一个任务后，需要等待")
                inSpans(ForegroundColorSpan(colorAccent)) {
                    append("${cooldownMinutes}分钟")
                }
                append("后，可以进行下个任务")
            }
        }
    }

    private fun updateListenTimeRemaining() {
        val dailyRemainingMs = AudioListenPrefs.remainingMs()
        // Zero or negative daily time means nothing is unlocked yet, so the ad countdown is not
        // shown.
        if (dailyRemainingMs <= 0L) {
            binding.tvListenTimeRemaining.text = "当日还没有完成任务哦～"
            return
        }
        val adRemainingMs = (vm.remainingSeconds.value ?: 0L) * 1000L
        // The smaller of the two limits is shown, e.g. daily 3_600_000 ms and 1_200 remaining
        // seconds → 1_200_000 ms → 0小时20分0秒. A null remainingSeconds counts as 0 and shows
        // 0小时0分0秒.
        val remainingMs = minOf(dailyRemainingMs, adRemainingMs)
        val remainingSec = remainingMs / 1000L
        val h = remainingSec / 3600
        val m = (remainingSec % 3600) / 60
        val s = remainingSec % 60
        val colorAccent = ContextCompat.getColor(requireContext(), R.color.color_accent)
        binding.tvListenTimeRemaining.text = buildSpannedString {
            append("当日听剧时长还剩：")
            inSpans(ForegroundColorSpan(colorAccent)) {
                append("${h}小时${m}分${s}秒")
            }
        }
    }

    private fun updateProgressHeader(tasks: List<AudioTaskItem>) {
        val completed = tasks.count { it.status == TaskStatus.COMPLETED }
        // Uses >= against totalCount, so a list holding fewer items than totalCount can never
        // reach the all-done state.
        val allDone = completed >= vm.totalCount
        binding.tvProgressSummary.text = "$completed / ${vm.totalCount}"
        if (allDone) {
            binding.tvAllDone.isVisible = true
            binding.lyTaskInfo.isVisible = false
            binding.lyUnlockHint.isVisible = false
            binding.btnUnlockReward.text = "已解锁"
            binding.btnUnlockReward.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_accent)
            )
            binding.btnUnlockReward.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_audio_task_unlock_done)
        } else {
            binding.tvAllDone.isVisible = false
            binding.lyTaskInfo.isVisible = true
            binding.lyUnlockHint.isVisible = true
            binding.btnUnlockReward.text = "待解锁"
            binding.btnUnlockReward.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_hint)
            )
            binding.btnUnlockReward.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_audio_task_unlock_pending)
        }
    }

    private fun buildStepIndicators(tasks: List<AudioTaskItem>) {
        // Called on every tasks emission, so old step views are removed before rebuilding.
        binding.lySteps.removeAllViews()
        binding.lySteps.orientation = LinearLayout.VERTICAL
        binding.lySteps.gravity = Gravity.CENTER_HORIZONTAL

        val circleSize = dpToPx(26)
        // Circle columns and label columns share this width, which keeps each label under its
        // circle.
        val colWidth = dpToPx(48) // fixed width per step column

        val colorAccent = ContextCompat.getColor(requireContext(), R.color.color_accent)
        val colorPending = ContextCompat.getColor(requireContext(), R.color.ad_task_step_pending)
        val colorTextSecondary = ContextCompat.getColor(requireContext(), R.color.text_secondary)

        // --- Row 1: circles + inter-step connectors ---
        val rowCircles = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        tasks.forEachIndexed { index, task ->
            // Connector before this step (between previous step and this step)
            if (index > 0) {
                val prevStatus = tasks[index - 1].status
                // A connector is accent-coloured only when the previous step is completed and this
                // one is not pending, e.g. COMPLETED→IN_PROGRESS is accent and COMPLETED→PENDING
                // is grey.
                val connectorColor = if (prevStatus == TaskStatus.COMPLETED && task.status != TaskStatus.PENDING)
                    colorAccent else colorPending
                val connector = View(requireContext()).apply {
                    background = solidRoundRect(connectorColor, dpToPx(1))
                    // Zero width with weight 1 makes all connectors split the row's leftover width
                    // equally.
                    layoutParams = LinearLayout.LayoutParams(0, dpToPx(2), 1f)
                }
                rowCircles.addView(connector)
            }

            // Circle column: fixed width, centered
            val colCircle = LinearLayout(requireContext()).apply {
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(colWidth, circleSize)
            }
            // The when has no else branch, so its three cases must cover every TaskStatus value,
            // or it won't compile.
            val circle: View = when (task.status) {
                TaskStatus.COMPLETED -> {
                    ImageView(requireContext()).apply {
                        setImageResource(R.drawable.ic_check)
                        imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.white)
                        background = circleBackground(colorAccent)
                        // The 8dp padding shrinks the check icon inside the 26dp circle.
                        val pad = dpToPx(8)
                        setPadding(pad, pad, pad, pad)
                        layoutParams = LinearLayout.LayoutParams(circleSize, circleSize)
                    }
                }
                TaskStatus.IN_PROGRESS -> {
                    TextView(requireContext()).apply {
                        // Shows the item's own index field, not its position in the list.
                        text = "${task.index}"
                        gravity = Gravity.CENTER
                        setTextColor(colorAccent)
                        textSize = 14f
                        paint.isFakeBoldText = true
                        background = circleBackground(
                            ContextCompat.getColor(requireContext(), R.color.white),
                            colorAccent,
                            dpToPx(2)
                        )
                        layoutParams = LinearLayout.LayoutParams(circleSize, circleSize)
                    }
                }
                TaskStatus.PENDING -> {
                    TextView(requireContext()).apply {
                        text = "${task.index}"
                        gravity = Gravity.CENTER
                        setTextColor(colorPending)
                        textSize = 14f
                        paint.isFakeBoldText = true
                        background = circleBackground(
                            ContextCompat.getColor(requireContext(), R.color.white),
                            colorPending,
                            dpToPx(2)
                        )
                        layoutParams = LinearLayout.LayoutParams(circleSize, circleSize)
                    }
                }
            }
            colCircle.addView(circle)
            rowCircles.addView(colCircle)
        }
        binding.lySteps.addView(rowCircles)

        // --- Row 2: labels (placed directly below circles) ---
        val rowLabels = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(7) }
        }
        tasks.forEachIndexed { index, task ->
            // Spacer to align with connector space between columns (only for index > 0)
            if (index > 0) {
                val spacer = View(requireContext()).apply {
                    // Weight 1 mirrors the connectors in the circle row, so each label lines up
                    // with its circle.
                    layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
                }
                rowLabels.addView(spacer)
            }
            val tv = TextView(requireContext()).apply {
                text = when (task.status) {
                    TaskStatus.COMPLETED -> "已完成"
                    TaskStatus.IN_PROGRESS -> "进行中"
                    TaskStatus.PENDING -> "待完成"
                }
                gravity = Gravity.CENTER
                textSize = 13f
                // Only the current step's label is bold.
                paint.isFakeBoldText = task.status == TaskStatus.IN_PROGRESS
                setTextColor(
                    when (task.status) {
                        TaskStatus.IN_PROGRESS -> colorAccent
                        else -> colorTextSecondary
                    }
                )
                layoutParams = LinearLayout.LayoutParams(colWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            rowLabels.addView(tv)
        }
        binding.lySteps.addView(rowLabels)
    }

    /**
     * A stroke is drawn only when a stroke colour is given and the width is positive; otherwise
     * the result is a filled oval.
     */
    private fun circleBackground(fillColor: Int, strokeColor: Int? = null, strokeWidth: Int = 0): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fillColor)
            if (strokeColor != null && strokeWidth > 0) {
                setStroke(strokeWidth, strokeColor)
            }
        }
    }

    private fun solidRoundRect(color: Int, radius: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // With 2dp-high connectors and a 1dp radius, the ends are fully rounded.
            cornerRadius = radius.toFloat()
            setColor(color)
        }
    }

    /**
     * Truncates to whole minutes, e.g. 5_400_000 → 90 min → 1小时30分钟, 3_600_000 → 1小时, and anything
     * under 60_000 → 0分钟.
     */
    private fun formatDuration(ms: Long): String {
        val totalMin = ms / 60_000
        val h = totalMin / 60
        val m = totalMin % 60
        return when {
            h > 0 && m > 0 -> "${h}小时${m}分钟"
            h > 0 -> "${h}小时"
            else -> "${totalMin}分钟"
        }
    }

    /**
     * Truncates toward zero, e.g. 26dp at density 2.75 → 71.5 → 71px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * The message reads totalCount and cooldownMs at the moment the dialog opens.
     */
    private fun showRulesDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("活动规则")
            .setMessage(
                "1. 每日任务数量为 ${vm.totalCount} 个广告。\n" +
                "2. 完成一个任务后，需要等待${formatDuration(vm.cooldownMs)}后，可以进行下个任务\n" +
                "3. 每日零点重置，次日需重新完成任务。\n" +
                "4. 按顺序完成每个任务，每次观看完整广告即可推进进度。\n"
            )
            .setPositiveButton("知道了", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loader is destroyed on every view teardown, and initRewardLoader prepares it again
        // when the view is recreated.
        rewardLoader.destroy()
        _binding = null
    }
}
