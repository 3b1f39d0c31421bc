/*
 * Shows subscribed audio dramas as rows with a cover, title, progress line and update badge, plus
 * a selection overlay in edit mode. Selection is kept as a set of drama ids that the view holders
 * and the bulk selection methods share. A row click either toggles that id and reports the change,
 * or passes the drama to the click callback when not editing. Switching edit mode, replacing items
 * or bulk selection redraws every row, and setItems leaves the selected ids unchanged.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.databinding.ItemAudioDramaBookshelfSubscribeBinding

/**
 * 音频追剧页面的已订阅列表适配器。
 * 支持更新角标、编辑模式和多选。
 *
 * @param items      已订阅的音频追剧列表
 * @param onItemClick 点击事件回调
 */
class AudioDramaSubscribeAdapter(
    private var items: List<AudioDrama> = emptyList(),
    private val onItemClick: (AudioDrama) -> Unit = {},
    private val onSelectionChanged: () -> Unit = {},
) : RecyclerView.Adapter<AudioDramaSubscribeAdapter.ViewHolder>() {

    // The setter redraws all rows so overlays, checkboxes and update badges change together;
    // selection is kept when editing ends.
    var isEditing = false
        set(value) { field = value; notifyDataSetChanged() }

    // Keyed by drama id rather than position, so a selection still matches the same dramas after
    // the list is replaced.
    private val selected = mutableSetOf<String>()

    inner class ViewHolder(
        val binding: ItemAudioDramaBookshelfSubscribeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AudioDrama) {
            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_audio_cover_color)
            )
            // An empty cover URL is passed as null so Glide shows the default cover image instead
            // of attempting a load.
            Glide.with(binding.root.context)
                .load(item.coverUrl.ifEmpty { null })
                .placeholder(R.mipmap.audio_default_cover)
                .error(R.mipmap.audio_default_cover)
                .centerCrop()
                .into(binding.ivCover)

            binding.tvTitle.text = item.title

            // The first matching branch wins, e.g. no latest title and serverTrackCount 12 gives
            // "共12集"; if every source is empty the tags are used, and empty tags hide the view.
            val progressText = when {
                item.latestTrackTitle.isNotEmpty() -> "更新至 ${item.latestTrackTitle}"
                item.serverTrackCount > 0 -> "共${item.serverTrackCount}集"
                item.episodeCount > 0 -> "共${item.episodeCount}集"
                else -> item.tags.ifEmpty { "" }
            }
            binding.tvProgress.text = progressText
            binding.tvProgress.visibility = if (progressText.isEmpty()) View.GONE else View.VISIBLE

            // With 10 server tracks and 8 local ones the badge shows; it never shows in edit mode.
            val showUpdate = !isEditing && item.serverTrackCount > 0 && item.serverTrackCount > item.localTrackCount
            binding.tvUpdateBadge.visibility = if (showUpdate) View.VISIBLE else View.GONE

            val isSelected = selected.contains(item.id)
            binding.viewEditOverlay.visibility = if (isEditing) View.VISIBLE else View.GONE
            binding.flCheck.visibility = if (isEditing) View.VISIBLE else View.GONE
            binding.vCheckSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.ivCheckIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

            binding.root.setOnClickListener {
                if (isEditing) {
                    if (selected.contains(item.id)) selected.remove(item.id)
                    else selected.add(item.id)
                    notifyItemChanged(bindingAdapterPosition)
                    onSelectionChanged()
                } else {
                    onItemClick(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAudioDramaBookshelfSubscribeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Clears any pending load so a reused view does not later receive an earlier row's cover.
        Glide.with(holder.binding.root.context).clear(holder.binding.ivCover)
    }

    fun setItems(newItems: List<AudioDrama>) {
        items = newItems
        notifyDataSetChanged()
    }

    // Returns a copy, so callers cannot change the adapter's selection through it.
    val selectedIds: Set<String> get() = selected.toSet()

    fun selectAll() {
        selected.clear()
        selected.addAll(items.map { it.id })
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    // An empty list gives false, so "all selected" is never reported when there is nothing to
    // select.
    fun isAllSelected(): Boolean = items.isNotEmpty() && items.all { it.id in selected }
}
