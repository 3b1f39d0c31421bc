/*
 * Renders a RecyclerView list of ad-watching tasks, one row per AdTaskItem. Each row gets a title,
 * a reward description with a red highlight, an icon that is dimmed when the task is pending, and
 * a status area picked by the item's status. Because holders are recycled, every bind first resets
 * all status views and the row click, then shows only the part for the current status. Taps go out
 * through onWatchClick (ready button) or onCooldownClick (whole row during cooldown). The list
 * diff matches rows by index and compares contents by data-class equality.
 */
package com.melvalia.funnycomic.ui.ad

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemAdTaskBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdTaskAdapter(
    private val totalCount: Int,
    private val readRewardMs: Long,
    private val onWatchClick: (AdTaskItem) -> Unit,
    private val onCooldownClick: (AdTaskItem) -> Unit
) : ListAdapter<AdTaskItem, AdTaskAdapter.ViewHolder>(DIFF) {

    companion object {
        /**
         * Matching by index means a status or cooldown change on the same task rebinds that row in
         * place rather than replacing it.
         */
        private val DIFF = object : DiffUtil.ItemCallback<AdTaskItem>() {
            override fun areItemsTheSame(a: AdTaskItem, b: AdTaskItem) = a.index == b.index
            override fun areContentsTheSame(a: AdTaskItem, b: AdTaskItem) = a == b
        }
    }

    /**
     * One formatter is shared by all rows; completedAt is read as epoch milliseconds.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Hours appear only when at least one hour remains: 3725 gives 1, 2, 5, shown as "01:02:05…",
     * while 125 gives "02:05…".
     */
    private fun formatCooldown(totalSeconds: Long): String {
        val h = totalSeconds / 3600
        val m = (totalSeconds % 3600) / 60
        val s = totalSeconds % 60
        return if (h > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d后可继续", h, m, s)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d后可继续", m, s)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAdTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val bd: ItemAdTaskBinding) :
        RecyclerView.ViewHolder(bd.root) {

        fun bind(item: AdTaskItem) {
            bd.tvTaskTitle.text = "观看第 ${item.index} 个广告"

            val redColor = ContextCompat.getColor(bd.root.context, R.color.primary_red)

            // 任务奖励描述（最后一个任务解锁全天畅读）
            if (item.index == totalCount) {
                // The last task, whose index equals totalCount, unlocks full-day reading instead
                // of minutes; only the keyword is colored red.
                val fullText = "完成后即可解锁全天漫画畅读"
                val keyword = "全天"
                bd.tvTaskDesc.text = SpannableString(fullText).apply {
                    val start = fullText.indexOf(keyword)
                    setSpan(ForegroundColorSpan(redColor), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                // Integer division truncates, so 90000 ms shows as 1 minute and anything under
                // 60000 ms shows as 0.
                val minutes = "${readRewardMs / 60_000}分钟"
                val fullText = "完成后即可获取${minutes}阅读时长"
                bd.tvTaskDesc.text = SpannableString(fullText).apply {
                    // The prefix holds no digits, so the first match is the inserted minutes text,
                    // and the span covers exactly that part.
                    val start = fullText.indexOf(minutes)
                    setSpan(ForegroundColorSpan(redColor), start, start + minutes.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // 图标透明度
            bd.ivTaskIcon.alpha = if (item.status == TaskStatus.PENDING) 0.35f else 1.0f

            // 重置所有状态视图
            bd.lyStatusCompleted.visibility = View.GONE
            // These defaults undo whatever a previous item bound to this recycled holder, since
            // the branches below set only the views they show.
            bd.btnWatchAd.visibility = View.GONE
            bd.btnWatchAd.text = "去观看"
            bd.btnWatchAd.alpha = 1.0f
            bd.btnWatchAd.isEnabled = true
            bd.tvCooldown.visibility = View.GONE
            bd.lyStatusPending.visibility = View.GONE

            // 清除整行点击
            bd.root.setOnClickListener(null)
            // Only a cooling-down row sets a row listener again, which also makes the row
            // clickable.
            bd.root.isClickable = false

            when (item.status) {
                TaskStatus.COMPLETED -> {
                    bd.lyStatusCompleted.visibility = View.VISIBLE
                    // A completed item with no timestamp shows an empty time.
                    bd.tvCompletedTime.text = item.completedAt?.let {
                        timeFormat.format(Date(it))
                    } ?: ""
                }
                TaskStatus.IN_PROGRESS -> {
                    // Cooldown is checked first, so a task that is cooling down shows no button
                    // even while a token is being fetched.
                    if (item.cooldownRemainingSeconds > 0) {
                        bd.tvCooldown.visibility = View.VISIBLE
                        bd.tvCooldown.text = formatCooldown(item.cooldownRemainingSeconds)
                        bd.root.setOnClickListener { onCooldownClick(item) }
                    } else if (item.isTokenFetching) {
                        // 奖励 token 获取中：按钮禁用并显示"奖励获取中..."
                        bd.btnWatchAd.visibility = View.VISIBLE
                        bd.btnWatchAd.text = "奖励获取中..."
                        bd.btnWatchAd.alpha = 0.5f
                        bd.btnWatchAd.isEnabled = false
                        // The button is disabled and its listener removed, so a stale click from
                        // an earlier bind cannot fire.
                        bd.btnWatchAd.setOnClickListener(null)
                    } else {
                        bd.btnWatchAd.visibility = View.VISIBLE
                        bd.btnWatchAd.text = "去观看"
                        bd.btnWatchAd.alpha = 1.0f
                        bd.btnWatchAd.isEnabled = true
                        // The lambda captures the item from this bind, so a later rebind replaces
                        // it with the current item.
                        bd.btnWatchAd.setOnClickListener { onWatchClick(item) }
                    }
                }
                TaskStatus.PENDING -> {
                    // Pending rows show only this layout; the icon is already dimmed to 0.35
                    // above.
                    bd.lyStatusPending.visibility = View.VISIBLE
                }
            }
        }
    }
}
