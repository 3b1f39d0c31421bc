/*
 * Shows a paged, vertically scrolling list of comics for one category or one tag, picked by intent
 * extras that the companion's start or startForTag set. onCreate reads those extras and sets up
 * insets, the top bar, the adapter and the scroll listener, then runs the first loadPage only when
 * the id is not blank. loadPage fetches through ComicRepository in a lifecycle coroutine, adds the
 * results to the shared comics list and passes items, banner cover, count and footer text to
 * CategoryComicAdapter. The scroll listener fades the top bar and asks for the next page at the
 * bottom, and the isLoading and hasNext flags keep requests from overlapping or going past the
 * last page.
 */
package com.melvalia.funnycomic.ui.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.repository.ComicRepository
import com.melvalia.funnycomic.databinding.ActivityCategoryComicsBinding
import com.melvalia.funnycomic.ui.common.ScrollTopBarHelper
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import kotlinx.coroutines.launch

class CategoryComicsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCategoryComicsBinding
    private val repo = ComicRepository()
    /**
     * Holds every loaded item and is used only for emptiness checks and the total fallback,
     * because the adapter gets each page's items directly.
     */
    private val comics = mutableListOf<Comic>()
    private lateinit var comicAdapter: CategoryComicAdapter

    private var categoryId = ""
    private var categoryName = ""
    private var listType = TYPE_CATEGORY
    private var orderBy = "hot"
    private var finishedStatus = -1
    /**
     * Number of the next page to request, starting at 1 and advanced only on success, so a failed
     * load asks for the same page again.
     */
    private var page = 1
    private var hasNext = false
    /**
     * Set at the start of loadPage and cleared after the coroutine's success or failure branch, so
     * the scroll listener cannot start a second request.
     */
    private var isLoading = false
    private var totalCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so applyInsets must pad the top bar and the list
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        binding = ActivityCategoryComicsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing id becomes an empty string, and the blank check below then skips loading
        // entirely.
        categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID).orEmpty()
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME).orEmpty()
        listType = intent.getStringExtra(EXTRA_LIST_TYPE) ?: TYPE_CATEGORY
        orderBy = intent.getStringExtra(EXTRA_ORDER_BY) ?: "hot"
        finishedStatus = intent.getIntExtra(EXTRA_FINISHED_STATUS, -1)

        applyInsets()
        setupTopBar()
        setupList()
        setupPagination()
        // This must come after setupList, because comicAdapter is lateinit and is only assigned
        // there.
        comicAdapter.setBannerTitle(categoryName)
        comicAdapter.setBannerCount("")

        if (categoryId.isNotBlank()) {
            loadPage(reset = true)
        }
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Status bar height plus 8dp: a 63px status bar at density 2.625 gives 63 + 21 = 84px.
            binding.topBar.updatePadding(top = statusBarHeight + dpToPx(8))
            binding.rvComics.updatePadding(bottom = navBarHeight)
            // Returns the insets unconsumed, so child views can still see them.
            insets
        }
    }

    private fun setupTopBar() {
        binding.tvTopBarTitle.text = categoryName
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun setupList() {
        comicAdapter = CategoryComicAdapter { comic ->
            ComicDetailActivity.start(this, comic.id)
        }
        binding.rvComics.layoutManager = LinearLayoutManager(this)
        binding.rvComics.adapter = comicAdapter
    }

    private fun setupPagination() {
        val thresholdPx = dpToPx(200)
        // The first call with offset 0 puts the top bar in its unscrolled state before any scroll
        // event arrives.
        ScrollTopBarHelper.update(
            binding.topBar, binding.tvTopBarTitle, binding.btnBack,
            0, thresholdPx
        )
        binding.rvComics.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is the total scroll distance, not this event's delta, so the fade is based
                // on position against the 200dp threshold.
                val offset = recyclerView.computeVerticalScrollOffset()
                ScrollTopBarHelper.update(
                    binding.topBar, binding.tvTopBarTitle, binding.btnBack,
                    offset, thresholdPx
                ) { _ ->
                    WindowInsetsControllerCompat(window, window.decorView)
                        .isAppearanceLightStatusBars = true
                }
                // Load the next page once the list is scrolled to the bottom
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasNext && !isLoading) {
                    // Requires downward movement and no further scrolling down, so a short list
                    // that never scrolls never loads a second page.
                    loadPage(reset = false)
                }
            }
        })
    }

    private fun loadPage(reset: Boolean) {
        if (isLoading) return
        isLoading = true
        if (reset) {
            page = 1
            // On reset the list is cleared here and again in onSuccess, and the page counter
            // starts over from 1.
            comics.clear()
            comicAdapter.setFooterText("")
        }
        showState(if (reset) "加载中..." else "加载更多...")

        lifecycleScope.launch {
            val result = if (listType == TYPE_TAG) {
                repo.getComicsByTag(categoryId, page)
            } else {
                repo.getComicsByFilter(categoryId, orderBy, finishedStatus, page)
            }

            result
                .onSuccess { pageResult ->
                    if (reset) comics.clear()
                    // comics grows across pages, so its size is the total number of items loaded
                    // so far.
                    comics.addAll(pageResult.items)
                    hasNext = pageResult.hasNext
                    // Fall back to the loaded count when the server reports no total
                    totalCount = if (pageResult.total > 0) pageResult.total else comics.size
                    // page is incremented only here, so it moves forward after a successful
                    // response only.
                    page++
                    if (reset) {
                        // A reset replaces the adapter's items, and the banner cover comes from
                        // the first item only when the first page is not empty.
                        comicAdapter.setItems(pageResult.items)
                        if (pageResult.items.isNotEmpty()) {
                            updateBannerImage(pageResult.items.first().coverUrl)
                        }
                    } else {
                        comicAdapter.appendItems(pageResult.items)
                    }
                    updateBannerCount()
                    // The end marker appears only when items exist and hasNext is false; an empty
                    // list instead shows its message through tvState.
                    val hint = if (comics.isEmpty()) "" else if (hasNext) "" else "没有更多了"
                    comicAdapter.setFooterText(hint)
                    showState(if (comics.isEmpty()) "暂无内容" else "")
                }
                .onFailure {
                    comicAdapter.setFooterText("")
                    // Already loaded items stay in place, and the exception message, or a fixed
                    // fallback text, is shown.
                    showState(it.message ?: "加载失败")
                }
            isLoading = false
        }
    }

    private fun updateBannerImage(coverUrl: String) {
        comicAdapter.setBannerCover(coverUrl)
    }

    private fun updateBannerCount() {
        // Counts above 50 show general wording rather than a number: 51 gives the wording, while
        // 50 shows the exact count.
        val countText = if (totalCount > 50) "找到很多部作品" else "共${totalCount}部作品"
        comicAdapter.setBannerCount(countText)
    }

    private fun showState(message: String) {
        binding.tvState.text = message
        // A blank message hides the state view instead of showing an empty label.
        binding.tvState.isVisible = message.isNotBlank()
    }

    /**
     * The result is truncated, not rounded: 200dp at density 2.625 gives 525px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"
        private const val EXTRA_LIST_TYPE = "extra_list_type"
        private const val EXTRA_ORDER_BY = "extra_order_by"
        private const val EXTRA_FINISHED_STATUS = "extra_finished_status"
        private const val TYPE_CATEGORY = "category"
        private const val TYPE_TAG = "tag"

        // Marks the list as a category list, so loadPage uses the filter request with orderBy and
        // finishedStatus.
        fun start(
            context: Context,
            categoryId: String,
            categoryName: String = "",
            orderBy: String = "hot",
            finishedStatus: Int = -1
        ) {
            context.startActivity(
                Intent(context, CategoryComicsActivity::class.java)
                    .putExtra(EXTRA_CATEGORY_ID, categoryId)
                    .putExtra(EXTRA_CATEGORY_NAME, categoryName)
                    .putExtra(EXTRA_LIST_TYPE, TYPE_CATEGORY)
                    .putExtra(EXTRA_ORDER_BY, orderBy)
                    .putExtra(EXTRA_FINISHED_STATUS, finishedStatus)
            )
        }

        // Sends no order or status extras, so onCreate falls back to its defaults, and the tag
        // request does not use them.
        fun startForTag(
            context: Context,
            tagId: String,
            tagName: String = ""
        ) {
            context.startActivity(
                Intent(context, CategoryComicsActivity::class.java)
                    .putExtra(EXTRA_CATEGORY_ID, tagId)
                    .putExtra(EXTRA_CATEGORY_NAME, tagName)
                    .putExtra(EXTRA_LIST_TYPE, TYPE_TAG)
            )
        }
    }
}
