package com.melvalia.funnycomic.ui.common.adapter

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
import com.melvalia.funnycomic.databinding.ItemComicGridBinding

/**
 * 漫画网格列表适配器
 * 封面 + 标签 + 标题，点击回调整部漫画
 */
class ComicGridAdapter(
    items: List<Comic>,
    private val onClick: (Comic) -> Unit
) : RecyclerView.Adapter<ComicGridAdapter.ViewHolder>() {

    // Copied, so later changes to the caller's list do not reach the grid.
    private var items: List<Comic> = items.toList()

    fun updateItems(newItems: List<Comic>) {
        items = newItems.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemComicGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    // Clearing the Glide request stops a late image from an earlier item landing in a reused cover
    // view.
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        Glide.with(holder.binding.root.context).clear(holder.binding.ivCover)
    }

    inner class ViewHolder(val binding: ItemComicGridBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(comic: Comic) {
            binding.tvTitle.text = comic.title
            binding.tvTags.text = comic.tags
            // Empty tags are hidden so they leave no blank line.
            binding.tvTags.visibility = if (comic.tags.isEmpty()) View.GONE else View.VISIBLE

            // Reused holders are reset to the default cover color on every bind.
            binding.cvCover.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.default_cover_color)
            )
            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(comic.coverUrl)
                .placeholder(R.drawable.bg_default_cover)
                .centerCrop()
                .intoCoverWithFallback(binding.ivCover, comic.coverUrl)

            binding.root.setOnClickListener { onClick(comic) }
        }
    }
}
