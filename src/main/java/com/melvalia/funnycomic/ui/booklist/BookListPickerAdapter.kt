/*
 * Lists book lists with cover, title, count and optional description, and marks selected ones with
 * a check icon. Tapping a row asks onToggle to approve the flipped state; the selection set and
 * that row change only if it returns true. mergeExistingSelection filters against the current
 * items, so it must run after setItems.
 */
package com.melvalia.funnycomic.ui.booklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemBooklistPickerBinding

/**
 * onToggle receives the proposed new state; returning false leaves the selection and the row
 * untouched.
 */
class BookListPickerAdapter(
    private val onToggle: (item: BookListItem, selected: Boolean) -> Boolean,
) : RecyclerView.Adapter<BookListPickerAdapter.VH>() {

    private var items: List<BookListItem> = emptyList()

    /** 已勾选的书单 id 集合 */
    private val selected = mutableSetOf<String>()

    inner class VH(private val binding: ItemBooklistPickerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BookListItem) {
            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(item.coverUrl)
                .centerCrop()
                .into(binding.ivCover)
            binding.tvTitle.text = item.title
            binding.tvComicCount.text = "${item.comicCount}部"
            val desc = item.description
            if (desc.isNotBlank()) {
                binding.tvDesc.text = desc
                binding.tvDesc.visibility = View.VISIBLE
            } else {
                binding.tvDesc.visibility = View.GONE
            }
            val isSel = selected.contains(item.id)
            binding.ivCheckIcon.visibility = if (isSel) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                // State is read at click time, not bind time, so it reflects any changes made
                // since binding.
                val was = selected.contains(item.id)
                // For example, tapping an unchecked row calls onToggle(item, true); if that is
                // approved, the id is added and the row rebinds with the icon shown.
                if (onToggle(item, !was)) {
                    if (!was) selected.add(item.id) else selected.remove(item.id)
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemBooklistPickerBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * The selection set is kept, so ids from earlier lists stay selected.
     */
    fun setItems(newItems: List<BookListItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun mergeExistingSelection(ids: Set<String>) {
        // For example, ids {a, x} with items a and b adds only a; on an empty list nothing is
        // added.
        selected.addAll(ids.intersect(items.map { it.id }.toSet()))
        notifyDataSetChanged()
    }
}
