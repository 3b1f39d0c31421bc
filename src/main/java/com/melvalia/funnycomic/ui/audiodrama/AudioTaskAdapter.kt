/*
 * Shows a list of ad-watching tasks that reward audio drama listening time, with one row per
 * AudioTaskItem. ListAdapter compares submitted lists through DIFF. onCreateViewHolder inflates a
 * row binding, and onBindViewHolder passes the item to ViewHolder.bind. bind sets the title and a
 * reward text with a coloured span, then shows one status area chosen by status and cooldown. Taps
 * reach onWatchClick through the watch button, or onCooldownClick through the whole row while a
 * cooldown runs.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemAudioTaskBinding
import com.melvalia.funnycomic.ui.ad.TaskStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * totalCount marks which task index gets the all-day unlock text. listenRewardMs is shown as a
 * duration on every other task.
 */
class AudioTaskAdapter(
    private val totalCount: Int,
    private val listenRewardMs: Long,
    private val onWatchClick: (AudioTaskItem) -> Unit,
    private val onCooldownClick: (AudioTaskItem) -> Unit
) : ListAdapter<AudioTaskItem, AudioTaskAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AudioTaskItem>() {
            // Rows are matched by index. Content uses data class equality, so a change in
            // cooldownRemainingSeconds, status or completedAt rebinds the row.
            override fun areItemsTheSame(a: AudioTaskItem, b: AudioTaskItem) = a.index == b.index
            override fun areContentsTheSame(a: AudioTaskItem, b: AudioTaskItem) = a == b
        }
    }

    /**
     * Formats completedAt as hours and minutes. One instance is shared by every holder of this
     * adapter.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Rounds down to whole minutes. For example, 5400000 ms gives 90 minutes, which is "1小时30分钟".
     * Then 3600000 gives "1小时", and anything under 60000 gives "0分钟".
     */
    private fun formatDuration(ms: Long): String {
        val minutes = ms / 60000
        val hours = minutes / 60
        val mins = minutes % 60
        return when {
            hours > 0 && mins > 0 -> "${hours}小时${mins}分钟"
            hours > 0 -> "${hours}小时"
            else -> "${minutes}分钟"
        }
    }

    inner class ViewHolder(private val bd: ItemAudioTaskBinding) : RecyclerView.ViewHolder(bd.root) {

        fun bind(item: AudioTaskItem) {
            bd.tvTaskTitle.text = "观看第 ${item.index} 个广告"

            // 奖励描述（根据任务位置区分）
            val accentColor = ContextCompat.getColor(bd.root.context, R.color.color_accent)
            // Only the task whose index equals totalCount promises the all-day unlock.
            if (item.index == totalCount) {
                val text = "完成后可解锁全天广播剧畅听"
                val span = SpannableString(text)
                val hl = "全天"
                val start = text.indexOf(hl)
                span.setSpan(ForegroundColorSpan(accentColor), start, start + hl.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                bd.tvTaskDesc.text = span
            } else {
                // The span start is found by searching the full sentence for the formatted
                // duration.
                val durationStr = formatDuration(listenRewardMs)
                val text = "完成后可获取${durationStr}听剧时长"
                val span = SpannableString(text)
                val start = text.indexOf(durationStr)
                span.setSpan(ForegroundColorSpan(accentColor), start, start + durationStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                bd.tvTaskDesc.text = span
            }

            // Icon 透明度（灰色任务图标 35%）
            bd.ivTaskIcon.alpha = if (item.status == TaskStatus.PENDING) 0.35f else 1.0f

            // 隐藏所有状态区域（每次 bind 重置）
            bd.lyStatusCompleted.visibility = View.GONE
            // Views are recycled, so every status area and the row click are reset before this
            // item's state is applied. Without the reset, a row could keep a previous item's
            // button or cooldown listener.
            bd.btnWatchAd.visibility = View.GONE
            bd.tvCooldown.visibility = View.GONE
            bd.lyStatusPending.visibility = View.GONE
            bd.root.setOnClickListener(null)
            bd.root.isClickable = false

            when (item.status) {
                TaskStatus.COMPLETED -> {
                    bd.lyStatusCompleted.visibility = View.VISIBLE
                    // A null completedAt leaves the time blank.
                    bd.tvCompletedTime.text = item.completedAt?.let {
                        timeFormat.format(Date(it))
                    } ?: ""
                }
                TaskStatus.IN_PROGRESS -> {
                    // A remaining cooldown above zero replaces the watch button with a countdown.
                    // Setting a row click listener makes the row clickable again.
                    if (item.cooldownRemainingSeconds > 0) {
                        bd.tvCooldown.visibility = View.VISIBLE
                        bd.tvCooldown.text = formatCooldown(item.cooldownRemainingSeconds)
                        // 冷却中整行可点击
                        bd.root.setOnClickListener { onCooldownClick(item) }
                    } else {
                        bd.btnWatchAd.visibility = View.VISIBLE
                        bd.btnWatchAd.setOnClickListener { onWatchClick(item) }
                    }
                }
                TaskStatus.PENDING -> {
                    bd.lyStatusPending.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * For example, 3725 seconds gives "01:02:05后可继续", and 125 seconds drops the hours to give
     * "02:05后可继续".
     */
    private fun formatCooldown(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d后可继续", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d后可继续", minutes, seconds)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val bd = ItemAudioTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(bd)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
