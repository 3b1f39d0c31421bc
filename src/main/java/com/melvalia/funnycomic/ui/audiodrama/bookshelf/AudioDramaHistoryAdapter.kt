/*
 * Turns a flat list of play-history items into a RecyclerView list that puts a date header before
 * each run of items sharing a date group, and binds each item row with its cover, titles and
 * remaining time. In edit mode each row shows a check area instead of its continue button. Clicks
 * then toggle the item's id in a selected-id set instead of calling onItemClick, and
 * onSelectionChanged reports each toggle. Callers feed data through setItems and read or change
 * the selection through the selection methods, which refresh all rows.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemAudioDramaBookshelfHistoryBinding

private const val TYPE_HEADER = 0
private const val TYPE_ITEM = 1

class AudioDramaHistoryAdapter(
    private var items: List<AudioDramaHistoryItem> = emptyList(),
    private val onItemClick: (AudioDramaHistoryItem) -> Unit = {},
    private val onSelectionChanged: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Rendered rows, with headers and items mixed. Positions passed by RecyclerView index this
    // list, while items keeps only the data rows used for selection.
    private var entries: List<ListEntry> = emptyList()

    var isEditing: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Selection is keyed by item id, not by position, so it is unaffected by header offsets and by
    // rebuilt entries.
    private val selected = mutableSetOf<String>()

    override fun getItemViewType(position: Int): Int {
        return if (entries[position] is ListEntry.Header) TYPE_HEADER else TYPE_ITEM
    }

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_audio_history_date_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                val binding = ItemAudioDramaBookshelfHistoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val entry = entries[position]) {
            is ListEntry.Header -> {
                (holder as HeaderViewHolder).tvLabel.text = entry.label
            }
            is ListEntry.Item -> {
                (holder as ItemViewHolder).bind(entry.data)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ItemViewHolder) {
            // Cancels any pending cover load so that a late image cannot land in a row reused for
            // another item.
            Glide.with(holder.binding.root.context).clear(holder.binding.ivCover)
        }
    }

    fun setItems(newItems: List<AudioDramaHistoryItem>) {
        items = newItems
        entries = buildEntries(newItems)
        notifyDataSetChanged()
    }

    // Inserts a date header whenever the date group changes
    private fun buildEntries(list: List<AudioDramaHistoryItem>): List<ListEntry> {
        val result = mutableListOf<ListEntry>()
        var lastGroup = ""
        for (item in list) {
            // Compares only with the previous item, so groups must arrive contiguous: groups A, A,
            // B, A yield Header A, A, A, Header B, B, Header A, A.
            if (item.dateGroup != lastGroup) {
                result.add(ListEntry.Header(item.dateGroup))
                lastGroup = item.dateGroup
            }
            result.add(ListEntry.Item(item))
        }
        return result
    }

    val selectedIds: Set<String> get() = selected.toSet()

    fun selectAll() {
        selected.clear()
        // Uses items rather than entries, so header rows never enter the selection.
        selected.addAll(items.map { it.id })
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    // An empty list counts as not all selected.
    fun isAllSelected(): Boolean = items.isNotEmpty() && items.all { it.id in selected }

    fun getSelectedCount(): Int = selected.size

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLabel: TextView = itemView.findViewById(R.id.tv_date_header)
    }

    inner class ItemViewHolder(
        val binding: ItemAudioDramaBookshelfHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AudioDramaHistoryItem) {
            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_audio_cover_color)
            )
            Glide.with(binding.root.context)
                .load(item.drama.coverUrl.ifEmpty { null })
                .placeholder(R.mipmap.audio_default_cover)
                .error(R.mipmap.audio_default_cover)
                .centerCrop()
                .into(binding.ivCover)

            binding.tvEpisode.text = item.episodeTitle
            binding.tvTitle.text = item.drama.title
            val remainingMs = item.durationMs - item.positionMs
            // Example: a 600000 ms duration played to 120000 ms leaves 480000 ms, which is shown
            // as remaining time. With no duration, or with the end reached, the played-at text is
            // shown instead.
            binding.tvRemaining.text = if (item.durationMs > 0 && remainingMs > 0) {
                "剩${formatRemaining(remainingMs)}"
            } else {
                item.playedAt
            }

            val isSelected = item.id in selected
            // Every visibility is set on each bind because holders are reused across items and
            // across edit modes.
            binding.flCheck.visibility = if (isEditing) android.view.View.VISIBLE else android.view.View.GONE
            binding.btnContinue.visibility = if (isEditing) android.view.View.GONE else android.view.View.VISIBLE
            binding.vCheckSelected.visibility = if (isSelected) android.view.View.VISIBLE else android.view.View.GONE
            binding.ivCheckIcon.visibility = if (isSelected) android.view.View.VISIBLE else android.view.View.GONE

            binding.root.setOnClickListener {
                if (isEditing) {
                    if (item.id in selected) selected.remove(item.id) else selected.add(item.id)
                    // Rebinds only this row; bindingAdapterPosition counts header rows too, which
                    // matches the entries list.
                    notifyItemChanged(bindingAdapterPosition)
                    onSelectionChanged()
                } else {
                    onItemClick(item)
                }
            }
            binding.btnContinue.setOnClickListener {
                if (isEditing) return@setOnClickListener
                onItemClick(item)
            }
        }

        private fun formatRemaining(ms: Long): String {
            // Truncates: 125000 ms is 125 s, or 2 whole minutes, so only the minutes show. 45000
            // ms has 0 minutes, so it shows 45 seconds.
            val totalSeconds = ms / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return if (minutes >= 1) "${minutes}分钟" else "${seconds}秒"
        }
    }
}
