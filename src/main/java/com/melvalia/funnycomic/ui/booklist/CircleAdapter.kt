/*
 * Shows a feed of circle entries in a RecyclerView as notice rows, pinned-notice rows or full post
 * rows, chosen by each entry's type. The items list flows through getItemViewType,
 * onCreateViewHolder and onBindViewHolder. User taps leave through the constructor callbacks. The
 * view holders are inner classes, so they read the adapter's current items and callbacks directly.
 * After a like tap, the caller is expected to call updateLikeState, which swaps in an updated
 * entry and redraws only that row's like area through a payload.
 */
package com.melvalia.funnycomic.ui.booklist

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemCircleNoticeBinding
import com.melvalia.funnycomic.databinding.ItemCirclePostBinding
import com.melvalia.funnycomic.databinding.ItemCircleRefBinding
import com.melvalia.funnycomic.databinding.ItemCircleRefBooklistBinding
import com.melvalia.funnycomic.databinding.ItemCircleTopNoticeBinding

/**
 * Every callback defaults to a no-op, so a screen can pass only the handlers it needs; items is
 * replaced wholesale rather than edited in place.
 */
class CircleAdapter(
    private var items: List<CirclePost>,
    private val onNoticeClick: (CirclePost) -> Unit = {},
    private val onPostClick: (CirclePost) -> Unit = {},
    private val onReferenceClick: (CircleReference) -> Unit = {},
    private val onLikeClick: (CirclePost, Int) -> Unit = { _, _ -> },  // 点赞回调
    private val onMoreClick: (CirclePost) -> Unit = {},  // 更多按钮回调
    private val onAvatarClick: (CirclePost) -> Unit = {}  // 头像点击回调
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** 局部刷新 payload：仅更新点赞区域 */
        private const val PAYLOAD_LIKE = "like"
    }

    // Replaces the whole list and redraws every row, with no item animations or diffing.
    fun updateItems(newItems: List<CirclePost>) {
        items = newItems
        notifyDataSetChanged()
    }

    /** 局部刷新某一项的点赞状态 */
    fun updateLikeState(position: Int, isLiked: Boolean, newCount: Int) {
        // An out-of-range position returns quietly, leaving the list and the view untouched.
        val item = items.getOrNull(position) ?: return
        // Builds a new list instead of mutating items, which is typed as a read-only List.
        val mutable = items.toMutableList()
        mutable[position] = item.copy(likeCount = newCount, isLiked = isLiked)
        items = mutable
        // The payload routes this change to the three-argument onBindViewHolder, so only the like
        // icon and count are redrawn and the references are not rebuilt.
        notifyItemChanged(position, PAYLOAD_LIKE)
    }

    // Any type other than the notice and pinned-notice constants falls through to PostViewHolder
    // in onCreateViewHolder.
    override fun getItemViewType(position: Int) = items[position].type

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // 0：通知
            CirclePost.TYPE_NOTICE -> NoticeViewHolder(ItemCircleNoticeBinding.inflate(inflater, parent, false))
            // 2：置顶通知
            CirclePost.TYPE_TOP_NOTICE -> TopNoticeViewHolder(ItemCircleTopNoticeBinding.inflate(inflater, parent, false))
            else -> PostViewHolder(ItemCirclePostBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is NoticeViewHolder -> holder.bind(item)
            is TopNoticeViewHolder -> holder.bind(item)
            is PostViewHolder -> holder.bind(item)
        }
    }

    /**
     * 支持 payload 的局部绑定：payload 含 [PAYLOAD_LIKE] 且为帖子项时只刷点赞区域，
     * 其余情况退回全量绑定。
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(PAYLOAD_LIKE) && holder is PostViewHolder) {
            holder.bindLike(items[position])
            return
        }
        // RecyclerView's default implementation forwards to the two-argument onBindViewHolder,
        // giving a full bind for an empty payload or for non-post holders.
        super.onBindViewHolder(holder, position, payloads)
    }

    inner class NoticeViewHolder(private val binding: ItemCircleNoticeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind sets a fresh click listener, so a recycled holder reports its current item,
         * not the previous one.
         */
        fun bind(item: CirclePost) {
            binding.tvNoticeTitle.text = item.noticeTitle

            binding.root.setOnClickListener {
                onNoticeClick(item)
            }
        }
    }

    inner class PostViewHolder(private val binding: ItemCirclePostBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CirclePost) {
            val context = binding.root.context

            // The avatar is always set to the same built-in resource; no per-author image is
            // loaded.
            binding.ivAvatar.setImageResource(R.mipmap.ic_tab_profile_selected)
            binding.tvAuthorName.text = item.authorName
            binding.tvAuthorLevel.text = "Lv." + item.authorLevel
            binding.tvTimeAgo.text = item.timeAgo
            binding.tvContent.text = item.content
            // 内容为空白时隐藏 TextView。
            binding.tvContent.visibility = if (item.content.isBlank()) View.GONE else View.VISIBLE

            bindReferences(item.references)

            // 评论数
            binding.tvCommentCount.text = item.commentCount.toString()

            // 点赞
            bindLike(item)

            // item 点击
            binding.root.setOnClickListener { onPostClick(item) }

            // 头像与更多按钮点击
            binding.ivAvatar.setOnClickListener { onAvatarClick(item) }
            binding.ivPostMore.setOnClickListener { onMoreClick(item) }
            // 点赞（按当前绑定位置取）
            binding.llLike.setOnClickListener {
                // Reads the item by its current position at tap time rather than using the
                // captured item. After updateLikeState swaps in a copy, the tap then sees the new
                // isLiked and likeCount. NO_POSITION occurs while the row is being removed or laid
                // out, and the tap is then ignored.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onLikeClick(items[pos], pos)
            }
        }

        /** 仅更新点赞区域（供全量绑定和 payload 局部绑定共用） */
        fun bindLike(item: CirclePost) {
            // Sets both the icon and the text colour on every call, because a recycled holder may
            // still show the other state.
            binding.tvLikeCount.text = item.likeCount.toString()
            if (item.isLiked) {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like_selected)
                binding.tvLikeCount.setTextColor(Color.parseColor("#FB7298"))
            } else {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like)
                binding.tvLikeCount.setTextColor(Color.parseColor("#53647C"))
            }
        }

        // 动态填充引用卡片（书单 / 漫画两种内嵌布局，按第一条引用类型选择容器背景）
        private fun bindReferences(refs: List<CircleReference>) {
            // Hides the whole container when there are no references; the previous cards stay in
            // llRefs but are not visible.
            if (refs.isEmpty()) {
                binding.lyRefsContainer.visibility = View.GONE
                return
            }

            binding.lyRefsContainer.visibility = View.VISIBLE
            // Holders are recycled, so without clearing, cards from an earlier post would pile up
            // under this one.
            binding.llRefs.removeAllViews()

            val context = binding.root.context
            val inflater = LayoutInflater.from(context)
            // Converts 4 dp to whole pixels; for example, density 2.75 gives 11.0, which becomes
            // 11, and density 1.5 gives 6.
            val cornerRadius = (4 * context.resources.displayMetrics.density).toInt()
            // refType 为 0 表示书单引用
            val isBooklistContainer = refs.first().refType == CircleReference.TYPE_BOOK_LIST
            binding.lyRefsContainer.setBackgroundResource(
                if (isBooklistContainer) R.drawable.bg_ref_booklist_container else R.drawable.bg_ref_comic_container
            )

            for (ref in refs) {
                if (ref.refType == CircleReference.TYPE_BOOK_LIST) {
                    val refBinding = ItemCircleRefBooklistBinding.inflate(inflater, binding.llRefs, false)
                    refBinding.tvRefTitle.text = ref.title
                    // Only the first cover URL is loaded. With no URLs, no load starts, and the
                    // freshly inflated ImageView keeps its layout default.
                    if (ref.coverUrls.isNotEmpty()) {
                            Glide.with(context).loadImageWithRouteFallback(ref.coverUrls.first())
                            .transform(RoundedCorners(cornerRadius))
                            .centerCrop()
                            .into(refBinding.ivCover)
                    }
                    refBinding.root.setOnClickListener { onReferenceClick(ref) }
                    binding.llRefs.addView(refBinding.root)
                } else {
                    val refBinding = ItemCircleRefBinding.inflate(inflater, binding.llRefs, false)
                    refBinding.tvRefTitle.text = ref.title
                    // Tags are always hidden for non-booklist reference cards.
                    refBinding.tvRefTags.visibility = View.GONE
                    if (ref.coverUrls.isNotEmpty()) {
                            Glide.with(context).loadImageWithRouteFallback(ref.coverUrls.first())
                            .transform(RoundedCorners(cornerRadius))
                            .centerCrop()
                            .into(refBinding.ivRefCover)
                    }
                    refBinding.root.setOnClickListener { onReferenceClick(ref) }
                    binding.llRefs.addView(refBinding.root)
                }
            }
        }
    }

    inner class TopNoticeViewHolder(private val binding: ItemCircleTopNoticeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds only the text, with no click listener, so pinned notices do not call
         * onNoticeClick.
         */
        fun bind(item: CirclePost) {
            binding.tvTopNoticeContent.text = item.content
        }
    }
}
