/*
 * Binds a list of chapters to rows that all show the comic's single cover URL as the thumbnail. A
 * row is highlighted when its ChapterItem.isCurrent flag is set. onCreateViewHolder inflates a
 * row, and onBindViewHolder passes items[position] to ViewHolder.bind. A tap calls onChapterClick
 * with that row's chapter. setItems swaps the whole list and then rebinds every row.
 */
package com.melvalia.funnycomic.ui.detail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.ChapterItem
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemChapterBinding

class ChapterAdapter(
    private var items: List<ChapterItem>,
    private val coverUrl: String,
    private val onChapterClick: (ChapterItem) -> Unit
) : RecyclerView.Adapter<ChapterAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemChapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(chapter: ChapterItem) {
            // The default background is set on every bind, so a recycled row does not keep its old
            // look while the cover loads.
            binding.ivChapterThumb.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.default_cover_color))
            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(coverUrl)
                .placeholder(R.drawable.scaled_placeholder)
                .centerCrop()
                .intoCoverWithFallback(binding.ivChapterThumb, coverUrl)

            // One isCurrent flag drives both the suffix and the colour, so they always change
            // together when the row is rebound.
            binding.tvChapterTitle.text =
                if (chapter.isCurrent) chapter.title + "  • 阅读中" else chapter.title
            binding.tvChapterTitle.setTextColor(
                if (chapter.isCurrent) Color.parseColor("#4eace7") else Color.parseColor("#1A1A1A")
            )
            binding.tvChapterDate.text = chapter.date

            // The listener is replaced on every bind, so a recycled row always reports the chapter
            // it shows now.
            binding.root.setOnClickListener { onChapterClick(chapter) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChapterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * The list reference is replaced outright with no diffing, so every visible row is rebound.
     */
    fun setItems(newItems: List<ChapterItem>) {
        items = newItems
        notifyDataSetChanged()
    }
}
