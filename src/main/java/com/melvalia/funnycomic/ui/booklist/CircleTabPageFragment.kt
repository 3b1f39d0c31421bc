/*
 * Shows one tab of a paged feed of circle posts, with the tab number taken from the fragment
 * arguments and passed to the repository along with a sort order. All loading goes through
 * loadData: the first view, pull-to-refresh, scrolling near the end, setOrder and refresh each
 * call it, and it shares isLoading, hasMore, currentPage, loadJob and postsCache across those
 * callers. Each page is merged with locally stored like marks before it is appended to postsCache,
 * and the adapter is always handed a copy of that cache. Tapping like updates the row at once and
 * then syncs to the server, rolling back on failure. The "more" sheet offers delete for the
 * author, copy and a report dialog that is built in code.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.LikePrefs
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.TopCommentsManager
import com.melvalia.funnycomic.data.repository.CircleRepository
import com.melvalia.funnycomic.databinding.FragmentCircleTabPageBinding
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.util.applyAppRefreshColors
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Tab meaning follows the index list above; indices 4 and 5 need a logged-in session, and
 * emptyMessage maps every index other than 1 to 5 onto the share text.
 */
class CircleTabPageFragment : Fragment() {

    // 0=分享, 1=吐槽, 2=反馈, 3=求书, 4=我的发布, 5=收到的评论
    companion object {
        private const val ARG_TAB = "tab"

        /**
         * The tab goes into the arguments bundle so tabIndex can read it back lazily, including
         * after the fragment is recreated.
         */
        fun newInstance(tab: Int): CircleTabPageFragment {
            return CircleTabPageFragment().apply {
                arguments = Bundle().apply { putInt(ARG_TAB, tab) }
            }
        }
    }

    private var _binding: FragmentCircleTabPageBinding? = null
    /**
     * Throws once the view is destroyed, so coroutine and callback code checks _binding for null
     * instead.
     */
    private val binding get() = _binding!!

    /**
     * requireArguments throws if the fragment was built without newInstance.
     */
    private val tabIndex: Int by lazy { requireArguments().getInt(ARG_TAB) }
    private lateinit var adapter: CircleAdapter
    private val repo = CircleRepository()

    /**
     * Last page that loaded successfully; the next page load asks for currentPage + 1.
     */
    private var currentPage = 1
    /**
     * Only setOrder changes this, and every repo.list call reads it.
     */
    var currentOrder: String = "hot"
        private set

    /**
     * Holds every post loaded so far in page order, never the top notice item, which is added only
     * to the list handed to the adapter.
     */
    private val postsCache = mutableListOf<CirclePost>()
    /**
     * Starts false, so scrolling cannot request a second page until a refresh has reported that
     * more exist.
     */
    private var hasMore = false
    private var isLoading = false
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCircleTabPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 重新创建视图时重置加载状态
        isLoading = false
        // A fresh adapter is built for every new view and starts empty; the loadData call at the
        // end of this method fills it.
        adapter = CircleAdapter(
            items = emptyList(),
            onPostClick = { post -> PostDetailActivity.start(requireContext(), post) },
            onReferenceClick = { ref -> navigateToReference(ref) },
            onLikeClick = { post, pos -> onLikePost(post, pos) },
            onMoreClick = { post -> showPostMoreDialog(post) },
            onAvatarClick = { post ->
                UserPostsActivity.start(requireContext(), post.authorAccount, post.authorName)
            },
        )
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CircleTabPageFragment.adapter
            // With no item animator, rows changed in place, for example by updateLikeState, are
            // redrawn without animation.
            itemAnimator = null
            // 滚动到底部时加载下一页
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls count, and only while another page exists and no load
                    // is running.
                    if (dy <= 0 || !hasMore || isLoading) return
                    val lm = rv.layoutManager as? LinearLayoutManager ?: return
                    val lastVisible = lm.findLastVisibleItemPosition()
                    val total = lm.itemCount
                    // Loads when one of the last three rows is visible: with 20 rows, position 17
                    // triggers (17 >= 17) but 16 does not. The row count includes the top notice
                    // row when it is shown.
                    if (lastVisible >= total - 3) {
                        loadData(refresh = false)
                    }
                }
            })
        }

        binding.swipeRefresh.applyAppRefreshColors()
        binding.swipeRefresh.setOnRefreshListener {
            // Unlike resetAndLoad, this keeps postsCache until the response arrives, so the old
            // list stays on screen during the request.
            loadData(refresh = true)
        }

        loadData(refresh = true)
    }

    /** 切换排序，重置数据重新加载 */
    fun setOrder(order: String) {
        // Choosing the order already in use does nothing, so no reload happens.
        if (currentOrder == order) return
        currentOrder = order
        resetAndLoad()
    }

    fun refresh() {
        resetAndLoad()
    }

    /**
     * Clearing the cache first means loadData shows the full-screen loading view, because its
     * check needs an empty cache.
     */
    private fun resetAndLoad() {
        currentPage = 1
        hasMore = false
        postsCache.clear()
        hideEmpty()
        loadData(refresh = true)
    }

    private fun loadData(refresh: Boolean) {
        // A single flag guards against duplicate loads, because scroll events fire many times
        // before a request finishes. A refresh cancels the running load instead.
        if (isLoading && !refresh) return
        if (refresh) loadJob?.cancel()
        // A next-page request stops here once the last response reported no more pages.
        if (!refresh && !hasMore) return
        // 我的发布 / 收到的评论需要登录
        if ((tabIndex == 4 || tabIndex == 5) && !UserSession.isLoggedIn.value) {
            // Clears the list and shows the login prompt without starting a request, so isLoading
            // is not set.
            adapter.updateItems(emptyList())
            showEmpty("请先登录后查看我的发布")
            _binding?.swipeRefresh?.isRefreshing = false
            return
        }

        isLoading = true
        // A refresh always asks for page 1; otherwise, with currentPage 3, page 4 is requested.
        val page = if (refresh) 1 else currentPage + 1

        // The centre loading view appears only when nothing is listed and the swipe spinner is not
        // already showing, so the two indicators never overlap.
        if (refresh && postsCache.isEmpty() && _binding?.swipeRefresh?.isRefreshing != true) {
            _binding?.loadingView?.visibility = View.VISIBLE
        }

        // Runs in the view's lifecycle scope, so destroying the view cancels it; the next
        // onViewCreated resets isLoading in that case.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val (posts, more) = repo.list(tabIndex, page, currentOrder)
                // Leaves cache and paging state untouched if the view has gone; the finally block
                // still runs.
                if (_binding == null) return@launch
                // The cache is cleared only here, after a response, which keeps the previous rows
                // visible while a refresh is in flight.
                if (refresh) postsCache.clear()
                // 将持久化的点赞状态合并到返回数据中
                val uid = UserSession.userId.value
                // With a blank user id no local likes are merged and posts keep the server's
                // isLiked value.
                val likedIds = if (uid.isNotBlank()) LikePrefs.getLikedIds(requireContext(), uid) else emptySet()
                // Merging can only turn isLiked on; a post the server already marks as liked is
                // never turned off here.
                val mergedPosts = posts.map { post ->
                    if (likedIds.contains(post.id)) post.copy(isLiked = true) else post
                }
                postsCache.addAll(mergedPosts)
                hasMore = more
                // Updated only on success, so a failed next-page load is retried with the same
                // page number.
                currentPage = page
                if (postsCache.isEmpty()) {
                    adapter.updateItems(emptyList())
                    showEmpty(emptyMessage())
                } else {
                    hideEmpty()
                    // 分享tab：在列表最前面插入云端置顶公告作为一个单独的条目
                    val displayList = if (tabIndex == 0 && refresh) {
                        // 获取云端置顶评论
                        val tops = kotlin.runCatching { TopCommentsManager.fetchComments() }.getOrDefault(emptyList())
                        // Blank entries are dropped before joining, so ["a", " ", "b"] gives
                        // "a\nb" and an all-blank result shows no notice.
                        val topText = tops.filter { it.isNotBlank() }.joinToString("\n")

                        if (topText.isNotBlank()) {
                            // Uses a fixed id and the TYPE_TOP_NOTICE type so the adapter can
                            // render it differently from posts.
                            val noticeItem = CirclePost(
                                id = "top_notice",
                                type = CirclePost.TYPE_TOP_NOTICE,
                                content = topText
                            )
                            listOf(noticeItem) + postsCache.toList()
                        } else postsCache.toList()
                    } else {
                        postsCache.toList()
                    }
                    adapter.updateItems(displayList)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, which this class is on the JVM, is not swallowed
                // by the general Exception catch below.
                throw e
            } catch (e: Exception) {
                // A failed next-page load leaves the current list alone; only a failed refresh
                // clears it and shows the retry message.
                if (_binding != null && refresh) {
                    postsCache.clear()
                    adapter.updateItems(emptyList())
                    showEmpty("加载失败，请下拉刷新重试")
                }
            } finally {
                // This runs on success and failure alike, so the loading flag and both indicators
                // are always released. A cancelled load leaves them to the load that replaced it,
                // or to the next view.
                if (isActive) {
                    isLoading = false
                    _binding?.swipeRefresh?.isRefreshing = false
                    _binding?.loadingView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Index 0 and any unlisted index fall through to the share message.
     */
    private fun emptyMessage(): String = when (tabIndex) {
        1 -> "暂无吐槽动态"
        2 -> "暂无反馈动态"
        3 -> "暂无求书动态"
        4 -> "暂无我的发布\n快去发第一帖吧~"
        5 -> "暂无收到的评论"
        else -> "暂无分享动态"
    }

    private fun showEmpty(msg: String) {
        _binding?.tvEmpty?.text = msg
        _binding?.lyEmpty?.visibility = View.VISIBLE
    }

    private fun hideEmpty() {
        _binding?.lyEmpty?.visibility = View.GONE
    }

    /** 点赞帖子 */
    private fun onLikePost(post: CirclePost, position: Int) {
        // Both liking and unliking require a session; logged-out taps only show a toast.
        if (!UserSession.isLoggedIn.value) {
            Toast.makeText(requireContext(), "请先登录后点赞", Toast.LENGTH_SHORT).show()
            return
        }
        val ctx = requireContext()
        val uid = UserSession.userId.value
        // Decides from the clicked post's own isLiked and likeCount, not from any later adapter
        // state.
        if (post.isLiked) {
            // 取消点赞 — 更新视觉并从本地记录中移除
            adapter.updateLikeState(position, false, (post.likeCount - 1).coerceAtLeast(0))
            LikePrefs.removeLike(ctx, uid, post.id)
        } else {
            // 点赞 — 先更新视觉（乐观），再同步API
            adapter.updateLikeState(position, true, post.likeCount + 1)
            LikePrefs.addLike(ctx, uid, post.id)
            // A post already confirmed by the server for this user is not sent again, so a repeat
            // like only changes local state.
            if (!LikePrefs.isApiLiked(ctx, uid, post.id)) {
                // Context, user id and row position are captured now and used by syncLike after
                // the request returns.
                viewLifecycleOwner.lifecycleScope.launch {
                    syncLike(post, ctx, uid, position)
                }
            }
        }
    }

    /** 将点赞同步到服务端 */
    private suspend fun syncLike(post: CirclePost, ctx: Context, uid: String, position: Int) {
        // An exception from the repository counts as a failure, the same as a false result.
        val ok = runCatching { repo.likePost(post.id) }.getOrDefault(false)
        if (ok) {
            // The server confirmation is recorded even if the view has been destroyed meanwhile.
            LikePrefs.markApiLiked(ctx, uid, post.id)
        } else if (_binding != null) {
            // 同步失败时回滚点赞状态
            adapter.updateLikeState(position, false, post.likeCount)
            LikePrefs.removeLike(ctx, uid, post.id)
        }
    }

    private fun navigateToReference(ref: CircleReference) {
        // References of any other type do nothing when tapped.
        if (ref.refType == CircleReference.TYPE_BOOK_LIST) {
            // 书单 → 书单详情
            BookListDetailActivity.start(
                requireContext(),
                BookListItem(
                    id = ref.id,
                    coverUrl = ref.coverUrls.firstOrNull() ?: "",
                    title = ref.title,
                    description = "",
                    authorAvatarUrl = "",
                    authorName = ref.authorName,
                    isVerified = false,
                    collectCount = "0",
                    comicCount = ref.comicCount,
                    thumbUrls = ref.coverUrls,
                )
            )
        } else if (ref.refType == CircleReference.TYPE_COMIC) {
            // 漫画 → 详情
            ComicDetailActivity.start(requireContext(), ref.id)
        }
    }

    /** 转换 dp 到像素 */
    private fun Int.dp(): Int = (this * resources.displayMetrics.density).toInt()

    /** 帖子右上角"..."更多菜单（删除/复制/举报） */
    private fun showPostMoreDialog(post: CirclePost) {
        val dialog = BottomSheetDialog(requireContext())
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_post_more, null)
        // The blank check stops a post with no author account from matching a session whose
        // account is also blank.
        val isOwner = post.authorAccount.isNotBlank() && post.authorAccount == UserSession.account.value

        // 删除（仅本人可见）
        val tvDelete = view.findViewById<TextView>(R.id.tv_delete)
        val dividerDelete = view.findViewById<View>(R.id.divider_delete)
        // Visibility is only set here for the author; otherwise it stays as the layout defines it.
        if (isOwner) {
            tvDelete.visibility = View.VISIBLE
            dividerDelete.visibility = View.VISIBLE
            tvDelete.setOnClickListener {
                dialog.dismiss()
                // The sheet is dismissed first, then deletion runs asynchronously and reloads the
                // feed on success.
                deleteComment(post.id)
            }
        }

        // 复制（仅有文字内容时可见）
        val tvCopy = view.findViewById<TextView>(R.id.tv_copy)
        val dividerCopy = view.findViewById<View>(R.id.divider_copy)
        // Copy is offered only for posts with text; empty content leaves the option as the layout
        // defines it.
        if (post.content.isNotEmpty()) {
            tvCopy.visibility = View.VISIBLE
            dividerCopy.visibility = View.VISIBLE
            tvCopy.setOnClickListener {
                dialog.dismiss()
                val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
                // The post text goes to the clipboard under the "circle_post" label.
                cm.setPrimaryClip(ClipData.newPlainText("circle_post", post.content))
                Toast.makeText(requireContext(), "已复制", Toast.LENGTH_SHORT).show()
            }
        }

        // 举报
        view.findViewById<TextView>(R.id.tv_report).setOnClickListener {
            dialog.dismiss()
            // The report sheet replaces this one; it is built from scratch on every call.
            showReportDialog(post)
        }

        // 取消
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.show()
    }

    /** 删除自己的评论 */
    private fun deleteComment(commentId: String) {
        // Runs in the view lifecycle scope, so the request is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            deleteCommentRemote(commentId)
        }
    }

    /** 调用服务端删除评论，成功后重新加载 */
    private suspend fun deleteCommentRemote(commentId: String) {
        val ok = runCatching { repo.deleteComment(commentId) }.getOrDefault(false)
        // A view destroyed while the request was out skips the reload.
        if (_binding == null) return
        // Success reloads from page 1 with order unchanged; failure is silent and the post stays
        // listed.
        if (ok) resetAndLoad()
    }

    /** 举报弹窗：原因Radio + 50字说明 + 提交 */
    private fun showReportDialog(post: CirclePost) {
        // The position of each reason in this array is also its radio button id and the reason
        // code sent to the server.
        val reportReasons = arrayOf("低俗涉黄", "涉及引流", "人身攻击", "文本违规")
        // Starts at 0 to match the first radio button, which is checked by default.
        var selectedReason = 0
        val dialog = BottomSheetDialog(requireContext())

        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(20.dp(), 16.dp(), 20.dp(), 20.dp())
        }

        // 标题
        val tvTitle = TextView(requireContext()).apply {
            text = "举报原因"
            textSize = 17f
            setTextColor(Color.parseColor("#1A1A1A"))
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 12.dp() }
        }
        container.addView(tvTitle)

        // 计数器（提前声明，EditText的TextWatcher需要引用）
        val tvCount = TextView(requireContext()).apply {
            text = "0/50"
            textSize = 12f
            setTextColor(Color.parseColor("#999999"))
            gravity = Gravity.END
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = 4.dp() }
        }

        // 举报说明输入框
        val etReason = EditText(requireContext()).apply {
            hint = "请输入举报原因（最多50字）"
            textSize = 14f
            setTextColor(Color.parseColor("#333333"))
            setHintTextColor(Color.parseColor("#BBBBBB"))
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 3
            maxLines = 5
            gravity = Gravity.START or Gravity.TOP
            setPadding(12.dp(), 10.dp(), 12.dp(), 10.dp())
            // LengthFilter stops input at 50 characters, so the counter never goes past 50/50.
            filters = arrayOf(InputFilter.LengthFilter(50))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 8.dp().toFloat()
                setStroke(1.dp(), Color.parseColor("#E0E0E0"))
                setColor(Color.parseColor("#F9F9F9"))
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = 8.dp() }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { tvCount.text = "${s?.length ?: 0}/50" }
            })
        }

        // 原因选项 Radio
        val radioGroup = RadioGroup(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
        }
        reportReasons.forEachIndexed { i, reason ->
            val radio = RadioButton(requireContext()).apply {
                text = reason
                // Ids 0 to 3 match array positions, which lets the change listener store checkedId
                // directly as the reason code.
                id = i
                textSize = 15f
                setTextColor(Color.parseColor("#333333"))
                background = null
                setPadding(4.dp(), 10.dp(), 4.dp(), 10.dp())
                isChecked = i == 0
            }
            radioGroup.addView(radio)
        }
        // "其它"选项
        val radioOther = RadioButton(requireContext()).apply {
            text = "其它"
            // Id 4 follows the four fixed reasons and equals the otherId that the submit button
            // passes to submitReport.
            id = 4
            textSize = 15f
            setTextColor(Color.parseColor("#333333"))
            background = null
            setPadding(4.dp(), 10.dp(), 4.dp(), 10.dp())
        }
        radioGroup.addView(radioOther)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedReason = checkedId
        }
        container.addView(radioGroup)
        container.addView(etReason)
        container.addView(tvCount)

        // 提交按钮
        val tvSubmit = TextView(requireContext()).apply {
            text = "提交"
            textSize = 16f
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_circle_publish_btn)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 48.dp()
            ).apply { topMargin = 16.dp() }
        }
        tvSubmit.setOnClickListener {
            // The text is read before the dialog closes, and trimmed so that whitespace-only input
            // counts as blank.
            val reasonText = etReason.text.toString().trim()
            dialog.dismiss()
            // A post with a blank id closes the dialog without sending anything.
            if (post.id.isBlank()) return@setOnClickListener
            viewLifecycleOwner.lifecycleScope.launch {
                // The literal 4 matches radioOther's id, telling submitReport which choice
                // requires written text.
                submitReport(post, selectedReason, 4, reasonText)
            }
        }
        container.addView(tvSubmit)

        // 取消按钮
        val tvCancel = TextView(requireContext()).apply {
            text = "取消"
            textSize = 16f
            setTextColor(Color.parseColor("#999999"))
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 48.dp()
            ).apply { topMargin = 8.dp() }
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        container.addView(tvCancel)

        dialog.setContentView(container)
        dialog.show()
    }

    /** 提交举报；选择"其它"时需要填写说明 */
    private suspend fun submitReport(post: CirclePost, reasonType: Int, otherId: Int, reasonText: String) {
        // This check runs after the sheet is closed, so a missing explanation means reopening the
        // report dialog from the start.
        if (reasonType == otherId && reasonText.isBlank()) {
            if (_binding != null) {
                Toast.makeText(requireContext(), "请输入举报原因", Toast.LENGTH_SHORT).show()
            }
            return
        }
        // The reason code 0 to 4 and the trimmed text are sent together, including text typed for
        // the fixed reasons; exceptions count as failure.
        val ok = runCatching { repo.reportPost(post.id, reasonType, reasonText) }.getOrDefault(false)
        if (_binding == null) return
        Toast.makeText(requireContext(), if (ok) "举报已提交" else "举报失败", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference is what the _binding null checks in coroutines and callbacks rely
        // on to detect a destroyed view.
        _binding = null
    }
}
