/*
 * Shows AudioDrama entries as grid cards, with an optional loading footer as the last row. The
 * entries live in an AsyncListDiffer, which works out the changes between submitted lists by id
 * and content and then notifies this adapter. The footer is only a flag outside that list: it sits
 * at position currentList.size, and setLoading announces it by hand. Each card binds a title, tags
 * and a Glide-loaded cover, and the Glide request is cleared when the card is recycled.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.databinding.ItemAudioDramaGridBinding
import com.melvalia.funnycomic.databinding.ItemLoadingFooterBinding

/**
 * 听书网格列表适配器
 * 支持加载更多 footer
 */
class AudioDramaGridAdapter(
    items: List<AudioDrama> = emptyList(),
    private val onItemClick: (AudioDrama) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

    private var showLoading = false

    // Two rows count as the same entry when their ids match. They are redrawn only when data-class
    // equality finds that a field has changed.
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<AudioDrama>() {
        override fun areItemsTheSame(oldItem: AudioDrama, newItem: AudioDrama): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AudioDrama, newItem: AudioDrama): Boolean {
            return oldItem == newItem
        }
    })

    // With an empty initial list nothing is submitted, and the differ keeps its own empty list.
    init {
        if (items.isNotEmpty()) {
            differ.submitList(items)
        }
    }

    fun updateItems(newItems: List<AudioDrama>) {
        differ.submitList(newItems)
    }

    // The differ's list cannot be changed, so a copy is extended and resubmitted. The diff then
    // reports only the new entries, inserted at the end.
    fun appendItems(newItems: List<AudioDrama>) {
        val currentList = differ.currentList.toMutableList()
        currentList.addAll(newItems)
        differ.submitList(currentList)
    }

    // Returning early when the flag is unchanged stops a second insert or remove notice for the
    // same footer. With 20 entries, the footer is inserted at or removed from position 20.
    fun setLoading(loading: Boolean) {
        if (showLoading == loading) return
        showLoading = loading
        val itemCount = differ.currentList.size
        if (loading) {
            notifyItemInserted(itemCount)
        } else {
            notifyItemRemoved(itemCount)
        }
    }

    // Only the slot just past the last entry can be the footer, and only while it is shown.
    override fun getItemViewType(position: Int): Int {
        return if (showLoading && position == differ.currentList.size) {
            TYPE_LOADING
        } else {
            TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size + if (showLoading) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            val binding = ItemLoadingFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            LoadingViewHolder(binding)
        } else {
            val binding = ItemAudioDramaGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding)
        }
    }

    // The footer holder has no data, so only entry rows are bound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(differ.currentList[position])
        }
    }

    // Clearing the Glide request cancels a pending load into this ImageView. A reused card then
    // cannot receive a cover meant for an earlier entry.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ItemViewHolder) {
            Glide.with(holder.binding.root.context).clear(holder.binding.ivCover)
        }
    }

    inner class ItemViewHolder(val binding: ItemAudioDramaGridBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AudioDrama) {
            binding.tvTitle.text = item.title
            binding.tvTags.text = item.tags
            // GONE rather than INVISIBLE, so that a card without tags takes no space for them.
            binding.tvTags.visibility = if (item.tags.isEmpty()) View.GONE else View.VISIBLE

            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_audio_cover_color)
            )
            // An empty URL skips Glide and sets the default cover directly.
            if (item.coverUrl.isNotEmpty()) {
                Glide.with(binding.root.context)
                    .load(item.coverUrl)
                    .placeholder(R.mipmap.audio_default_cover)
                    .error(R.mipmap.audio_default_cover)
                    .centerCrop()
                    .into(binding.ivCover)
            } else {
                binding.ivCover.setImageResource(R.mipmap.audio_default_cover)
            }

            // The listener is set again on every bind, so a click always reports the entry shown
            // now.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    inner class LoadingViewHolder(binding: ItemLoadingFooterBinding) : RecyclerView.ViewHolder(binding.root)
}
