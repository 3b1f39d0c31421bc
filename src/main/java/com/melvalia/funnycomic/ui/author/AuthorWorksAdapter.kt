package com.melvalia.funnycomic.ui.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemAuthorWorksFooterBinding
import com.melvalia.funnycomic.databinding.ItemAuthorWorksHeaderBinding
import com.melvalia.funnycomic.databinding.ItemComicGridBinding
import com.melvalia.funnycomic.util.AuthorAvatarUtils

/**
 * Rows are laid out as the author header at 0, then the works, then one footer row last, present
 * only while footerMessage is non-blank.
 */
class AuthorWorksAdapter(
    private val authorName: String,
    private val desc: String,
    private val onClick: (Comic) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
        private const val HEADER_COUNT = 1
    }

    /**
     * The differ reports positions within the works list, so each one is shifted by HEADER_COUNT
     * to skip the header. For example, an insert at list index 0 becomes adapter position 1.
     */
    private val differ = AsyncListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + HEADER_COUNT, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + HEADER_COUNT, count)
        override fun onMoved(from: Int, to: Int) = notifyItemMoved(from + HEADER_COUNT, to + HEADER_COUNT)
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + HEADER_COUNT, count, payload)
    }, AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<Comic>() {
        // Rows are matched by id, so an edited comic with the same id animates as a change rather
        // than a remove and insert.
        override fun areItemsTheSame(oldItem: Comic, newItem: Comic) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Comic, newItem: Comic) = oldItem == newItem
    }).build())

    private var footerMessage: String = ""
    private var topInsetPx: Int = 0

    fun updateItems(items: List<Comic>) {
        // The header shows the number of works, so it is rebound once the new list is in place.
        differ.submitList(items) { notifyItemChanged(0) }
    }

    fun updateFooterMessage(msg: String) {
        // Setting the same message again triggers no notify at all.
        if (footerMessage == msg) return
        val wasBlank = footerMessage.isBlank()
        // The footer index is captured before the message changes. Once the footer is cleared,
        // itemCount is one smaller and no longer points at the row being removed.
        val wasLastIndex = itemCount - 1
        footerMessage = msg

        val isBlank = footerMessage.isBlank()
        // After the assignment itemCount already counts the new footer, so itemCount - 1 is its
        // position. Going from blank to blank needs no notify.
        if (wasBlank && !isBlank) {
            notifyItemInserted(itemCount - 1)
        } else if (!wasBlank && isBlank) {
            notifyItemRemoved(wasLastIndex)
        } else if (!wasBlank && !isBlank) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun updateHeaderTopInset(px: Int) {
        if (topInsetPx == px) return
        topInsetPx = px
        // Only the header reads topInsetPx, so only row 0 is rebound.
        notifyItemChanged(0)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            // The last row counts as the footer only while a message is shown. With no works and
            // a footer, itemCount is 2 and the footer is row 1.
            footerMessage.isNotBlank() && position == itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        val trailing = if (footerMessage.isNotBlank()) 1 else 0
        // For example, 5 works plus a footer gives 1 + 5 + 1 = 7 rows.
        return HEADER_COUNT + differ.currentList.size + trailing
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderVH(ItemAuthorWorksHeaderBinding.inflate(inflater, parent, false))
            TYPE_FOOTER -> FooterVH(ItemAuthorWorksFooterBinding.inflate(inflater, parent, false))
            else -> ItemVH(ItemComicGridBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Work rows subtract HEADER_COUNT to index into differ.currentList, so adapter position 1
     * maps to list index 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderVH -> holder.bind()
            is FooterVH -> holder.bind()
            is ItemVH -> holder.bind(differ.currentList[position - HEADER_COUNT])
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ItemVH) {
            // Clearing the cover load stops an image still loading for the old comic from landing
            // in the reused view.
            Glide.with(holder.binding.root.context).clear(holder.binding.ivCover)
        }
    }

    inner class HeaderVH(
        val binding: ItemAuthorWorksHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val lp = binding.viewHeaderTopSpacer.layoutParams
            // layoutParams is reassigned only when the height differs, which avoids a relayout on
            // every rebind.
            if (lp.height != topInsetPx) {
                lp.height = topInsetPx
                binding.viewHeaderTopSpacer.layoutParams = lp
            }

            binding.tvAuthorName.text = authorName
            AuthorAvatarUtils.bind(binding.ivAvatar, authorName)
            binding.tvAuthorDesc.text = desc

            // The count covers the pages loaded so far; it stays hidden until the first works
            // arrive.
            val count = differ.currentList.size
            binding.tvAuthorStats.text = "作品 $count 部"
            binding.tvAuthorStats.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    inner class FooterVH(
        val binding: ItemAuthorWorksFooterBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.tvFooter.text = footerMessage
        }
    }

    inner class ItemVH(
        val binding: ItemComicGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(comic: Comic) {
            binding.tvTitle.text = comic.title
            binding.tvTags.text = comic.tags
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
            // The listener is replaced on every bind so a reused view reports the comic it
            // currently shows.
            binding.root.setOnClickListener { onClick(comic) }
        }
    }
}
