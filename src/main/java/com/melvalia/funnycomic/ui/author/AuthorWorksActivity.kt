/*
 * Shows one author's comics in a paged three-column grid, opened through start with the author id
 * and name passed as intent extras. onCreate reads the extras, sets up edge-to-edge insets and the
 * grid, and then requests page 1. Scrolling down to the end of the list calls loadPage again,
 * which appends the next page to works and advances page. The page, isLoading and hasNext fields
 * are shared between the scroll listener and loadPage, and they keep requests from overlapping.
 * The top bar collapses as the list scrolls, and the header item is padded to sit below the bar's
 * measured height.
 */
package com.melvalia.funnycomic.ui.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.repository.ComicRepository
import com.melvalia.funnycomic.databinding.ActivityAuthorWorksBinding
import com.melvalia.funnycomic.ui.common.ScrollTopBarHelper
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import kotlinx.coroutines.launch

class AuthorWorksActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuthorWorksBinding
    private val repository = ComicRepository()
    private val works = mutableListOf<Comic>()
    private lateinit var worksAdapter: AuthorWorksAdapter

    private var authorId = ""
    private var authorName = ""

    /**
     * Holds the next page to request. It advances only after a success, so a page that failed is
     * asked for again with the same number.
     */
    private var page = 1
    private var isLoading = false
    /**
     * Starts false, so the scroll listener cannot trigger paging before the first successful
     * response.
     */
    private var hasNext = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        binding = ActivityAuthorWorksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        authorId = intent.getStringExtra(EXTRA_AUTHOR_ID).orEmpty()
        // A missing or blank name falls back to the default author label.
        authorName = intent.getStringExtra(EXTRA_AUTHOR_NAME).orEmpty().ifBlank { "作者" }

        applyInsets()
        setupWorksGrid()

        binding.btnBack.setOnClickListener {
            finish()
        }

        // The grid and the back button are set up before this return, so an empty id still gives a
        // working screen with a message and sends no request.
        if (authorId.isBlank()) {
            showMessage("作者信息缺失")
            return
        }

        loadPage(reset = true)
    }

    private fun applyInsets() {
        // Only the top bar's top padding and the list's bottom padding are replaced; the other
        // sides keep their current values. For example, a 24px status bar at density 2 gives 24 +
        // 16 = 40px of top padding. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val bottomNav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                systemBars.top + dpToPx(8),
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom,
            )

            binding.rvWorks.setPadding(
                binding.rvWorks.paddingLeft,
                binding.rvWorks.paddingTop,
                binding.rvWorks.paddingRight,
                bottomNav + dpToPx(12),
            )

            // Posted so the header inset reads the top bar height after layout has applied the new
            // padding.
            binding.topBar.post {
                updateHeaderTopInset()
            }

            insets
        }
    }

    private fun getRandomAuthorDesc(): String {
        val descList = listOf(
            "实力派创作者，多部作品深受读者喜爱",
            "资深漫画家，活跃于主流漫画创作平台",
            "潜心漫画创作，致力于优质内容的产出",
            "笔耕不辍，用画笔为读者带来精彩世界",
            "深受好评的漫画创作者，风格自成一派",
            "致力于漫画艺术探索，不断推出诚意之作",
        )
        // Picked once, when the adapter is created, so the text can differ each time the activity
        // is recreated.
        return descList.random()
    }

    private fun setupWorksGrid() {
        val collapseStartPx = dpToPx(150)
        binding.tvTopBarTitle.text = authorName
        worksAdapter = AuthorWorksAdapter(
            authorName,
            getRandomAuthorDesc()
        ) { comic ->
            ComicDetailActivity.start(this, comic.id)
        }
        val layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Header (0) and footer (2) span the full row
                    return when (worksAdapter.getItemViewType(position)) {
                        AuthorWorksAdapter.TYPE_HEADER -> 3
                        AuthorWorksAdapter.TYPE_FOOTER -> 3
                        else -> 1
                    }
                }
            }
        }
        binding.rvWorks.layoutManager = layoutManager
        binding.rvWorks.adapter = worksAdapter
        // The count check keeps the spacing decoration from being added a second time.
        if (binding.rvWorks.itemDecorationCount == 0) {
            binding.rvWorks.addItemDecoration(AuthorWorksGridSpacingDecoration(dpToPx(20), dpToPx(16)))
        }
        binding.rvWorks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The absolute scroll offset, rather than the summed dy values, drives the
                // collapse state, so it follows the list's real position.
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                ScrollTopBarHelper.update(binding.topBar, binding.tvTopBarTitle, null, verticalOffset, collapseStartPx)

                if (dy <= 0) {
                    return
                }
                // If the list cannot scroll further down, the end has been reached. Another page
                // loads only when the server reported more and no request is in flight.
                if (!recyclerView.canScrollVertically(1) && hasNext && !isLoading) {
                    loadPage(reset = false)
                }
            }
        })
        // Starts the bar in its unscrolled state before any scroll event arrives.
        ScrollTopBarHelper.update(binding.topBar, binding.tvTopBarTitle, null, 0, collapseStartPx)
        binding.topBar.post {
            updateHeaderTopInset()
        }
    }

    private fun loadPage(reset: Boolean) {
        // Blocks overlapping requests. isLoading is cleared at the end of the coroutine on both
        // success and failure.
        if (isLoading) return
        isLoading = true
        // A reset empties the list and footer and scrolls to the top before the request is sent.
        if (reset) {
            page = 1
            works.clear()
            worksAdapter.updateFooterMessage("")
            worksAdapter.updateItems(emptyList())
            binding.rvWorks.scrollToPosition(0)
        }
        if (reset) {
            showMessage("加载中...")
        } else {
            worksAdapter.updateFooterMessage("加载更多...")
            showMessage("")
        }
        lifecycleScope.launch {
            repository.getComicsByAuthor(authorId, page).onSuccess { result ->
                if (reset) {
                    // On reset the list is cleared again before appending, so it holds only the
                    // items of page 1.
                    works.clear()
                }
                works.addAll(result.items)
                hasNext = result.hasNext
                // For example, after page 1 loads, page becomes 2 for the next scroll-triggered
                // load.
                page += 1
                worksAdapter.updateItems(works.toList())
                // The end marker appears only when some works exist and no next page remains. An
                // empty result shows the central message instead.
                worksAdapter.updateFooterMessage(if (works.isNotEmpty() && !hasNext) "没有更多了" else "")
                showMessage(if (works.isEmpty()) "暂无作品" else "")
            }.onFailure { error ->
                val message = error.message ?: "加载失败"
                // A failure on reset shows in the centre. A paging failure goes to the footer,
                // keeps the loaded items and leaves hasNext unchanged, so reaching the bottom
                // again retries the same page.
                if (reset) {
                    showMessage(message)
                } else {
                    worksAdapter.updateFooterMessage(message)
                    showMessage("")
                }
            }
            isLoading = false
        }
    }

    private fun showMessage(message: String) {
        binding.tvState.text = message
        // Blank text hides the view with GONE, so it takes no space.
        binding.tvState.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated. For example, 150dp at density 2.75 is 412.5, which becomes
        // 412px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun updateHeaderTopInset() {
        // This can run from posted callbacks. It is skipped before the adapter exists and before
        // the top bar has been measured.
        if (!::worksAdapter.isInitialized) return
        if (binding.topBar.height <= 0) return
        worksAdapter.updateHeaderTopInset(binding.topBar.height + dpToPx(12))
    }

    private class AuthorWorksGridSpacingDecoration(
        private val spacing: Int,
        private val edge: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter as? AuthorWorksAdapter ?: return
            // Only work items (view type 1) get column spacing
            if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != AuthorWorksAdapter.TYPE_ITEM) {
                return
            }
            // Treats adapter position 0 as the header, so the first work counts as column 0.
            val worksPosition = position - 1
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            val spanCount = layoutManager.spanCount
            val column = worksPosition % spanCount
            // With 3 spans, column 0 gets the edge value on its left and half the spacing on its
            // right. Column 1 gets half the spacing on both sides, and column 2 gets the edge
            // value on its right.
            outRect.left = if (column == 0) edge else spacing / 2
            outRect.right = if (column == spanCount - 1) edge else spacing / 2
        }
    }

    companion object {
        private const val EXTRA_AUTHOR_ID = "extra_author_id"
        private const val EXTRA_AUTHOR_NAME = "extra_author_name"

        /**
         * An empty authorName is replaced by the default label in onCreate.
         */
        fun start(context: Context, authorId: String, authorName: String = "") {
            context.startActivity(
                Intent(context, AuthorWorksActivity::class.java)
                    .putExtra(EXTRA_AUTHOR_ID, authorId)
                    .putExtra(EXTRA_AUTHOR_NAME, authorName)
            )
        }
    }
}
