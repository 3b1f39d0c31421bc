/*
 * Binds reading-history entries to RecyclerView rows showing title, last chapter, read time and
 * cover. Each bind reads the shared isEditing flag and the set of selected entity ids. A row tap
 * either opens the entry through onItemClick or, in edit mode, toggles its id, redraws the row and
 * calls onSelectionChanged. The host reads the result through getSelectedIds, getSelectedCount and
 * isAllSelected.
 */
package com.melvalia.funnycomic.ui.bookshelf.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadBookshelfCoverThumbnail
import com.melvalia.funnycomic.databinding.ItemHistoryBinding
import com.melvalia.funnycomic.db.entity.HistoryEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 历史列表适配器。
 * 非编辑状态：点击打开漫画；编辑状态：点击切换选中。
 */
class HistoryAdapter(
    private var items: List<HistoryEntity>,
    private val onItemClick: (HistoryEntity) -> Unit = {},
    private val onSelectionChanged: () -> Unit = {}
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    // Rebinds every row so the overlay and check marks appear or vanish together; the current
    // selection is kept.
    var isEditing: Boolean = false
        set(value) { field = value; notifyDataSetChanged() }

    // Keyed by item.id and kept across setItems, so ids of removed entries can remain.
    private val selected = mutableSetOf<String>()
    // A single instance is shared by all binds; the pattern omits the year and uses the device
    // locale.
    private val timeFmt = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    inner class ViewHolder(private val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HistoryEntity) {
            binding.tvTitle.text = item.comicTitle
            binding.tvChapter.text = item.chapterTitle
            // Date(long) treats readAt as milliseconds since the epoch.
            binding.tvTime.text = timeFmt.format(Date(item.readAt))
            // Resets the card color on each bind because holders are reused for other entries.
            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_cover_color)
            )
            Glide.with(binding.root.context).loadBookshelfCoverThumbnail(item.coverUrl)
                .placeholder(R.drawable.scaled_placeholder)
                .centerCrop()
                .intoCoverWithFallback(binding.ivCover, item.coverUrl)

            // 编辑状态：展示勾选遮罩
            binding.viewEditOverlay.visibility = if (isEditing) View.VISIBLE else View.GONE
            binding.flCheck.visibility = if (isEditing) View.VISIBLE else View.GONE
            val isChecked = selected.contains(item.id)
            binding.vCheckSelected.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.ivCheckIcon.visibility = if (isChecked) View.VISIBLE else View.GONE

            binding.root.setOnClickListener {
                if (isEditing) {
                    if (selected.contains(item.id)) selected.remove(item.id)
                    else selected.add(item.id)
                    // Redraws only the tapped row, then notifies the host so it can refresh
                    // counts.
                    notifyItemChanged(adapterPosition)
                    onSelectionChanged()
                } else {
                    onItemClick(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])
    override fun getItemCount() = items.size

    // Replaces the list without touching selected.
    fun setItems(newItems: List<HistoryEntity>) { items = newItems; notifyDataSetChanged() }

    fun getSelectedIds(): Set<String> = selected.toSet()
    // Counts raw ids, which can include entries no longer in items after setItems.
    fun getSelectedCount(): Int = selected.size
    // Clears first, so the result is exactly the current items and not a union with older
    // selections.
    fun selectAll() { selected.clear(); selected.addAll(items.map { it.id }); notifyDataSetChanged() }
    fun clearSelection() { selected.clear(); notifyDataSetChanged() }
    // False when the list is empty, even if selected still holds ids.
    fun isAllSelected(): Boolean = items.isNotEmpty() && items.all { it.id in selected }
}
