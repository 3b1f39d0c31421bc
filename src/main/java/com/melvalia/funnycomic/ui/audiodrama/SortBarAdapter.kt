/*
 * Adapter with exactly one row: a header bar showing the sort label and the episode total, which
 * forwards its two button taps to the constructor callbacks. bind and setSortLabel store a new
 * value and then refresh position 0.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvalia.funnycomic.databinding.ItemAudioDramaSortBarBinding

class SortBarAdapter(
    private val onSortClick: () -> Unit,
    private val onRangeClick: () -> Unit
) : RecyclerView.Adapter<SortBarAdapter.VH>() {

    private var totalCount: Int = 0

    /**
     * Shown until setSortLabel supplies another label.
     */
    private var sortLabel: String = "从旧到新"

    fun bind(count: Int) {
        totalCount = count
        notifyItemChanged(0)
    }

    fun setSortLabel(label: String) {
        sortLabel = label
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemAudioDramaSortBarBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind()

    override fun getItemCount(): Int = 1

    /**
     * Inner class, so each bind reads the adapter's current label and count. The click listeners
     * are reassigned on every bind.
     */
    inner class VH(val b: ItemAudioDramaSortBarBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind() {
            b.tvSort.text = sortLabel
            b.tvTrackCount.text = "共${totalCount}集"
            b.btnSort.setOnClickListener { onSortClick() }
            b.btnRange.setOnClickListener { onRangeClick() }
        }
    }
}
