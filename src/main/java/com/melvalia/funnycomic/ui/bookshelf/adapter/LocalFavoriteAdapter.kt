/*
 * Shows local favorite comics as cover cards with title, and offers an edit mode in which taps
 * toggle a multi-selection instead of opening the comic. Selection is kept as a set of entity ids
 * that is separate from the item list, so it survives setItems and edit-mode toggles. Whole-list
 * changes (edit mode, setItems, selectAll, clearSelection) rebind every row, while a single tap
 * redraws only its own row. The host reads the result through getSelectedIds or
 * getSelectedComicIds.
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
import com.melvalia.funnycomic.databinding.ItemLocalFavoriteBinding
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity

class LocalFavoriteAdapter(
    private var items: List<LocalFavoriteEntity>,
    private val onItemClick: (LocalFavoriteEntity) -> Unit,
    private val onSelectionChanged: () -> Unit = {},
    private val onLongClick: ((LocalFavoriteEntity) -> Unit)? = null
) : RecyclerView.Adapter<LocalFavoriteAdapter.ViewHolder>() {

    // Holds LocalFavoriteEntity.id values, not comicId. Only selectAll and clearSelection clear
    // it.
    private val selected = mutableSetOf<String>()

    // Every row is rebound so overlays, check boxes and click behavior switch together. Turning
    // editing off leaves the selection as it was.
    var isEditing: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ViewHolder(private val binding: ItemLocalFavoriteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LocalFavoriteEntity) {
            // The default card color is set on every bind, so a recycled holder starts from the
            // same state before its cover loads.
            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_cover_color)
            )
            Glide.with(binding.root.context)
                .loadBookshelfCoverThumbnail(item.coverUrl)
                .placeholder(R.drawable.bg_default_cover)
                .centerCrop()
                .intoCoverWithFallback(binding.ivCover, item.coverUrl)
            binding.tvTitle.text = item.comicTitle

            binding.viewEditOverlay.visibility = if (isEditing) View.VISIBLE else View.GONE
            binding.flCheck.visibility = if (isEditing) View.VISIBLE else View.GONE
            val isSelected = selected.contains(item.id)
            binding.vCheckSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.ivCheckIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

            // The listener checks isEditing when the tap happens, not when the row was bound.
            binding.root.setOnClickListener {
                if (isEditing) {
                    if (selected.contains(item.id)) {
                        selected.remove(item.id)
                    } else {
                        selected.add(item.id)
                    }
                    // adapterPosition is read at click time, so it gives the row's current
                    // position.
                    notifyItemChanged(adapterPosition)
                    onSelectionChanged()
                } else {
                    onItemClick(item)
                }
            }

            // Outside edit mode the long press is consumed even when no onLongClick was given. In
            // edit mode it returns false, so Android still delivers the normal click on release,
            // which toggles the selection.
            binding.root.setOnLongClickListener {
                if (!isEditing) {
                    onLongClick?.invoke(item)
                    true
                } else false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLocalFavoriteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun setItems(newItems: List<LocalFavoriteEntity>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    // Returns a copy. It can hold ids that are no longer in items after setItems.
    fun getSelectedIds(): Set<String> = selected.toSet()

    // Drops selected ids that are absent from items and keeps the order of items. Example: items
    // [A(id 1, comic x), B(id 2, comic y)] with selected {2, 9} gives [y].
    fun getSelectedComicIds(): List<String> {
        return items.filter { selected.contains(it.id) }.map { it.comicId }
    }

    // Clearing first drops ids left over from an earlier list.
    fun selectAll() {
        selected.clear()
        selected.addAll(items.map { it.id })
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    // Returns false for an empty list, where all() alone would return true.
    fun isAllSelected(): Boolean = items.isNotEmpty() && items.all { selected.contains(it.id) }
}
