/*
 * Lists the episodes of a catalog and highlights the row whose id equals the current episode id,
 * using a different title color and a visible pin. submitData replaces both the list and the
 * current id, then redraws every row. setCurrentEpisode moves only the highlight and rebinds just
 * the previously and newly highlighted rows.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemAudioCatalogEpisodeBinding

class AudioCatalogAdapter(
    private val onEpisodeClick: (EpisodeItem) -> Unit
) : RecyclerView.Adapter<AudioCatalogAdapter.VH>() {

    private var items: List<EpisodeItem> = emptyList()
    /**
     * If this id matches no episode, no row is highlighted.
     */
    private var currentEpisodeId: String = ""

    fun submitData(newItems: List<EpisodeItem>, currentId: String) {
        this.items = newItems
        this.currentEpisodeId = currentId
        notifyDataSetChanged()
    }

    fun setCurrentEpisode(episodeId: String) {
        // The old index has to be found before currentEpisodeId is overwritten, because the old
        // row can only be located by the previous id. An id that is not found gives -1 and skips
        // its notify.
        val oldIndex = items.indexOfFirst { it.id == currentEpisodeId }
        val newIndex = items.indexOfFirst { it.id == episodeId }
        currentEpisodeId = episodeId
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    /** 返回指定集的位置，未找到返回 -1 */
    fun indexOfEpisode(episodeId: String): Int = items.indexOfFirst { it.id == episodeId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAudioCatalogEpisodeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val episode = items[position]
        // This comparison runs on every bind, so any rebind reflects the latest current id.
        val isPlaying = (episode.id == currentEpisodeId)
        holder.binding.apply {
            tvCatalogEpisodeTitle.text = episode.title

            val titleColor = if (isPlaying) {
                ContextCompat.getColor(root.context, R.color.catalog_current)
            } else {
                ContextCompat.getColor(root.context, R.color.reader_text)
            }
            tvCatalogEpisodeTitle.setTextColor(titleColor)

            // INVISIBLE keeps the pin's space in the layout, so the row's layout stays the same
            // when the highlight moves.
            ivCatalogEpisodePin.visibility = if (isPlaying) View.VISIBLE else View.INVISIBLE

            root.setOnClickListener { onEpisodeClick(episode) }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class VH(val binding: ItemAudioCatalogEpisodeBinding) :
        RecyclerView.ViewHolder(binding.root)
}
