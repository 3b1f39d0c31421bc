/*
 * Shows the chosen comics, each with its title and cover, and passes remove taps to the caller.
 * setItems replaces the whole backing list and redraws it. The adapter never drops a row by
 * itself, so the onRemove handler must send a new list back through setItems for a row to
 * disappear.
 */
package com.melvalia.funnycomic.ui.booklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemSelectedComicBinding

class SelectedComicAdapter(
    private val onRemove: (Comic) -> Unit
) : RecyclerView.Adapter<SelectedComicAdapter.ViewHolder>() {

    /**
     * Private to the adapter, so it changes only through setItems.
     */
    private val items = mutableListOf<Comic>()

    /** 用新列表替换（全量刷新） */
    fun setItems(newItems: List<Comic>) {
        items.clear()
        items.addAll(newItems.toList())
        // Full refresh with no diffing, so every visible row rebinds and item animations are lost.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSelectedComicBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemSelectedComicBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(comic: Comic) {
            binding.comicItem.tvTitle.text = comic.title
            // Tags stay hidden in this list. Setting them on each bind keeps recycled rows
            // consistent.
            binding.comicItem.tvTags.visibility = View.GONE
            // The placeholder color shows behind the cover until the image is drawn.
            binding.comicItem.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_cover_color)
            )
            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(comic.coverUrl)
                .centerCrop()
                .intoCoverWithFallback(binding.comicItem.ivCover, comic.coverUrl)

            // The listener is replaced on every bind, so a recycled row reports the comic it now
            // shows.
            binding.btnRemove.setOnClickListener {
                onRemove(comic)
            }
        }
    }
}
