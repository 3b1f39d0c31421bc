/*
 * Shows one comic's detail screen. It reads the comic id from the launching intent, asks
 * ComicDetailViewModel to load it, and redraws from four LiveData streams: load state, favorite
 * flag, reading history and related comics. A Success state fills the header, tags, collapsible
 * description and horizontal chapter strip, and stores the cover URL, title, status and chapter
 * list in fields that later click handlers read. The history stream supplies currentChapterId,
 * which the read button, the chapter strip and the catalog sheet use to mark and scroll to the
 * last-read chapter. History and content can arrive in either order, so each path re-applies what
 * the other may already have set.
 */
package com.melvalia.funnycomic.ui.detail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.core.update.AppUpdateManager
import com.melvalia.funnycomic.data.model.ChapterItem
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.ComicDetailDto
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.data.network.loadWithRouteFallback
import com.melvalia.funnycomic.databinding.ActivityComicDetailBinding
import com.melvalia.funnycomic.db.entity.HistoryEntity
import com.melvalia.funnycomic.ui.author.AuthorWorksActivity
import com.melvalia.funnycomic.ui.category.CategoryComicsActivity
import com.melvalia.funnycomic.ui.common.ScrollTopBarHelper
import com.melvalia.funnycomic.ui.common.adapter.ComicGridAdapter
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.detail.adapter.ChapterAdapter
import com.melvalia.funnycomic.ui.detail.adapter.ChapterHorizontalAdapter
import com.melvalia.funnycomic.ui.discussion.ComicDiscussionActivity
import com.melvalia.funnycomic.ui.reader.ReaderActivity
import com.melvalia.funnycomic.ui.reader.adapter.ChapterRangeAdapter
import com.melvalia.funnycomic.ui.widget.CommonLoadingView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ComicDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityComicDetailBinding
    private lateinit var viewModel: ComicDetailViewModel

    /**
     * Built from the detail's cover in renderContent and handed to every ReaderActivity launch,
     * favorite toggle and chapter adapter. Stays empty until a Success state arrives.
     */
    private var coverUrl: String = ""
    private var comicTitle: String = ""
    /**
     * Chapter list from the latest Success state, in its delivered order. The read button, catalog
     * sheet and quick-locate grouping all index into this list, so reversed catalog positions are
     * always translated back against it.
     */
    private var allChapters: List<ChapterItem> = emptyList()
    private var comicId: String = ""
    private var comicStatus: String = ""
    /**
     * Chapter id from the latest reading history, or empty when there is none. It is compared
     * against ChapterItem.id to mark the current chapter in both chapter lists.
     */
    private var currentChapterId: String = ""
    /**
     * Quick-locate range last picked while the catalog sheet is open, or -1. It survives closing
     * the small range sheet so reopening highlights the same range, and the catalog sheet's
     * dismiss listener resets it to -1.
     */
    private var catalogSelectedRangeIndex: Int = -1
    /**
     * Non-null only between showGlobalLoading(true) and showGlobalLoading(false), which nulls it
     * after dismissing.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Tracks whether the description is showing all lines. renderContent resets it to collapsed,
     * and the toggle in setupInteractionControls flips it.
     */
    private var isDescExpanded = false

    companion object {
        const val EXTRA_COMIC_ID = "extra_comic_id"

        /**
         * 启动漫画详情页
         *
         * @param context 上下文
         * @param comicId 漫画 ID
         */
        fun start(context: Context, comicId: String = "") {
            // An empty comicId, which is the default, still opens the screen. In that case
            // onCreate skips loading and shows the failure text in the description instead.
            context.startActivity(
                Intent(context, ComicDetailActivity::class.java)
                    .putExtra(EXTRA_COMIC_ID, comicId)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws behind the status and navigation bars. The insets listener below is
        // what keeps the top bar, bottom bar and scroll content out from under them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        binding = ActivityComicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        comicId = intent.getStringExtra(EXTRA_COMIC_ID).orEmpty()

        // Re-runs whenever insets change. It sets absolute padding from the current bar sizes, so
        // repeated calls do not accumulate padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusH = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navH = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Top bar padding becomes status bar height plus 12dp. For example, with a 24px status
            // bar and density 2.0, the top padding is 24 + 24 = 48px.
            binding.topBar.setPadding(binding.topBar.paddingLeft, statusH + dpToPx(12), binding.topBar.paddingRight, binding.topBar.paddingBottom)
            binding.bottomBar.setPadding(binding.bottomBar.paddingLeft, binding.bottomBar.paddingTop, binding.bottomBar.paddingRight, navH + dpToPx(10))
            // Bottom padding of navigation bar height plus 76dp lets the end of the scrolled
            // content move clear of the bottom bar region.
            binding.nestedScrollView.setPadding(binding.nestedScrollView.paddingLeft, binding.nestedScrollView.paddingTop, binding.nestedScrollView.paddingRight, navH + dpToPx(76))
            // The taken-down layout has its own back button, so it gets the same status-bar offset
            // as the normal top bar.
            binding.btnBackTakenDown.setPadding(binding.btnBackTakenDown.paddingLeft, statusH + dpToPx(12), binding.btnBackTakenDown.paddingRight, binding.btnBackTakenDown.paddingBottom)
            // The insets are returned rather than consumed, so child views still receive them.
            insets
        }

        binding.btnBack.setOnClickListener { finish() }
        binding.btnMore.setOnClickListener { showMoreMenu() }
        binding.lyDiscussionEntry.setOnClickListener {
            if (comicId.isNotEmpty()) {
                ComicDiscussionActivity.start(this, comicId, comicTitle)
            }
        }
        // Passes 220dp to the helper as the scroll distance tied to the top bar. Whatever the
        // helper reports, the callback keeps dark status-bar icons on.
        ScrollTopBarHelper.attachForDetail(
            binding.topBar,
            binding.tvTopBarTitle,
            binding.btnBack,
            binding.btnMore,
            binding.nestedScrollView,
            dpToPx(220)
        ) { _ ->
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        // This runs before viewModel is assigned on the next line. That is only workable because
        // these listeners touch viewModel inside click handlers, which fire later.
        setupInteractionControls()

        viewModel = ViewModelProvider(this)[ComicDetailViewModel::class.java]

        // Loading shows the modal spinner. Every other state hides it first and then renders
        // content, the taken-down layout, or the error message in the description view.
        viewModel.state.observe(this) { state ->
            when (state) {
                is DetailState.Loading -> showGlobalLoading(true)
                is DetailState.Success -> {
                    showGlobalLoading(false)
                    renderContent(state.detail, state.chapters)
                }
                is DetailState.TakenDown -> {
                    showGlobalLoading(false)
                    renderTakenDown()
                }
                is DetailState.Error -> {
                    showGlobalLoading(false)
                    Log.i("--==", state.message.toString())
                    binding.tvDesc.text = "简介" + state.message
                }
            }
        }

        // A favorited comic hides the star, switches to the gray background and changes the label.
        // Otherwise the pink button with the star is shown.
        viewModel.isFavorite.observe(this) { isFav ->
            binding.tvCollectStar.visibility = if (isFav) View.GONE else View.VISIBLE
            binding.btnCollectHeader.setBackgroundResource(
                if (isFav) R.drawable.bg_gray_button else R.drawable.bg_pink_button
            )
            binding.tvCollectLabel.text = if (isFav) "已收藏" else "收藏"
        }

        // Can fire before the chapter list exists. In that case only the read button is updated,
        // and renderContent later rebuilds the strip using the currentChapterId stored here.
        viewModel.readingHistory.observe(this) { history ->
            currentChapterId = history?.chapterId.orEmpty()
            updateReadButton(history)
            // Once chapters are bound, the existing strip adapter is told the new current chapter
            // and scrolled to it, instead of rebinding the whole list.
            if (allChapters.isNotEmpty()) {
                val adapter = binding.rvChapters.adapter as? ChapterHorizontalAdapter
                adapter?.setCurrentChapter(currentChapterId)
                scrollToCurrentChapter()
            }
        }

        // An empty list hides the whole related section. The observer can fire again after
        // refreshRelated, so the grid is rebuilt each time.
        viewModel.relatedComics.observe(this) { relatedList ->
            if (relatedList.isEmpty()) {
                binding.llRelatedSection.visibility = View.GONE
            } else {
                binding.llRelatedSection.visibility = View.VISIBLE
                binding.rvRelated.layoutManager = GridLayoutManager(this, 3)
                binding.rvRelated.isNestedScrollingEnabled = false
                // Guarded so that repeated emissions do not stack spacing decorations.
                if (binding.rvRelated.itemDecorationCount == 0) {
                    binding.rvRelated.addItemDecoration(GridHorizontalSpacingDecoration(35))
                }
                // Tapping a related comic opens another detail screen for that id on top of this
                // one.
                binding.rvRelated.adapter = ComicGridAdapter(relatedList) { comic ->
                    start(this, comic.id)
                }
            }
        }

        binding.btnRefreshRelated.setOnClickListener {
            // Rotates by an extra 360° from the current angle, not to a fixed angle. That way each
            // tap spins once even after earlier taps.
            binding.ivRefreshIcon.animate()
                .rotation(binding.ivRefreshIcon.rotation + 360f)
                .setDuration(400)
                .start()
            viewModel.refreshRelated()
        }

        // Loading starts only with a real id. Without one, the spinner is closed and a failure
        // text is shown in place of the description.
        if (comicId.isNotEmpty()) {
            viewModel.load(comicId)
        } else {
            showGlobalLoading(false)
            binding.tvDesc.text = "简介加载失败"
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example back from ReaderActivity. This lets the
        // read button and chapter highlight pick up progress made there.
        if (comicId.isNotEmpty()) {
            viewModel.refreshReadingHistory(comicId)
        }
    }

    override fun onDestroy() {
        // Dismisses any open loading dialog before the activity goes away, so its window is not
        // left attached to a destroyed activity.
        showGlobalLoading(false)
        super.onDestroy()
    }

    // ═════════════════════════════════════════════════════════
    //  全局加载动画 Dialog
    // ═════════════════════════════════════════════════════════

    private fun showGlobalLoading(show: Boolean) {
        // Showing is idempotent: an already visible dialog is kept. Nothing is shown on a
        // finishing or destroyed activity, where attaching a window would fail.
        if (show) {
            if (loadingDialog?.isShowing == true) return
            if (isFinishing || isDestroyed) return

            // A new Dialog is created for each show, because the hide branch always drops the
            // reference.
            loadingDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The user cannot cancel the dialog with back or an outside touch. Only
                // showGlobalLoading(false) removes it.
                setCancelable(false)
                setCanceledOnTouchOutside(false)

                val container = FrameLayout(this@ComicDetailActivity).apply {
                    foregroundGravity = Gravity.CENTER
                    addView(
                        CommonLoadingView(context),
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                        )
                    )
                }
                // -1 here is MATCH_PARENT in both directions, so the container fills the dialog
                // window.
                setContentView(container, ViewGroup.LayoutParams(-1, -1))
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The transparent window background leaves only the centered loading view, with a
                // 45% dim behind it.
                window?.setDimAmount(0.45f)
            }
            loadingDialog?.show()
            // The size is applied after show() so the dialog window fills the screen and the
            // loading view sits in the screen's center.
            loadingDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            loadingDialog?.let {
                if (it.isShowing) it.dismiss()
            }
            // Clearing the reference lets the next show build a fresh dialog.
            loadingDialog = null
        }
    }

    // ═════════════════════════════════════════════════════════
    //  数据渲染
    // ═════════════════════════════════════════════════════════

    private fun renderContent(detail: ComicDetailDto, chapters: List<ChapterItem>) {
        // These three fields are stored first because the tag, read button and chapter list code
        // below, and all later click handlers, read them.
        coverUrl = NetworkClient.buildCoverUrl(detail.cover)
        comicTitle = detail.title
        allChapters = chapters

        // The cover load goes through the project's route-fallback extensions, with the
        // placeholder shown until the image arrives.
        Glide.with(this)
            .loadImageWithRouteFallback(coverUrl)
            .placeholder(R.drawable.scaled_placeholder)
            .centerCrop()
            .intoCoverWithFallback(binding.ivCoverBanner, coverUrl)

        binding.tvTopBarTitle.text = detail.title
        binding.tvDetailTitle.text = detail.title
        binding.tvCollectCount.text = "${detail.collectCount}收藏"
        // The read count is divided by 10000 to express it in 万 units.
        binding.tvReadCount.text = "${detail.readCount / 10000}万人气"

        // 标签：作者、分类、标签
        binding.llTags.removeAllViews()
        // Picks the first author entry that has either a name or an id. A null list is treated as
        // empty.
        val author = (detail.authors ?: emptyList()).firstOrNull { it.name.isNotBlank() || it.id.isNotBlank() }
        // The plain author string wins when it is non-blank. Otherwise the picked entry's name is
        // used, and an empty result shows as 未知.
        val authorName = detail.author?.takeIf { it.isNotBlank() } ?: author?.name.orEmpty()
        // The author tag is always added, but it is clickable only when the picked author has a
        // non-blank id, which AuthorWorksActivity needs.
        binding.llTags.addView(makeTagView("作者：${authorName.ifBlank { "未知" }}", author?.let { a ->
            if (a.id.isNotBlank()) {
                { AuthorWorksActivity.start(this, a.id, a.name) }
            } else {
                null
            }
        }))

        (detail.categories ?: emptyList())
            .filter { it.name.isNotBlank() }
            .take(3)
            .forEach { c ->
                binding.llTags.addView(makeTagView(c.name, if (c.id.isNotBlank()) {
                    { CategoryComicsActivity.start(this, c.id, c.name) }
                } else {
                    null
                }))
            }

        (detail.tags ?: emptyList())
            .filter { it.displayName.isNotEmpty() }
            .take(2)
            .forEach { t ->
                binding.llTags.addView(makeTagView(t.displayName, if (t.routeId.isNotEmpty()) {
                    { CategoryComicsActivity.startForTag(this, t.routeId, t.displayName) }
                } else {
                    null
                }))
            }

        // 简介折叠
        isDescExpanded = false
        binding.tvDesc.maxLines = 2
        binding.tvDesc.ellipsize = TextUtils.TruncateAt.END
        binding.tvDescToggle.text = "展开"
        binding.tvDescToggle.visibility = View.GONE
        binding.tvDesc.text = detail.description
        // Posted because the TextView has no text layout until after the next layout pass. A null
        // layout is treated as no overflow.
        binding.tvDesc.post {
            val layout = binding.tvDesc.layout
            val overflow = if (layout != null) {
                // Overflow means more lines than the two-line limit, or text ellipsized on the
                // last laid-out line. Either case reveals the 展开 toggle.
                layout.lineCount > binding.tvDesc.maxLines || layout.getEllipsisCount(layout.lineCount - 1) > 0
            } else {
                false
            }
            binding.tvDescToggle.visibility = if (overflow) View.VISIBLE else View.GONE
        }

        // A null jump id becomes empty, which bindBetterSourceTip treats as no tip.
        val jumpId = detail.jumpComicId.orEmpty().trim()
        bindBetterSourceTip(jumpId)

        comicStatus = detail.publishStatus
        val statsText = buildString {
            if (detail.publishStatus.isNotEmpty()) {
                // For example, status 连载 with 120 chapters gives "连载 · 共120话". Without a status,
                // only the count is shown.
                append("${detail.publishStatus} · 共${chapters.size}话")
            } else {
                append("共${chapters.size}话")
            }
        }
        binding.tvChapterStats.text = statsText

        bindChapterList(chapters)
        // Re-applies whatever history has already arrived. That history may have been delivered
        // while allChapters was still empty, so the button needs a second pass now that the list
        // exists.
        updateReadButton(viewModel.readingHistory.value)
    }

    private fun makeTagView(text: String, onClick: (() -> Unit)? = null): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = 11f
            setTextColor(Color.parseColor("#4eace7"))
            setBackgroundResource(R.drawable.bg_tag_banner)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dpToPx(6) }
            setPadding(dpToPx(5), dpToPx(3), dpToPx(5), dpToPx(3))
            if (onClick != null) {
                setOnClickListener { onClick() }
            }
        }
    }

    /**
     * 跳转 ID 非空且不同于当前漫画时显示提示卡片，点击进入该漫画详情。
     */
    private fun bindBetterSourceTip(jumpComicId: String) {
        val id = jumpComicId.trim()
        // A jump id equal to this comic's own id is hidden as well, so the card can never reopen
        // the same comic.
        if (id.isEmpty() || id == comicId) {
            binding.llBetterSourceTip.visibility = View.GONE
            // The listener is cleared alongside hiding, so a card hidden after an earlier render
            // holds no stale target.
            binding.llBetterSourceTip.setOnClickListener(null)
            return
        }
        binding.llBetterSourceTip.visibility = View.VISIBLE
        binding.llBetterSourceTip.setOnClickListener {
            start(this, id)
        }
    }

    private fun renderTakenDown() {
        // A taken-down comic hides all content and the bottom bar. It shows only the dedicated
        // layout, whose back button closes the screen.
        binding.nestedScrollView.visibility = View.GONE
        binding.bottomBar.visibility = View.GONE
        binding.layoutTakenDown.visibility = View.VISIBLE
        binding.btnBackTakenDown.setOnClickListener { finish() }
    }

    // ═════════════════════════════════════════════════════════
    //  阅读按钮
    // ═════════════════════════════════════════════════════════

    private fun updateReadButton(history: HistoryEntity?) {
        // There are three outcomes: the history chapter is found in the list, the history points
        // to a chapter missing from the list, or there is no history. Each path sets both the
        // label and the click handler, replacing any earlier handler.
        if (history != null) {
            binding.tvChapterInfo.text = history.chapterTitle
            // 有历史记录：显示进度
            binding.tvChapterInfo.visibility = View.VISIBLE

            // Positions are 1-based for display. For example, a history chapter at index 4 gives
            // 续看第5话.
            val idx = allChapters.indexOfFirst { it.id == history.chapterId }
            if (idx >= 0) {
                binding.tvContinueBottom.text = "续看第${idx + 1}话"
                binding.btnContinue.setOnClickListener {
                    // Readability is checked at click time. An unreadable chapter shows the 数据修复中
                    // toast instead of opening the reader.
                    if (!allChapters[idx].isReadable) {
                        Toast.makeText(this, "该章节数据修复中", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    ReaderActivity.start(this, comicId, history.chapterId, comicTitle, coverUrl)
                }
                return
            }

            // The history chapter is not in the current list. The first readable chapter is
            // chosen, or failing that the first chapter, and null means the list is empty.
            val fallback = allChapters.firstOrNull { it.isReadable } ?: allChapters.firstOrNull()
            // With no chapters at all, the button reads 开始阅读 and only shows the no-chapter toast.
            if (fallback == null) {
                binding.tvContinueBottom.text = "开始阅读"
                binding.btnContinue.setOnClickListener { showNoChapterToast() }
                return
            }

            // 历史章节在当前章节列表里不存在，直接降级到第一可读话。
            binding.tvContinueBottom.text = "续看"
            binding.btnContinue.setOnClickListener {
                if (!fallback.isReadable) {
                    Toast.makeText(this, "该章节数据修复中", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The stored history is rewritten to the fallback chapter before the reader opens,
                // so later visits find a chapter that exists.
                viewModel.correctHistoryChapter(
                    comicId,
                    fallback.id,
                    fallback.title,
                    comicTitle,
                    coverUrl
                )
                ReaderActivity.start(this, comicId, fallback.id, comicTitle, coverUrl)
            }
        } else {
            // 没有历史记录：显示首章
            binding.tvChapterInfo.visibility = View.VISIBLE
            // Without history, the first chapter's title is previewed. With an empty list this
            // sets null text.
            binding.tvChapterInfo.text = allChapters.firstOrNull()?.title

            binding.tvContinueBottom.text = "开始阅读"
            binding.btnContinue.setOnClickListener {
                // The first chapter is looked up at click time, so chapters that arrive after this
                // handler was set are still honored.
                val firstChapter = allChapters.firstOrNull()
                if (firstChapter == null) {
                    showNoChapterToast()
                    return@setOnClickListener
                }
                if (!firstChapter.isReadable) {
                    Toast.makeText(this, "该章节数据修复中", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                ReaderActivity.start(this, comicId, firstChapter.id, comicTitle, coverUrl)
            }
        }
    }

    private fun showNoChapterToast() {
        Toast.makeText(this, "暂无可阅读章节", Toast.LENGTH_SHORT).show()
    }

    // ═════════════════════════════════════════════════════════
    //  章节列表（横向）
    // ═════════════════════════════════════════════════════════

    private fun bindChapterList(chapters: List<ChapterItem>) {
        // A fresh adapter is built on each render with the currentChapterId known at that moment.
        // Later history changes reach it through setCurrentChapter in the history observer.
        val adapter = ChapterHorizontalAdapter(
            chapters,
            coverUrl,
            currentChapterId
        ) { chapter ->
            if (!chapter.isReadable) {
                Toast.makeText(this, "该章节数据修复中", Toast.LENGTH_SHORT).show()
                return@ChapterHorizontalAdapter
            }
            ReaderActivity.start(this, comicId, chapter.id, comicTitle, coverUrl)
        }

        binding.rvChapters.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvChapters.adapter = adapter
        binding.rvChapters.isNestedScrollingEnabled = false
        // Scrolls to the current chapter once the new adapter is in place. This covers the case
        // where history arrived before the chapters.
        scrollToCurrentChapter()
    }

    private fun scrollToCurrentChapter() {
        val adapter = binding.rvChapters.adapter as? ChapterHorizontalAdapter ?: return
        // A negative index from the adapter means no chapter matches, so nothing scrolls.
        val currentIndex = adapter.currentIndex()
        if (currentIndex < 0) return
        // 等 RecyclerView layout 完成后再滚动，确保可见
        binding.rvChapters.post {
            // Runs after layout and puts the current chapter at the left edge with no offset.
            val layoutManager = binding.rvChapters.layoutManager as? LinearLayoutManager ?: return@post
            layoutManager.scrollToPositionWithOffset(currentIndex, 0)
        }
    }

    // ═════════════════════════════════════════════════════════
    //  交互设置
    // ═════════════════════════════════════════════════════════

    private fun setupInteractionControls() {
        // 简介展开/收起
        binding.tvDescToggle.setOnClickListener {
            // Expanding removes the line limit and ellipsis. Collapsing restores the same
            // two-line, end-ellipsized state that renderContent sets.
            isDescExpanded = !isDescExpanded
            if (isDescExpanded) {
                binding.tvDesc.maxLines = Int.MAX_VALUE
                binding.tvDesc.ellipsize = null
                binding.tvDescToggle.text = "收起"
            } else {
                binding.tvDesc.maxLines = 2
                binding.tvDesc.ellipsize = TextUtils.TruncateAt.END
                binding.tvDescToggle.text = "展开"
            }
        }

        // The button shrinks to 85% over 100ms and then springs back. This animation runs whether
        // the tap adds or removes the favorite.
        binding.btnCollectHeader.setOnClickListener { view ->
            view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).withEndAction {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }.start()
            // Removing a favorite always goes through a confirmation dialog. Its wording says
            // delete for a local favorite and cancel for a cloud one.
            if (viewModel.isFavorite.value == true) {
                val dialogTitle = if (viewModel.isLocalFavorited) "删除本地收藏" else "取消收藏"
                val dialogMsg = if (viewModel.isLocalFavorited) "确定从本地收藏中删除这部漫画吗？" else "确定取消收藏这部漫画吗？"
                val btnText = if (viewModel.isLocalFavorited) "删除" else "取消收藏"
                TwoButtonDialog.show(
                    fm = supportFragmentManager,
                    title = dialogTitle,
                    message = dialogMsg,
                    positiveText = btnText,
                    negativeText = "再想想",
                    onPositive = {
                        viewModel.toggleFavorite(comicId, comicTitle, coverUrl)
                    }
                )
            } else {
                // Adding needs no confirmation. The result callback tells whether the comic went
                // to the cloud list or into local storage.
                viewModel.toggleFavorite(comicId, comicTitle, coverUrl) { result ->
                    when (result) {
                        is FavoriteAddResult.AddedCloud -> {
                            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show()
                        }
                        is FavoriteAddResult.AddedLocal -> {
                            // Only the first local save explains the local-favorite rules in a
                            // dialog. Later local saves just show a short toast.
                            if (result.isFirstTime) {
                                showLocalFavoriteLimitDialog()
                            } else {
                                Toast.makeText(this, "已保存到本地收藏", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        // 所有话按钮
        binding.btnExpandCatalog.setOnClickListener {
            showCatalogBottomSheet()
        }
    }

    // ═════════════════════════════════════════════════════════
    //  附加功能
    // ═════════════════════════════════════════════════════════

    private fun showMoreMenu() {
        // Each tap inflates a new sheet. The spacer view's minimum height follows the navigation
        // bar inset so the menu items sit above it.
        val sheet = BottomSheetDialog(this)
        val v = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_more_menu, null)
        ViewCompat.setOnApplyWindowInsetsListener(v) { _, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.findViewById<View>(R.id.v_nav_padding).minimumHeight = navBottom
            insets
        }
        v.findViewById<LinearLayout>(R.id.item_report).setOnClickListener {
            sheet.dismiss()
            // The sheet is dismissed before the report intent starts, so it is gone when the user
            // comes back.
            reportComic()
        }
        sheet.setContentView(v)
        sheet.show()
    }

    private fun reportComic() {
        // Without a cached contact address there is nothing to send to, so only a toast appears.
        val email = AppUpdateManager.getCachedEmail()
        if (email.isEmpty()) {
            Toast.makeText(this, "暂无联系方式", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val name = getString(R.string.app_name)
            // ACTION_SENDTO with a bare mailto: URI targets mail apps only. The address, subject
            // and body carrying the comic title and id go in as extras.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, "举报漫画内容问题" + "($name)")
                putExtra(Intent.EXTRA_TEXT,
                    "漫画名称：${comicTitle}[id:${comicId}]\n\n" +
                    "请描述具体问题（如内容违规、错误章节等）：\n\n\n" +
                    "我们将会尽快处理该漫画的相关问题。"
                )
            }
            startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(this, "未找到可用的邮件应用", Toast.LENGTH_SHORT).show()
        }
    }

    // ═════════════════════════════════════════════════════════
    //  目录 BottomSheet
    // ═════════════════════════════════════════════════════════

    private fun showCatalogBottomSheet() {
        // An empty chapter list never opens the sheet, which also keeps itemCount - 1 in the
        // scroll-to-bottom handler at 0 or above.
        if (allChapters.isEmpty()) {
            showNoChapterToast()
            return
        }

        val dialog = BottomSheetDialog(this, R.style.FullScreenBottomSheetTheme)
        val sheetView = LayoutInflater.from(this).inflate(R.layout.layout_catalog_bottom_sheet, null)

        // 状态
        var isReverse = false
        // Copies of the chapters are made with isCurrent set from currentChapterId. The shared
        // allChapters list itself is not flagged.
        var displayedChapters = allChapters.map { it.copy(isCurrent = it.id == currentChapterId) }

        // 目录面板内的视图
        val tvStats = sheetView.findViewById<TextView>(R.id.tv_sheet_stats)
        val tvSortLabel = sheetView.findViewById<TextView>(R.id.tv_sheet_sort_label)
        val ivSortIcon = sheetView.findViewById<ImageView>(R.id.iv_sheet_sort_icon)
        val rvChapters = sheetView.findViewById<RecyclerView>(R.id.rv_sheet_chapters)
        val llSortToggle = sheetView.findViewById<LinearLayout>(R.id.ll_sheet_sort_toggle)
        val llQuickLocate = sheetView.findViewById<LinearLayout>(R.id.ll_sheet_quick_locate)
        val btnScrollToTop = sheetView.findViewById<LinearLayout>(R.id.btn_sheet_scroll_to_top)
        val btnScrollToCurrent =
            sheetView.findViewById<LinearLayout>(R.id.btn_sheet_scroll_to_current)
        val btnScrollToBottom =
            sheetView.findViewById<LinearLayout>(R.id.btn_sheet_scroll_to_bottom)

        // 章节统计
        val status = comicStatus
        val totalContent = allChapters.size
        val totalBody = allChapters.size
        // Both counts are the full chapter list size. For example, status 完结 with 80 chapters
        // shows "完结 | 共80个内容 | 80篇正文".
        tvStats.text = "$status | 共${totalContent}个内容 | ${totalBody}篇正文"

        // 超过50章时显示快速定位
        if (allChapters.size > 50) {
            // Quick-locate is offered only above 50 chapters, which is also the group size used
            // when it builds its ranges.
            llQuickLocate.visibility = View.VISIBLE
        }

        // RecyclerView 配置
        val currentIndex = displayedChapters.indexOfFirst { it.isCurrent }

        val catalogAdapter = ChapterAdapter(displayedChapters, coverUrl) { chapter ->
            dialog.dismiss()
            if (!chapter.isReadable) {
                Toast.makeText(this, "该章节数据修复中", Toast.LENGTH_SHORT).show()
                return@ChapterAdapter
            }
            ReaderActivity.start(this, comicId, chapter.id, comicTitle, coverUrl)
        }

        rvChapters.layoutManager = LinearLayoutManager(this)
        rvChapters.adapter = catalogAdapter

        // 初始滚动到当前章节
        if (currentIndex >= 0) {
            // The initial scroll waits for the list's first layout and leaves a 16dp gap above the
            // current chapter.
            rvChapters.post {
                (rvChapters.layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(currentIndex, dpToPx(16))
            }
        }

        // 滚到当前按钮
        btnScrollToCurrent.setOnClickListener {
            // The index is recomputed from displayedChapters, so it still finds the current
            // chapter after the order has been reversed.
            val idx = displayedChapters.indexOfFirst { it.isCurrent }
            if (idx >= 0) {
                (rvChapters.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(idx, dpToPx(16))
            }
        }

        // 滚到顶部
        btnScrollToTop.setOnClickListener {
            (rvChapters.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }

        // 滚到底部
        btnScrollToBottom.setOnClickListener {
            (rvChapters.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(catalogAdapter.itemCount - 1, 0)
        }

        // 排序切换
        llSortToggle.setOnClickListener {
            // Flips the order, then rebuilds from allChapters rather than reversing the displayed
            // list. That keeps the isCurrent flags freshly derived.
            isReverse = !isReverse
            tvSortLabel.text = if (isReverse) "倒序" else "正序"
            displayedChapters = allChapters.map { it.copy(isCurrent = it.id == currentChapterId) }
                .let { if (isReverse) it.reversed() else it }
            // The existing adapter gets the new list, so scroll buttons and the click handler keep
            // working against the same adapter.
            catalogAdapter.setItems(displayedChapters)
            // 排序后滚动到当前章节
            val ci = displayedChapters.indexOfFirst { it.isCurrent }
            if (ci >= 0) {
                rvChapters.post {
                    (rvChapters.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(ci, dpToPx(16))
                }
            }
            // 箭头动画
            ivSortIcon.animate().rotation(ivSortIcon.rotation + 180f).setDuration(250)
                .setInterpolator(DecelerateInterpolator()).start()
        }

        // 快速定位
        llQuickLocate.setOnClickListener {
            // Splits positions in allChapters into blocks of 50. For example, 120 chapters give
            // 0..49, 50..99 and 100..119.
            val groupSize = 50
            val total = allChapters.size
            val groups = ArrayList<IntRange>()
            var start = 0
            while (start < total) {
                // The last block is cut at total - 1, so a partial final block never points past
                // the list.
                val end = minOf(start + groupSize - 1, total - 1)
                groups.add(start..end)
                start += groupSize
            }
            val currentIdxInAll = allChapters.indexOfFirst { it.id == currentChapterId }
            // Maps the current chapter to its block. For example, index 75 with size 50 gives
            // block 1, and no current chapter gives -1.
            val currentRangeIdx = if (currentIdxInAll >= 0) currentIdxInAll / groupSize else -1
            // A range picked earlier in this catalog session wins over the block holding the
            // current chapter.
            val selectedIdx =
                if (catalogSelectedRangeIndex >= 0) catalogSelectedRangeIndex else currentRangeIdx

            val rangeSheet = BottomSheetDialog(this)
            val rangeView =
                LayoutInflater.from(this).inflate(R.layout.bottom_sheet_chapter_range, null)
            rangeSheet.setContentView(rangeView)
            val rv = rangeView.findViewById<RecyclerView>(R.id.rvChapterRanges)
            rv.layoutManager = GridLayoutManager(this, 3)

            // The callback receives a block's start position. Dividing by the group size gives the
            // block index that is stored and highlighted.
            rv.adapter = ChapterRangeAdapter(groups, selectedIdx) { selectedStart ->
                catalogSelectedRangeIndex = selectedStart / groupSize
                (rv.adapter as ChapterRangeAdapter).setActiveIndex(catalogSelectedRangeIndex)
                val absEnd = minOf(selectedStart + groupSize - 1, total - 1)
                // In reversed order, the block's last chapter appears first. For example, with
                // total 120 and start 50, absEnd is 99 and the target is 120 - 1 - 99 = 20, where
                // chapter index 99 now sits.
                val targetIdx = if (isReverse) total - 1 - absEnd else selectedStart
                (rvChapters.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(targetIdx, 0)
                rangeSheet.dismiss()
            }

            // The grid is scrolled only once the range sheet is showing, so the highlighted block
            // is brought into view.
            if (selectedIdx >= 0) {
                val savedIdx = selectedIdx
                rangeSheet.setOnShowListener {
                    (rv.layoutManager as GridLayoutManager)
                        .scrollToPositionWithOffset(savedIdx, 0)
                }
            }
            rangeSheet.show()
        }

        // BottomSheet 高度为屏幕的 92%
        val screenH = resources.displayMetrics.heightPixels
        // The sheet takes 92% of the screen height. For example, a 2400px screen gives 2208px.
        val sheetHeight = (screenH * 0.92f).toInt()

        sheetView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight)
        dialog.setContentView(sheetView)
        // Skipping the collapsed state and using the full height as peek height makes the sheet
        // open fully expanded and never rest half-open.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.peekHeight = sheetHeight
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Closing the catalog clears the quick-locate choice, so the next catalog opens with the
        // current chapter's range selected.
        dialog.setOnDismissListener {
            catalogSelectedRangeIndex = -1
        }

        dialog.show()
    }

    // ═════════════════════════════════════════════════════════
    //  工具
    // ═════════════════════════════════════════════════════════

    private fun applyIconShadowGlow(vararg views: View) {
        // Gives each view an oval outline sized to its bounds at outline time, plus a 10dp
        // elevation, so a round shadow appears around it.
        val ovalOutline = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        views.forEach { view ->
            view.outlineProvider = ovalOutline
            view.elevation = dpToPx(10).toFloat()
            // Shadow colors can only be set from API 28 (P) up. Older devices keep the system
            // default shadow color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.outlineAmbientShadowColor = Color.BLACK
                view.outlineSpotShadowColor = Color.BLACK
            }
        }
    }

    private fun updateBackButtonTint(url: String) {
        // Decodes the image as a small bitmap of about 120×120. It then tints the back, share and
        // more icons white over a dark top-left area, or dark gray over a light one.
        Glide.with(this)
            .asBitmap()
            .loadWithRouteFallback(url)
            .override(120, 120)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 检查左上角区域 (0,0) 到 (0.35, 0.35) 的颜色暗度
                    val isDark = isBitmapRegionDark(resource, 0f, 0f, 0.35f, 0.35f)
                    val targetTintList = ColorStateList.valueOf(
                        if (isDark) Color.WHITE else Color.parseColor("#1A1A1A")
                    )
                    // 返回、分享、更多按钮统一着色
                    binding.btnBack.imageTintList = targetTintList
                    binding.btnShare.imageTintList = targetTintList
                    binding.btnMore.imageTintList = targetTintList
                }
                // The bitmap is only read inside onResourceReady and never kept, so nothing needs
                // releasing here.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Each fraction is a share of the bitmap's width or height. For example, on a 120×120 bitmap
     * with 0 to 0.35, the checked area is columns and rows 0 to 41.
     */
    private fun isBitmapRegionDark(bmp: Bitmap, xFrac: Float, yFrac: Float, wFrac: Float, hFrac: Float): Boolean {
        val xStart = (bmp.width * xFrac).toInt()
        val yStart = (bmp.height * yFrac).toInt()
        // The end is clamped to the bitmap size, so a region whose fractions pass 1.0 cannot read
        // outside the pixels.
        val xEnd = (bmp.width * (xFrac + wFrac)).toInt().coerceAtMost(bmp.width)
        val yEnd = (bmp.height * (yFrac + hFrac)).toInt().coerceAtMost(bmp.height)
        var brightnessSum = 0.0
        var count = 0
        // Every second pixel in each direction is sampled. A 42×42 region therefore yields 21×21 =
        // 441 samples.
        for (x in xStart until xEnd step 2) {
            for (y in yStart until yEnd step 2) {
                val p = bmp.getPixel(x, y)
                // Each sample's brightness is a weighted RGB sum with Rec. 709 luma weights,
                // giving a value from 0.0 to 1.0.
                brightnessSum += ((Color.red(p) / 255.0) * 0.2126
                        + (Color.green(p) / 255.0) * 0.7152
                        + (Color.blue(p) / 255.0) * 0.0722)
                count++
            }
        }
        // The region counts as dark when the average brightness is below 0.5. An empty region with
        // no samples also counts as dark.
        return count == 0 || (brightnessSum / count) < 0.5
    }

    private fun showLocalFavoriteLimitDialog() {
        // Shown only for the first local save. It explains that the cloud list is full and how
        // local favorites differ, and its single button just closes it.
        AlertDialog.Builder(this)
            .setTitle("收藏已保存到本地")
            .setMessage(
                "云端收藏已达到 100 个，" +
                "本次收藏将保存到「本地收藏」。\n\n" +
                "本地收藏仅保存在当前设备，不会同步到其他设备，" +
                "也不会自动检测漫画更新。\n\n" +
                "你可以在「书架 → 本地收藏」中查看和管理。"
            )
            .setPositiveButton("知道了", null)
            .show()
    }

    /**
     * Scales by the screen density and truncates. For example, 12dp at density 2.75 is 33px, and
     * 10dp at 1.5 is 15px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()
}
