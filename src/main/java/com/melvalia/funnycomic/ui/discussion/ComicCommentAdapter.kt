package com.melvalia.funnycomic.ui.discussion

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemComicCommentBinding

class ComicCommentAdapter(
    private var items: List<ComicCommentItem>,
    private val onItemClick: (ComicCommentItem) -> Unit,
    private val onLikeClick: (ComicCommentItem, position: Int) -> Unit,
    private val onMoreClick: (ComicCommentItem, position: Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<ComicCommentAdapter.ViewHolder>() {

    companion object {
        private const val PAYLOAD_LIKE = "like"
    }

    // Replaces the whole list and redraws every row, so row-level animations are lost.
    fun submitList(newItems: List<ComicCommentItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    // Positions outside the list are ignored. The list is copied, not edited in place, so the list
    // passed to submitList is never changed.
    fun updateLikeState(position: Int, isLiked: Boolean, newCount: Int) {
        val item = items.getOrNull(position) ?: return
        items = items.toMutableList().also {
            it[position] = item.copy(isLiked = isLiked, likeCount = newCount)
        }
        // The payload lets onBindViewHolder redraw only the like icon and count, not the whole
        // row.
        notifyItemChanged(position, PAYLOAD_LIKE)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemComicCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position])

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any other payload, or none, falls back to a full bind.
        if (payloads.contains(PAYLOAD_LIKE)) {
            holder.bindLike(items[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class ViewHolder(private val binding: ItemComicCommentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ComicCommentItem) {
            binding.tvAuthorName.text = item.authorName
            binding.tvTimeAgo.text = item.timeAgo
            binding.tvContent.text = item.content
            binding.tvReplyCount.text = if (item.replyCount > 0) "${item.replyCount}条回复 ›" else "回复"
            binding.tvReplyCount.visibility = View.VISIBLE
            bindLike(item)

            binding.root.setOnClickListener { onItemClick(item) }
            // Reads items at click time instead of the bound item, so a like toggled through
            // updateLikeState is seen without a rebind.
            binding.llLike.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onLikeClick(items[pos], pos)
            }
            binding.ivMore.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onMoreClick(items[pos], pos)
            }
        }

        fun bindLike(item: ComicCommentItem) {
            binding.tvLikeCount.text = item.likeCount.toString()
            if (item.isLiked) {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like_selected)
                binding.tvLikeCount.setTextColor(Color.parseColor("#FB7298"))
            } else {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like)
                binding.tvLikeCount.setTextColor(Color.parseColor("#53647C"))
            }
        }
    }
}
