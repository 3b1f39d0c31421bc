/*
 * Binds favorite comics to RecyclerView rows showing cover, title, reading progress and an update
 * badge. The host passes the list and a comicId-to-read-position map through setItems, and every
 * bind reads both along with the shared isEditing flag and the selected id set. Outside edit mode
 * a row tap hands the entity to onItemClick. In edit mode the tap toggles the entity's id, redraws
 * that row and calls onSelectionChanged so the host can read the selection back. Switching mode or
 * bulk selection rebinds every row.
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
import com.melvalia.funnycomic.databinding.ItemFavoriteBinding
import com.melvalia.funnycomic.db.entity.FavoriteEntity

/**
 * 收藏列表适配器。
 * 非编辑状态：点击打开漫画；编辑状态：点击切换选中。
 */
class FavoriteAdapter(
    private var items: List<FavoriteEntity>,
    private val onItemClick: (FavoriteEntity) -> Unit,
    private val onSelectionChanged: () -> Unit = {}
) : RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {

    // The setter rebinds all rows so overlays, check marks and the badge follow the new mode;
    // leaving edit mode does not clear selected.
    var isEditing: Boolean = false
        set(value) { field = value; notifyDataSetChanged() }

    // Holds entity ids (item.id), not comicIds, and is kept across setItems, so ids of entries no
    // longer listed can remain.
    private val selected = mutableSetOf<String>()
    // Keyed by comicId, and each value is a zero-based chapter position; a missing key means
    // unread.
    private var progressMap: Map<String, Int> = emptyMap()

    inner class ViewHolder(private val binding: ItemFavoriteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FavoriteEntity) {
            // Rows are recycled, so the card color is reset on every bind before the cover loads.
            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_cover_color)
            )
            Glide.with(binding.root.context).loadBookshelfCoverThumbnail(item.coverUrl)
                .placeholder(R.drawable.bg_default_cover)
                .centerCrop()
                .intoCoverWithFallback(binding.ivCover, item.coverUrl)
            binding.tvTitle.text = item.comicTitle
            binding.tvUpdateDate.visibility = View.GONE

            // -1 marks a comic with no recorded progress.
            val readPosition = progressMap[item.comicId] ?: -1
            // The server count is used when it is positive, and the local count otherwise; if both
            // are zero or less, no progress is shown.
            val serverTotal = if (item.serverChapterCount > 0) item.serverChapterCount else item.localChapterCount
            val progressText = when {
                serverTotal <= 0 -> ""
                // The position is shown one-based and capped at the total: position 4 of 20 gives
                // "5话/20话", and position 11 of 10 gives "10话/10话".
                readPosition >= 0 -> "${(readPosition + 1).coerceAtMost(serverTotal)}话/${serverTotal}话"
                else -> "未读/${serverTotal}话"
            }
            if (progressText.isNotEmpty()) {
                binding.tvLatestChapter.text = progressText
                binding.tvLatestChapter.visibility = View.VISIBLE
            } else {
                // A space with INVISIBLE keeps the line's space in the layout, so rows without
                // progress stay aligned with rows that have it.
                binding.tvLatestChapter.text = " "
                binding.tvLatestChapter.visibility = View.INVISIBLE
            }
            // The badge is hidden while editing so it does not overlap the check overlay.
            val hasUpdate = !isEditing && hasUnreadUpdate(item)
            binding.tvUpdateBadge.visibility = if (hasUpdate) View.VISIBLE else View.GONE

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
                    // Only this row is redrawn to update its check mark; other rows keep their
                    // state.
                    notifyItemChanged(adapterPosition)
                    onSelectionChanged()
                } else {
                    onItemClick(item)
                }
            }
        }

        private fun hasUnreadUpdate(item: FavoriteEntity): Boolean {
            // An update counts as unread when the server reports more chapters than are stored
            // locally, for example 12 > 10.
            return item.serverChapterCount > item.localChapterCount
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])
    override fun getItemCount() = items.size

    // progressMap defaults to empty, so a call without it shows every row as unread.
    fun setItems(newItems: List<FavoriteEntity>, progressMap: Map<String, Int> = emptyMap()) {
        items = newItems
        this.progressMap = progressMap
        notifyDataSetChanged()
    }

    fun getSelectedIds(): Set<String> = selected.toSet()
    // Only ids still present in items are mapped, so stale selections are dropped here but not in
    // getSelectedIds.
    fun getSelectedComicIds(): List<String> =
        items.filter { it.id in selected }.map { it.comicId }
    // The selection is replaced rather than merged, leaving exactly the current items selected.
    fun selectAll() { selected.clear(); selected.addAll(items.map { it.id }); notifyDataSetChanged() }
    fun clearSelection() { selected.clear(); notifyDataSetChanged() }
    // Returns false for an empty list, so an empty shelf never reads as all selected.
    fun isAllSelected(): Boolean = items.isNotEmpty() && items.all { it.id in selected }
}
