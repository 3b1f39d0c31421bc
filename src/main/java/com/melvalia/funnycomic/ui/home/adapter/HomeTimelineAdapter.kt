/*
 * Shows the home timeline as a RecyclerView list of tip, date header, comic and footer rows.
 * Callers pass a flat list of TimelineItem to submitList. AsyncListDiffer diffs it against the
 * shown list and posts the changes, and every read of rows goes through its currentList. Each row
 * kind maps to a view type constant and its own ViewHolder, and onBindViewHolder casts the holder
 * back by the item's kind, so the type mapping and holder creation must stay in step. Comic rows
 * load covers with Glide and open the detail screen on tap.
 */
package com.melvalia.funnycomic.ui.home.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemHomeTimelineComicBinding
import com.melvalia.funnycomic.databinding.ItemHomeTimelineFooterBinding
import com.melvalia.funnycomic.databinding.ItemHomeTimelineHeaderBinding
import com.melvalia.funnycomic.databinding.ItemHomeTimelineTipBinding
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import java.text.SimpleDateFormat
import java.util.Locale

class HomeTimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called when the tip's close button is tapped; the adapter does not drop the tip itself, so
     * the caller has to submit a list without it.
     */
    var onTipDismiss: (() -> Unit)? = null

    /**
     * Identity: any two tips match and any two footers match, headers match by group title and
     * comic rows by comic id. Contents use data class equality, so a changed isFirst or
     * isLastInDate rebinds the row.
     */
    private val differ = AsyncListDiffer<TimelineItem>(this, object : DiffUtil.ItemCallback<TimelineItem>() {
        override fun areItemsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean {
            return when {
                oldItem is TimelineItem.Tip && newItem is TimelineItem.Tip -> true
                oldItem is TimelineItem.Header && newItem is TimelineItem.Header -> oldItem.group.title == newItem.group.title
                oldItem is TimelineItem.ComicRow && newItem is TimelineItem.ComicRow -> oldItem.comic.id == newItem.comic.id
                oldItem is TimelineItem.Footer && newItem is TimelineItem.Footer -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean {
            return oldItem == newItem
        }
    })

    /**
     * The list last committed by the differ, which can lag behind the latest submitList call while
     * a diff is still running.
     */
    val currentList: List<TimelineItem>
        get() = differ.currentList

    fun submitList(items: List<TimelineItem>) {
        differ.submitList(items)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        return when (val item = differ.currentList[position]) {
            is TimelineItem.Tip -> TYPE_TIP
            is TimelineItem.Header -> TYPE_HEADER
            is TimelineItem.ComicRow -> TYPE_COMIC
            is TimelineItem.Footer -> TYPE_FOOTER
        }
    }

    /**
     * An unknown view type falls back to a comic holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TIP -> TipViewHolder(ItemHomeTimelineTipBinding.inflate(inflater, parent, false))
            TYPE_HEADER -> HeaderViewHolder(ItemHomeTimelineHeaderBinding.inflate(inflater, parent, false))
            TYPE_COMIC -> ComicViewHolder(ItemHomeTimelineComicBinding.inflate(inflater, parent, false))
            TYPE_FOOTER -> FooterViewHolder(ItemHomeTimelineFooterBinding.inflate(inflater, parent, false))
            else -> ComicViewHolder(ItemHomeTimelineComicBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The casts hold only while getItemViewType and onCreateViewHolder agree; footers have nothing
     * to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = differ.currentList[position]) {
            is TimelineItem.Tip -> (holder as TipViewHolder).bind(item)
            is TimelineItem.Header -> (holder as HeaderViewHolder).bind(item)
            is TimelineItem.ComicRow -> (holder as ComicViewHolder).bind(item)
            is TimelineItem.Footer -> Unit
        }
    }

    /**
     * Clearing the cover request stops an old image load from landing in a view that is reused for
     * another comic.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ComicViewHolder) {
            val context = holder.binding.root.context
            // Glide must not be used with an activity that is already going away
            if (context is Activity && (context.isDestroyed || context.isFinishing)) {
                return
            }
            Glide.with(context).clear(holder.binding.ivTimelineCover)
        }
    }

    inner class TipViewHolder(private val binding: ItemHomeTimelineTipBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TimelineItem.Tip) {
            binding.tvTip.text = item.text
            binding.btnTipClose.setOnClickListener {
                onTipDismiss?.invoke()
            }
        }
    }
    /**
     * The top margin is set on every bind because holders are reused: 2dp for the first header,
     * 18dp otherwise. Reassigning layoutParams makes the view lay out again.
     */
    inner class HeaderViewHolder(val binding: ItemHomeTimelineHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TimelineItem.Header) {
            binding.tvTimelineDate.text = item.group.title
            binding.tvTimelineWeekday.text = formatWeekday(item.group.title)
            (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin = binding.root.dp(if (item.isFirst) 2 else 18)
                binding.root.layoutParams = params
            }
        }
    }

    /**
     * The bottom margin is 0 for the last comic of a date and 10dp otherwise, reset on every bind
     * for the same reuse reason.
     */
    inner class ComicViewHolder(val binding: ItemHomeTimelineComicBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TimelineItem.ComicRow) {
            val comic = item.comic
            binding.tvTimelineTitle.text = comic.title
            binding.tvTimelineTags.text = buildTimelineTagsText(comic)
            binding.tvTimelineStatus.text = buildTimelineStatusText(comic)
            binding.tvTimelineStatus.setTextColor(buildTimelineStatusColor(comic))
            binding.tvTimelineChapter.text = "最新话：${buildTimelineChapterText(comic)}"
            (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.bottomMargin = if (item.isLastInDate) 0 else binding.root.dp(10)
                binding.root.layoutParams = params
            }
            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(comic.coverUrl)
                .placeholder(R.drawable.scaled_placeholder)
                .centerCrop()
                .intoCoverWithFallback(binding.ivTimelineCover, comic.coverUrl)
            // The listener is replaced on each bind, so a tap always opens the comic currently
            // bound.
            binding.root.setOnClickListener {
                val context = binding.root.context
                ComicDetailActivity.start(context, comic.id)
            }
        }
    }

    inner class FooterViewHolder(binding: ItemHomeTimelineFooterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Both bar forms become separators, then only the first two non-blank tags are kept, e.g.
     * "Funny｜Action|Daily" gives "Funny · Action".
     */
    private fun buildTimelineTagsText(comic: Comic): String {
        return comic.tags
            .replace("｜", " · ")
            .replace("|", " · ")
            .split("·")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .take(2)
            .joinToString(" · ")
    }

    /**
     * Only status 1 gets the finished label; 0 and any other value show the ongoing label.
     */
    private fun buildTimelineStatusText(comic: Comic): String = when (comic.finishStatus) {
        1 -> "完结"
        else -> "连载中"
    }

    /**
     * Status 0 and 1 each get their own color, and any other value a third one, so an unknown
     * status shows the ongoing label with a different color.
     */
    private fun buildTimelineStatusColor(comic: Comic): Int = when (comic.finishStatus) {
        0 -> Color.parseColor("#4eace7")
        1 -> Color.parseColor("#FB7298")
        else -> Color.parseColor("#727B8F")
    }

    /**
     * A non-blank trimmed title wins; otherwise latestChapterNo 12 gives "更新至 第12话", and 0 or less
     * gives the generic text.
     */
    private fun buildTimelineChapterText(comic: Comic): String {
        val text = comic.latestChapterTitle.orEmpty().trim()
        return text.ifEmpty { if (comic.latestChapterNo > 0) "更新至 第${comic.latestChapterNo}话" else "更新中" }
    }

    /**
     * Reads the header title as yyyy-MM-dd and returns the full weekday name in the Chinese
     * locale; a title that fails to parse yields an empty string.
     */
    private fun formatWeekday(dateText: String): String {
        return runCatching {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateText) ?: return@runCatching ""
            SimpleDateFormat("EEEE", Locale.CHINA).format(date)
        }.getOrDefault("")
    }

    /**
     * Converts dp to pixels and truncates, e.g. 18dp at density 2.75 gives 49 px.
     */
    private fun View.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * View type ids only need to be distinct.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_COMIC = 1
        private const val TYPE_FOOTER = 2
        private const val TYPE_TIP = 3
    }
}
