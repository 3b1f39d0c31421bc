/*
 * Renders a post detail screen as one RecyclerView list: row 0 is the post, row 1 is a header with
 * the reply total and the hot/new sort switch, and rows from 2 onward are top-level comments. All
 * rows live in one mixed `items` list, and `getItemViewType` picks a holder by the runtime class
 * of each entry. The holders draw their data and send every tap back through the constructor
 * callbacks. The adapter never changes like counts, expansion or sort order on its own. It waits
 * for the caller to push new state through `setComments`, `updateComment` or `updatePostLike`.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemCirclePostBinding
import com.melvalia.funnycomic.databinding.ItemCircleRefBinding
import com.melvalia.funnycomic.databinding.ItemCircleRefBooklistBinding
import com.melvalia.funnycomic.databinding.ItemDetailCommentBinding
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity

/**
 * adapterPosition 1 = 二级头（排序栏），2+ = 评论。
 */
class DetailAdapter(
    private val post: CirclePost,
    private val onPostLike:      () -> Unit,
    private val onCommentLike:   (item: CommentItem, adapterPosition: Int) -> Unit,
    private val onReplyClick:    (target: CommentItem?) -> Unit,
    private val onExpand:        (item: CommentItem, adapterPosition: Int) -> Unit,
    private val onCollapse:      (adapterPosition: Int) -> Unit,
    private val onSortChange:    (orderBy: String) -> Unit,
    private val onCommentMore:   (item: CommentItem) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // `COMMENTS_START_INDEX` is public because callers use it to turn adapter positions into
    // comment indexes. It must stay equal to the number of fixed rows (post and header) that come
    // before the comments.
    companion object {
        private const val TYPE_POST      = 0
        private const val TYPE_HEADER    = 1
        private const val TYPE_COMMENT   = 2
        const val COMMENTS_START_INDEX   = 2
    }

    // The post's like state is kept here rather than read from `post`. It starts as not liked with
    // `post.likeCount`, only `updatePostLike` changes it, and `PostVH.bindLike` draws it.
    private var postIsLiked  = false
    private var postLikeCount = post.likeCount

    // `updateSort` compares `orderBy` with the exact value "hot"; any other value is drawn with
    // "new" selected.
    data class HeaderData(val total: Int, val orderBy: String)

    // Index 0 always holds the post and index 1 the header, which starts with a total of 0 and
    // "hot" order. Comments are appended after these two rows. The list is typed `Any` so that the
    // view type can be chosen by class.
    private val items: MutableList<Any> = mutableListOf(post, HeaderData(0, "hot"))

    // Replaces the header values and every comment row in one call. Example: with 5 items (post,
    // header, 3 comments) and a new list of 2, the loop removes indexes 4, 3 and 2, then 2 rows
    // are added, leaving 4 items. A full `notifyDataSetChanged` is used because the row count can
    // change by any amount.
    fun setComments(list: List<CommentItem>, total: Int, order: String) {
        (items[1] as? HeaderData)?.let { items[1] = it.copy(total = total, orderBy = order) }
        /**
         * Trims from the end so the two fixed rows are never removed.
         */
        while (items.size > COMMENTS_START_INDEX) items.removeAt(items.size - 1)
        items.addAll(list)
        notifyDataSetChanged()
    }

    // The caller passes the final state, not a change. The "like" payload lets the payload
    // overload redraw only the like views of row 0.
    fun updatePostLike(isLiked: Boolean, count: Int) {
        postIsLiked   = isLiked
        postLikeCount = count
        notifyItemChanged(0, "like")
    }

    // `adapterPosition` indexes `items` directly, so the first comment is at 2. Positions outside
    // the list are ignored without any notification. Callers pass back the position they received
    // from `onCommentLike` or `onExpand`.
    fun updateComment(adapterPosition: Int, updated: CommentItem) {
        if (adapterPosition in items.indices) {
            items[adapterPosition] = updated
            notifyItemChanged(adapterPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    // Any entry that is neither the post nor the header is treated as a comment, and
    // `onBindViewHolder` casts it to `CommentItem`.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CirclePost -> TYPE_POST
        is HeaderData -> TYPE_HEADER
        else          -> TYPE_COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_POST -> PostVH(ItemCirclePostBinding.inflate(inflater, parent, false))
            TYPE_HEADER -> HeaderVH(inflater.inflate(R.layout.item_comment_header, parent, false))
            else      -> CommentVH(ItemDetailCommentBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PostVH    -> holder.bind(items[position] as CirclePost)
            is HeaderVH  -> holder.bind(items[position] as HeaderData)
            is CommentVH -> holder.bind(items[position] as CommentItem, position)
        }
    }

    // When the "like" payload is present for the post row, only `bindLike` runs, so the references
    // and listeners are not rebuilt. Every other case goes to `super`, which calls the full
    // two-argument bind.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        if (payloads.contains("like") && holder is PostVH) holder.bindLike()
        else super.onBindViewHolder(holder, position, payloads)
    }

    // ── Type 0: 帖子 ─────────────────────────────────────────────────────────

    inner class PostVH(private val binding: ItemCirclePostBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The detail page shows the whole text (`maxLines` is unlimited) and hides the more
         * button. `dp6` converts 6dp to pixels for the cover corner radius; for example, a density
         * of 3.0 gives 18px.
         */
        fun bind(p: CirclePost) {
            val ctx = binding.root.context
            // 详情页内容完全展示，无需展开/收起
            val dp6 = (6 * ctx.resources.displayMetrics.density).toInt()
            binding.ivAvatar.setImageResource(R.mipmap.ic_tab_profile_selected)
            binding.tvAuthorName.text = p.authorName
            binding.tvAuthorLevel.text = "Lv.${p.authorLevel}"
            binding.tvAuthorLevel.visibility = View.VISIBLE
            binding.tvTimeAgo.text = p.timeAgo
            binding.tvContent.text = p.content
            binding.tvContent.maxLines = Int.MAX_VALUE
            binding.tvContent.visibility = if (p.content.isBlank()) View.GONE else View.VISIBLE
            binding.ivPostMore.visibility = View.GONE
            bindReferences(p.references, dp6)
            binding.tvCommentCount.text = p.commentCount.toString()
            bindLike()
            binding.llLike.setOnClickListener { onPostLike() }
            // The avatar opens the author's post list. A tap anywhere else on the card calls
            // `onReplyClick(null)`, which replies to the post itself rather than to a comment.
            binding.ivAvatar.setOnClickListener { UserPostsActivity.start(ctx, p.authorAccount, p.authorName) }
            binding.root.setOnClickListener { onReplyClick(null) }
        }

        /**
         * Reads the adapter fields, not the `CirclePost`, so the count shown follows the latest
         * `updatePostLike` call.
         */
        fun bindLike() {
            binding.tvLikeCount.text = postLikeCount.toString()
            if (postIsLiked) {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like_selected)
                binding.tvLikeCount.setTextColor(Color.parseColor("#FB7298"))
            } else {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like)
                binding.tvLikeCount.setTextColor(Color.parseColor("#53647C"))
            }
        }

        /**
         * An empty list hides the whole container. Otherwise the old rows are removed first,
         * because a recycled holder may already hold rows from an earlier bind.
         */
        private fun bindReferences(refs: List<CircleReference>, cornerPx: Int) {
            if (refs.isEmpty()) { binding.lyRefsContainer.visibility = View.GONE; return }
            binding.lyRefsContainer.visibility = View.VISIBLE
            binding.llRefs.removeAllViews()
            val ctx = binding.root.context
            val inflater = LayoutInflater.from(ctx)
            // 根据首个引用类型设置容器背景
            val isBookListMode = refs.first().refType == CircleReference.TYPE_BOOK_LIST
            binding.lyRefsContainer.setBackgroundResource(
                if (isBookListMode) R.drawable.bg_ref_booklist_container
                else R.drawable.bg_ref_comic_container
            )
            // A book-list reference opens `BookListDetailActivity` with a `BookListItem` built
            // from the reference. Fields the reference lacks get fixed defaults: empty description
            // and avatar, not verified, and a collect count of "0". A comic reference opens
            // `ComicDetailActivity` by id, and any other type does nothing.
            val onRefClick = { ref: CircleReference ->
                when (ref.refType) {
                    CircleReference.TYPE_BOOK_LIST -> BookListDetailActivity.start(ctx, BookListItem(
                        id = ref.id, coverUrl = ref.coverUrls.firstOrNull() ?: "",
                        title = ref.title, description = "", authorAvatarUrl = "",
                        authorName = ref.authorName, isVerified = false, collectCount = "0",
                        comicCount = ref.comicCount, thumbUrls = ref.coverUrls
                    ))
                    CircleReference.TYPE_COMIC -> ComicDetailActivity.start(ctx, ref.id)
                }
            }
            // Book lists use their own row layout; every other type uses the comic row with the
            // tags hidden. Only the first cover URL is loaded, and only when at least one exists.
            refs.forEach { ref ->
                when (ref.refType) {
                    CircleReference.TYPE_BOOK_LIST -> {
                        val b = ItemCircleRefBooklistBinding.inflate(inflater, binding.llRefs, false)
                        b.tvRefTitle.text = ref.title
                        if (ref.coverUrls.isNotEmpty())
                            Glide.with(ctx).loadImageWithRouteFallback(ref.coverUrls.first())
                                .transform(RoundedCorners(cornerPx)).centerCrop().into(b.ivCover)
                        b.root.setOnClickListener { onRefClick(ref) }
                        binding.llRefs.addView(b.root)
                    }
                    else -> {
                        val b = ItemCircleRefBinding.inflate(inflater, binding.llRefs, false)
                        b.tvRefTitle.text = ref.title
                        b.tvRefTags.visibility = View.GONE
                        if (ref.coverUrls.isNotEmpty())
                            Glide.with(ctx).loadImageWithRouteFallback(ref.coverUrls.first())
                                .transform(RoundedCorners(cornerPx)).centerCrop().into(b.ivRefCover)
                        b.root.setOnClickListener { onRefClick(ref) }
                        binding.llRefs.addView(b.root)
                    }
                }
            }
        }
    }

    // ── Type 1: 二级头（全部回复 + 排序）───────────────────────────────────

    inner class HeaderVH(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The child views are looked up once per holder instead of on every bind.
         */
        private val tvTotal: TextView = view.findViewById(R.id.tvCommentTotal)
        private val tvHot:   TextView = view.findViewById(R.id.tvSortHot)
        private val tvNew:   TextView = view.findViewById(R.id.tvSortNew)
        private val indHot:  View     = view.findViewById(R.id.indicatorSortHot)
        private val indNew:  View     = view.findViewById(R.id.indicatorSortNew)

        /**
         * The sort taps only report the requested order. The highlight changes only when
         * `setComments` later stores a new `HeaderData` and the row is bound again.
         */
        fun bind(data: HeaderData) {
            tvTotal.text = "全部回复 ${data.total}"
            updateSort(data.orderBy)
            tvHot.setOnClickListener { onSortChange("hot") }
            tvNew.setOnClickListener { onSortChange("new") }
        }

        /**
         * Exactly one of hot/new is highlighted, and both indicators keep their space by using
         * `INVISIBLE`. `isFakeBoldText` is set directly on the `Paint`, so the `invalidate` calls
         * ask for a redraw that picks up the bold change.
         */
        private fun updateSort(order: String) {
            val isHot = order == "hot"
            tvHot.setTextColor(Color.parseColor(if (isHot) "#4eace7" else "#999999"))
            tvHot.paint.isFakeBoldText = isHot  // 选中加粗
            tvNew.setTextColor(Color.parseColor(if (isHot) "#999999" else "#4eace7"))
            tvNew.paint.isFakeBoldText = !isHot  // 选中加粗
            indHot.visibility = if (isHot)  View.VISIBLE else View.INVISIBLE
            indNew.visibility = if (isHot)  View.INVISIBLE else View.VISIBLE
            tvHot.invalidate()
            tvNew.invalidate()
        }
    }

    // ── Type 2: 一级评论 ─────────────────────────────────────────────────────

    inner class CommentVH(private val binding: ItemDetailCommentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The reply button and a tap on the card both reply to this comment, and the more button
         * passes it to `onCommentMore`.
         */
        fun bind(item: CommentItem, position: Int) {
            val ctx = binding.root.context
            binding.ivAvatar.setImageResource(R.mipmap.ic_tab_profile_selected)
            binding.tvAuthorName.text = item.authorName
            binding.tvTimeAgo.text    = item.timeAgo
            binding.tvContent.text    = buildContentSpan(item)
            binding.tvContent.visibility = if (item.content.isBlank()) View.GONE else View.VISIBLE
            binding.tvCommentCount.text = item.commentCount.toString()
            // 回复按钮和更多按钮
            binding.tvReplyAction.setOnClickListener { onReplyClick(item) }
            binding.ivMore.setOnClickListener { onCommentMore(item) }

            binding.ivAvatar.setOnClickListener {
                UserPostsActivity.start(ctx, item.authorAccount, item.authorName)
            }
            binding.root.setOnClickListener { onReplyClick(item) }
            bindLike(item)
            binding.llLike.setOnClickListener {
                // Reads `items` at click time instead of using the captured `item`, so the
                // callback gets the version last stored by `updateComment`. A click is dropped
                // when the holder has no current position.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onCommentLike(items[pos] as CommentItem, pos)
            }

            // 展开/收起区域
            if (item.commentCount > 0) {
                if (item.isExpanded) {
                    binding.lyExpandRow.visibility = View.GONE
                    binding.lySubComments.visibility = View.VISIBLE
                    renderSubComments(item, ctx)
                    binding.tvCollapseRow.setOnClickListener { onCollapse(position) }
                } else {
                    binding.lyExpandRow.visibility = View.VISIBLE
                    // For example, a `commentCount` of 3 shows "展开3条回复".
                    binding.tvExpand.text = "展开${item.commentCount}条回复"
                    binding.lySubComments.visibility = View.GONE
                    binding.tvExpand.setOnClickListener { onExpand(item, position) }
                }
            } else {
                binding.lyExpandRow.visibility   = View.GONE
                binding.lySubComments.visibility = View.GONE
            }
        }

        /** 构建"回复 @昵称：内容"，其中"回复 @昵称："蓝色，内容正常色。 */
        private fun buildContentSpan(item: CommentItem): CharSequence {
            // Without a reply target the content is returned unchanged. Example: nickname "A" and
            // content "hi" give the prefix "回复 @A：" of 6 characters, so only indexes 0 to 5 are
            // colored and "hi" keeps the normal color.
            if (item.replyToNickname.isBlank()) return item.content
            val prefix = "回复 @${item.replyToNickname}："
            val full = prefix + item.content
            return SpannableString(full).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#4eace7")),
                    0, prefix.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /**
         * Unlike the post row, a comment's like state comes from the `CommentItem` itself.
         */
        private fun bindLike(item: CommentItem) {
            binding.tvLikeCount.text = item.likeCount.toString()
            if (item.isLiked) {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like_selected)
                binding.tvLikeCount.setTextColor(Color.parseColor("#FB7298"))
            } else {
                binding.ivLikeIcon.setImageResource(R.drawable.ic_circle_like)
                binding.tvLikeCount.setTextColor(Color.parseColor("#53647C"))
            }
        }

        /** 渲染展开后的子评论列表（纯内联评论项） */
        private fun renderSubComments(item: CommentItem, ctx: Context) {
            // Clears the previous rows, then inflates one row per entry in `item.subComments`
            // using the same comment layout. Reply, avatar and more taps are routed the same way
            // as for top-level comments, but no like listener is attached.
            binding.llSubList.removeAllViews()
            val inflater = LayoutInflater.from(ctx)
            item.subComments.forEach { sub ->
                val b = ItemDetailCommentBinding.inflate(inflater, binding.llSubList, false)
                b.ivAvatar.setImageResource(R.mipmap.ic_tab_profile_selected)
                b.tvAuthorName.text = sub.authorName
                b.tvTimeAgo.text    = sub.timeAgo
                b.tvContent.text    = buildContentSpan(sub)
                b.tvContent.visibility = if (sub.content.isBlank()) View.GONE else View.VISIBLE
                b.tvCommentCount.text = sub.commentCount.toString()
                b.tvLikeCount.text  = sub.likeCount.toString()
                if (sub.isLiked) {
                    b.ivLikeIcon.setImageResource(R.drawable.ic_circle_like_selected)
                    b.tvLikeCount.setTextColor(Color.parseColor("#FB7298"))
                } else {
                    b.ivLikeIcon.setImageResource(R.drawable.ic_circle_like)
                    b.tvLikeCount.setTextColor(Color.parseColor("#53647C"))
                }
                b.tvReplyAction.setOnClickListener { onReplyClick(sub) }
                b.root.setOnClickListener { onReplyClick(sub) }
                b.ivAvatar.setOnClickListener { UserPostsActivity.start(ctx, sub.authorAccount, sub.authorName) }
                b.ivMore.setOnClickListener { onCommentMore(sub) }
                // 子评论内不显示展开/收起行
                b.lyExpandRow.visibility = View.GONE
                b.lySubComments.visibility = View.GONE
                binding.llSubList.addView(b.root)
            }
        }
    }
}
