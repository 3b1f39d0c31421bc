/*
 * Shows comics as selectable cards and keeps the selected comic ids. The caller fills the list
 * with setItems and may then seed the selection with mergeExistingSelection. The caller is asked
 * through onToggle before every select or deselect, and the set changes only when onToggle returns
 * true. Selection is keyed by id and is not cleared by setItems, so ids that have left the list
 * stay in the set.
 */
package com.melvalia.funnycomic.ui.booklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemComicPickerBinding

/**
 * onToggle receives the comic and the state it would move to; returning false leaves both the set
 * and the card unchanged.
 */
class ComicPickerAdapter(
    private val onToggle: (Comic, Boolean) -> Boolean
) : RecyclerView.Adapter<ComicPickerAdapter.ViewHolder>() {

    private var items: List<Comic> = emptyList()
    private val selected = mutableSetOf<String>()

    fun setItems(newItems: List<Comic>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Run this after setItems, because only ids in the current items are added. For example,
     * existing {a, x} with items a and b adds only a. Ids that are already selected stay selected.
     */
    fun mergeExistingSelection(existingIds: Set<String>) {
        selected += existingIds.intersect(items.map { it.id }.toSet())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemComicPickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(
        private val binding: ItemComicPickerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(comic: Comic) {
            binding.tvTitle.text = comic.title
            binding.tvTags.text = comic.tags
            // Tags are hidden when they are null or empty.
            binding.tvTags.isGone = comic.tags.isNullOrEmpty()
            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_cover_color)
            )

            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(comic.coverUrl)
                .placeholder(R.drawable.bg_default_cover)
                .centerCrop()
                .intoCoverWithFallback(binding.ivCover, comic.coverUrl)

            // Check marks are recomputed from the set on every bind because holders are recycled.
            val isSelected = comic.id in selected
            binding.vCheckSelected.isGone = !isSelected
            binding.ivCheckIcon.isGone = !isSelected

            binding.root.setOnClickListener {
                // The target state is read from the set at click time, not captured at bind, so
                // repeated clicks alternate.
                val targetSelected = comic.id !in selected
                if (onToggle(comic, targetSelected)) {
                    if (targetSelected) selected += comic.id else selected -= comic.id
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }
}
