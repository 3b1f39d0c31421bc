/*
 * Shows book-list cards from a plain list that updateItems replaces wholesale and follows with
 * notifyDataSetChanged, so every visible card rebinds and no item animations run. Each bind sets
 * the title, an optional description, the comic count, the author avatar and the cover, then
 * points the click listener at that card's item.
 */
package com.melvalia.funnycomic.ui.booklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemBookListSquareBinding
import com.melvalia.funnycomic.util.AuthorAvatarUtils

/**
 * 书单广场的瀑布流卡片
 * Cards always show the author; there is no edit mode and no footer row.
 */
class BookListSquareAdapter(
    private var items: List<BookListItem>,
    private val onClick: (BookListItem) -> Unit
) : RecyclerView.Adapter<BookListSquareAdapter.ViewHolder>() {

    fun updateItems(newItems: List<BookListItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Returns the list last passed to the constructor or updateItems, the same reference the
     * adapter binds from.
     */
    fun currentItems(): List<BookListItem> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBookListSquareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemBookListSquareBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookListItem) {
            val ctx = binding.root.context
            binding.tvTitle.text = item.title
            // Both branches set the visibility because recycled views keep it from their last
            // bind.
            if (item.description.isNotEmpty()) {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.text = item.description
            } else {
                binding.tvDescription.visibility = View.GONE
            }
            // The count is shown as given, so an empty list reads "0 部漫画".
            binding.tvComicCount.text = "${item.comicCount} 部漫画"

            binding.tvAuthorName.text = item.authorName
            // With a blank avatar URL the avatar is built from the author name instead of loading
            // an image; otherwise the URL is loaded and cropped to a circle.
            if (item.authorAvatarUrl.isBlank()) {
                AuthorAvatarUtils.bind(binding.ivAuthorAvatar, item.authorName)
            } else {
                Glide.with(ctx).loadImageWithRouteFallback(item.authorAvatarUrl)
                    .transform(CircleCrop())
                    .into(binding.ivAuthorAvatar)
            }

            // The placeholder shows until the cover loads; the cover URL is passed again so the
            // fallback loader can retry with it.
            Glide.with(ctx).loadImageWithRouteFallback(item.coverUrl)
                .placeholder(R.drawable.scaled_placeholder)
                .centerCrop()
                .intoCoverWithFallback(binding.ivCover, item.coverUrl)

            // Reassigned on each bind so a reused card reports the item it now shows.
            binding.root.setOnClickListener { onClick(item) }
        }
    }
}
