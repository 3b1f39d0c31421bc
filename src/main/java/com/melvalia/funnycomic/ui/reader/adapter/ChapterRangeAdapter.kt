package com.melvalia.funnycomic.ui.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemChapterRangeBinding

/**
 * 章节快速定位的区间网格
 * Ranges hold 0-based list indices and are labelled 1-based: 0..49 shows "1-50". onRangeClick gets
 * the first index of the tapped range; the caller decides whether to call setActiveIndex.
 */
class ChapterRangeAdapter(
    private val ranges: List<IntRange>,
    private var activeIndex: Int,
    private val onRangeClick: (startPos: Int) -> Unit
) : RecyclerView.Adapter<ChapterRangeAdapter.VH>() {

    /**
     * Only the old and the new active cells are redrawn. -1 means no cell is active.
     */
    fun setActiveIndex(index: Int) {
        val old = activeIndex
        activeIndex = index
        if (old in ranges.indices) notifyItemChanged(old)
        if (index in ranges.indices) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemChapterRangeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val range = ranges[position]
        val isActive = position == activeIndex
        holder.binding.tvRangeLabel.apply {
            text = "${range.first + 1}-${range.last + 1}"
            // Both branches set a background so recycled cells never keep the highlight.
            setBackgroundResource(
                if (isActive) R.drawable.bg_chapter_range_active else R.drawable.bg_chapter_range_normal
            )
            isSelected = isActive
            setOnClickListener { onRangeClick(range.first) }
        }
    }

    override fun getItemCount(): Int = ranges.size

    inner class VH(val binding: ItemChapterRangeBinding) :
        RecyclerView.ViewHolder(binding.root)
}
