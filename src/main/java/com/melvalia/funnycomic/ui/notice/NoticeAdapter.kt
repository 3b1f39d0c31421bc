package com.melvalia.funnycomic.ui.notice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.MessageReadStore
import com.melvalia.funnycomic.data.model.NoticeMessage
import com.melvalia.funnycomic.databinding.ItemNoticeBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 通知列表适配器（对应 item_notice.xml） */
class NoticeAdapter(
    private var items: List<NoticeMessage> = emptyList(),
    private val onClick: (NoticeMessage) -> Unit
) : RecyclerView.Adapter<NoticeAdapter.VH>() {

    inner class VH(val binding: ItemNoticeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val b = holder.binding
        b.tvTitle.text = item.title
        // Type 2 rows show a fixed prompt instead of their content.
        val isExternal = item.type == 2
        b.tvContent.text = if (isExternal) "点击查看详情 >" else item.content
        b.tvTime.text = toRelativeTime(item.publishTime)
        // 已读隐藏未读小红点
        b.vUnread.visibility = if (MessageReadStore.isRead(item.id)) View.GONE else View.VISIBLE
        // 根据类型切换图标：type=2 外跳链接图，其余普通图
        b.ivMsgIcon.setImageResource(
            if (isExternal) R.drawable.ic_message_external_link
            else R.drawable.ic_message_bell_simple
        )
        // 最后一项隐藏分割线
        b.divider.visibility = if (position < items.size - 1) View.VISIBLE else View.GONE
        // Set on every bind so that a recycled holder reports the item it currently shows.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size

    fun submitList(newItems: List<NoticeMessage>) {
        items = newItems
        // A full rebind also refreshes each row's divider and unread dot, which depend on position
        // and read state.
        notifyDataSetChanged()
    }

    /** 时间戳转相对时间 */
    private fun toRelativeTime(time: Long): String {
        // Zero or negative timestamps show no time.
        if (time <= 0) return ""
        val now = System.currentTimeMillis()
        // A future time gives a negative diff and falls into 刚刚. For example, 90 minutes gives
        // minutes 90 and hours 1, so 1小时前; 30 hours gives days 1, so 昨天.
        val diff = now - time
        val minutes = diff / 60_000
        val hours = diff / 3_600_000
        val days = diff / 86_400_000
        return when {
            minutes < 1 -> "刚刚"
            hours < 1 -> "${minutes}分钟前"
            hours < 24 -> "${hours}小时前"
            days == 1L -> "昨天"
            days < 30 -> "${days}天前"
            else -> SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(time))
        }
    }
}
