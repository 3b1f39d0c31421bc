package com.melvalia.funnycomic.ui.reader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemCatalogChapterBinding
import com.melvalia.funnycomic.ui.reader.CatalogItem

/**
 * 阅读器目录抽屉的章节列表
 * onChapterClick gets the chapter id of the tapped row.
 */
class CatalogAdapter(
    private val onChapterClick: (chapterId: String) -> Unit
) : RecyclerView.Adapter<CatalogAdapter.VH>() {

    private var items: List<CatalogItem> = emptyList()
    private var currentChapterId: String = ""

    /**
     * Replacing both the list and the current id can change any row, so everything is rebound.
     */
    fun submitData(newItems: List<CatalogItem>, currentId: String) {
        this.items = newItems
        this.currentChapterId = currentId
        notifyDataSetChanged()
    }

    /**
     * Both indices are looked up before currentChapterId changes, so only the previously
     * highlighted row and the new one are redrawn. An id not in the list gives -1, and that row is
     * skipped.
     */
    fun setCurrentChapter(chapterId: String) {
        val oldIndex = items.indexOfFirst { it.chapterId == currentChapterId }
        val newIndex = items.indexOfFirst { it.chapterId == chapterId }
        currentChapterId = chapterId
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    /** 返回指定章节的位置，未找到返回 -1 */
    fun indexOfChapter(chapterId: String): Int = items.indexOfFirst { it.chapterId == chapterId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemCatalogChapterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val chapter = items[position]
        val isCurrent = (chapter.chapterId == currentChapterId)
        holder.binding.apply {
            tvCatalogItemTitle.text = chapter.title

            val titleColor = if (isCurrent) {
                ContextCompat.getColor(root.context, R.color.catalog_current)
            } else {
                ContextCompat.getColor(root.context, R.color.reader_text)
            }
            tvCatalogItemTitle.setTextColor(titleColor)

            // INVISIBLE keeps the pin's space, so titles stay aligned whether or not the row is
            // the one being read.
            ivCatalogItemPin.visibility = if (isCurrent) View.VISIBLE else View.INVISIBLE

            root.setOnClickListener { onChapterClick(chapter.chapterId) }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class VH(val binding: ItemCatalogChapterBinding) :
        RecyclerView.ViewHolder(binding.root)
}
