/*
 * Binds chapters to cells that each show the comic's single cover URL. The current chapter is held
 * by the adapter as currentChapterId, not read from ChapterItem.isCurrent. A cell whose id matches
 * gets the highlight colour and a visible corner tag. setCurrentChapter moves that marker and
 * rebinds every cell. currentIndex reports where the marker sits in items.
 */
package com.melvalia.funnycomic.ui.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.ChapterItem
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemChapterHorizontalBinding

class ChapterHorizontalAdapter(
    private var items: List<ChapterItem>,
    private val coverUrl: String,
    private var currentChapterId: String = "",
    private val onChapterClick: (ChapterItem) -> Unit
) : RecyclerView.Adapter<ChapterHorizontalAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemChapterHorizontalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(chapter: ChapterItem) {
            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(coverUrl)
                .placeholder(R.drawable.scaled_placeholder)
                .centerCrop()
                .intoCoverWithFallback(binding.ivChapterCover, coverUrl)
            // Matching by id means the highlight can move without replacing items.
            val isCurrent = chapter.id == currentChapterId
            binding.tvChapterTitle.text = chapter.title
            binding.tvChapterTitle.setTextColor(
                if (isCurrent) ContextCompat.getColor(binding.root.context, R.color.primary_red)
                else ContextCompat.getColor(binding.root.context, R.color.text_primary)
            )
            // GONE is set on every bind, so a recycled cell loses a tag left from an earlier
            // current chapter.
            binding.cornerTag.tvCornerTag.visibility = if (isCurrent) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { onChapterClick(chapter) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChapterHorizontalBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Only the marker changes and the list stays as it is. All cells are rebound so that both the
     * old and the new current cell redraw.
     */
    fun setCurrentChapter(chapterId: String) {
        currentChapterId = chapterId
        notifyDataSetChanged()
    }

    /**
     * This returns -1 when no item's id equals currentChapterId. For example, ids [a, b, c] with
     * current b give 1.
     */
    fun currentIndex(): Int = items.indexOfFirst { it.id == currentChapterId }
}
