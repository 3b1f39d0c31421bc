package com.melvalia.funnycomic.ui.discussion

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemComicCommentBinding

class ComicCommentDetailAdapter(
    private val onReplyClick: (ComicCommentItem) -> Unit,
    private val onLikeClick: (ComicCommentItem, position: Int) -> Unit,
    private val onSortChange: (orderBy: String) -> Unit,
    private val onMoreClick: (ComicCommentItem, position: Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val PAYLOAD_LIKE = "like"

        private const val TYPE_HEADER = 0
        private const val TYPE_SORT   = 1
        private const val TYPE_REPLY  = 2

        /**
         * Row index of the first reply when a header is set: header at 0, sort bar at 1.
         */
        const val REPLIES_START = 2
    }

    private var headerItem: ComicCommentItem? = null
    private var replies: List<ComicCommentItem> = emptyList()
    private var replyTotal: Int = 0
    private var orderBy: String = "hot"

    // Flattened rows: optional header comment, sort bar, then the replies
    private val items = mutableListOf<Any>()

    // A data class, so two sort rows with the same total and order compare equal.
    data class SortData(val total: Int, val orderBy: String)

    fun setHeader(item: ComicCommentItem) {
        headerItem = item
        rebuild()
    }

    fun setReplies(list: List<ComicCommentItem>, total: Int, order: String) {
        replies = list
        replyTotal = total
        orderBy = order
        rebuild()
    }

    // Example: position 5 also updates replies[3]. The header row (position 0) updates headerItem
    // and leaves replies untouched. Keeping both in step means the next rebuild() keeps the new
    // like state.
    fun updateLikeState(position: Int, isLiked: Boolean, newCount: Int) {
        val item = items.getOrNull(position) as? ComicCommentItem ?: return
        val updated = item.copy(isLiked = isLiked, likeCount = newCount)
        items[position] = updated
        if (position == 0) headerItem = updated
        val replyIdx = position - REPLIES_START
        if (replyIdx in replies.indices) {
            replies = replies.toMutableList().also { it[replyIdx] = updated }
        }
        notifyItemChanged(position, PAYLOAD_LIKE)
    }

    // Row order is header (if set), then the sort bar, then replies. REPLIES_START and the
    // position checks in CommentVH depend on this order.
    private fun rebuild() {
        items.clear()
        headerItem?.let { items.add(it) }
        items.add(SortData(replyTotal, orderBy))
        items.addAll(replies)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when {
        items[position] is SortData -> TYPE_SORT
        // A comment counts as the header only at row 0. Without a header, row 0 is the sort bar,
        // so every comment gets TYPE_REPLY.
        items[position] is ComicCommentItem && position == 0 -> TYPE_HEADER
        else -> TYPE_REPLY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Header and replies share CommentVH. bind() tells them apart by position.
            TYPE_SORT -> SortVH(inflater.inflate(R.layout.item_comment_header, parent, false))
            else -> CommentVH(ItemComicCommentBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SortVH -> holder.bind(items[position] as SortData)
            is CommentVH -> holder.bind(items[position] as ComicCommentItem, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The holder type check keeps a like payload on a sort row from being cast to a comment.
        if (payloads.contains(PAYLOAD_LIKE) && holder is CommentVH) {
            holder.bindLike(items[position] as ComicCommentItem)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class CommentVH(private val binding: ItemComicCommentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ComicCommentItem, position: Int) {
            binding.tvAuthorName.text = item.authorName
            binding.tvTimeAgo.text = item.timeAgo
            binding.tvContent.text = item.content
            bindLike(item)

            // Holders are recycled between the header and reply rows. Each branch therefore sets
            // visibility, clickability and listeners in full, so no state carries over from the
            // row's previous use.
            if (position == 0) {
                binding.tvReplyCount.visibility = View.GONE
                binding.ivMore.visibility = View.GONE
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
            } else {
                binding.tvReplyCount.visibility = View.VISIBLE
                binding.tvReplyCount.text = if (item.replyCount > 0) "${item.replyCount}条回复 ›" else "回复"
                binding.root.setOnClickListener { onReplyClick(item) }
                binding.root.isClickable = true
                binding.ivMore.visibility = View.VISIBLE
                binding.ivMore.setOnClickListener {
                    val pos = bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) onMoreClick(items[pos] as ComicCommentItem, pos)
                }
            }

            binding.llLike.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onLikeClick(items[pos] as ComicCommentItem, pos)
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

    inner class SortVH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvTotal = v.findViewById<TextView>(R.id.tvCommentTotal)
        private val tvHot   = v.findViewById<TextView>(R.id.tvSortHot)
        private val tvNew   = v.findViewById<TextView>(R.id.tvSortNew)
        private val indHot  = v.findViewById<View>(R.id.indicatorSortHot)
        private val indNew  = v.findViewById<View>(R.id.indicatorSortNew)

        fun bind(data: SortData) {
            tvTotal.text = "全部回复 ${data.total}"
            applySort(data.orderBy)
            tvHot.setOnClickListener { onSortChange("hot") }
            tvNew.setOnClickListener { onSortChange("new") }
        }

        private fun applySort(order: String) {
            // Any value other than "hot" is shown as "new".
            val isHot = order == "hot"
            tvHot.setTextColor(Color.parseColor(if (isHot) "#4eace7" else "#999999"))
            // Changing the paint flag does not redraw the view by itself, hence the invalidate().
            tvHot.paint.isFakeBoldText = isHot; tvHot.invalidate()
            tvNew.setTextColor(Color.parseColor(if (isHot) "#999999" else "#4eace7"))
            tvNew.paint.isFakeBoldText = !isHot; tvNew.invalidate()
            indHot.visibility = if (isHot) View.VISIBLE else View.INVISIBLE
            indNew.visibility = if (isHot) View.INVISIBLE else View.VISIBLE
        }
    }
}
