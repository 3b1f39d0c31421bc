/*
 * Shows a paged two-column grid of book lists, ordered by "Hot" or "New" or filtered by a search
 * key, and links out to creating a list, the user's own lists and list details. onCreate wires
 * insets, buttons and the scroll listener, then calls loadFirstPage, which resets paging and hands
 * off to loadMore; loadMore fetches one page from BookListRepository in lifecycleScope and merges
 * it into the adapter. isLoading, hasNext and currentPage gate paging, while loadGeneration is
 * bumped whenever the query changes so a response for an older query is dropped.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.databinding.ActivityBookListSquareBinding
import com.melvalia.funnycomic.ui.login.LoginActivity
import com.melvalia.funnycomic.util.applyAppRefreshColors
import kotlinx.coroutines.launch

class BookListSquareActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BookListSquareActivity::class.java))
        }
    }

    private lateinit var binding: ActivityBookListSquareBinding
    private lateinit var squareAdapter: BookListSquareAdapter
    private val repo = BookListRepository()
    /**
     * Registered as a field initializer, so registration happens before the activity starts. On
     * RESULT_OK it brings MainActivity forward with CLEAR_TOP and SINGLE_TOP, which removes
     * activities above an existing MainActivity instance, and passes the pending-booklist extra.
     */
    private val createBookListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            startActivity(
                Intent(this, com.melvalia.funnycomic.MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("extra_show_pending_booklist", true)
                }
            )
        }
    }
    /**
     * True while a page request is in flight; it blocks both loadMore and loadFirstPage until the
     * coroutine finishes.
     */
    private var isLoading = false
    /**
     * Next 1-based page to request; it only advances after a successful load.
     */
    private var currentPage = 1
    private var hasNext = true
    private var currentOrderBy = "Hot"
    private var searchKey: String = ""
    private var searchMode: Boolean = false
    /**
     * A launched load captures this value and discards its result if it changed before the
     * response arrived.
     */
    private var loadGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityBookListSquareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Captured once, so each inset pass adds the navigation bar to the layout's original
        // padding instead of stacking. With 16 px original and a 48 px bar, the bottom stays 64,
        // not 112 on the second pass.
        val rvBottomPadding = binding.rvBookList.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.lyToolbar.setPadding(
                binding.lyToolbar.paddingLeft, systemBars.top,
                binding.lyToolbar.paddingRight, binding.lyToolbar.paddingBottom
            )
            binding.rvBookList.setPadding(
                binding.rvBookList.paddingLeft, binding.rvBookList.paddingTop,
                binding.rvBookList.paddingRight, rvBottomPadding + navigationBars.bottom
            )
            // Returned unconsumed so child views still receive the insets.
            insets
        }

        binding.btnBack.setOnClickListener { finish() }
        binding.btnCreateList.setOnClickListener {
            // Login state is read at tap time; logged-out users are sent to login and the create
            // screen is not opened.
            if (!UserSession.isLoggedIn.value) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            createBookListLauncher.launch(Intent(this, CreateBookListActivity::class.java))
        }
        binding.btnMyList.setOnClickListener {
            startActivity(
                Intent(this, com.melvalia.funnycomic.MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("extra_show_my_booklist", true)
                }
            )
        }

        binding.tvTabHot.setOnClickListener { selectSortTab("Hot") }
        binding.tvTabNew.setOnClickListener { selectSortTab("New") }
        binding.btnSearch.setOnClickListener { showSearchDialog() }
        binding.swipeRefreshBookListSquare.setOnRefreshListener { loadFirstPage() }
        binding.swipeRefreshBookListSquare.applyAppRefreshColors()
        updateSortTabStyles()

        squareAdapter = BookListSquareAdapter(emptyList()) { item ->
            BookListDetailActivity.start(this, item)
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvBookList.layoutManager = layoutManager
        binding.rvBookList.adapter = squareAdapter
        binding.rvBookList.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                // findLastVisibleItemPositions returns one last position per span, two here, and
                // max picks the furthest column. With 20 items, reaching position 16 or beyond
                // requests the next page.
                if (hasNext && !isLoading && layoutManager.findLastVisibleItemPositions(null).max() >= squareAdapter.itemCount - 4) {
                    loadMore()
                }
            }
        })
        loadFirstPage()
    }

    private fun selectSortTab(orderBy: String) {
        // Leaving search already reloads the list, so it is not loaded a second time. A tap on
        // the active tab outside search returns without loading.
        if (currentOrderBy == orderBy && !searchMode) return
        currentOrderBy = orderBy
        updateSortTabStyles()
        if (searchMode) exitSearchMode() else loadFirstPage()
    }

    private fun updateSortTabStyles() {
        // The active tab gets blue bold text and a visible indicator; the other gets grey text and
        // an INVISIBLE indicator, which still keeps its layout space.
        listOf(
            Triple(binding.tvTabHot, binding.indicatorHot, currentOrderBy == "Hot"),
            Triple(binding.tvTabNew, binding.indicatorNew, currentOrderBy == "New")
        ).forEach { (tv, indicator, active) ->
            tv.setTextColor(Color.parseColor(if (active) "#4eace7" else "#999999"))
            tv.paint.isFakeBoldText = active
            // isFakeBoldText changes the Paint directly, so the view is invalidated to redraw with
            // it.
            tv.invalidate()
            indicator.visibility = if (active) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun showSearchDialog() {
        val editText = EditText(this)
        editText.hint = "搜索书单…"
        editText.setPadding(48, 32, 48, 32)
        // The field is prefilled only while a search is active.
        if (searchMode) editText.setText(searchKey)
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("搜索书单")
            .setView(editText)
            .setPositiveButton("搜索") { _, _ ->
                val key = editText.text.toString().trim()
                if (key.isEmpty()) {
                    Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT).show()
                } else {
                    searchKey = key
                    searchMode = true
                    // Bumping the generation makes any in-flight load for the old query return
                    // early, and clearing isLoading lets loadFirstPage start the new query at
                    // once.
                    loadGeneration++
                    isLoading = false
                    loadFirstPage()
                }
            }
            .setNegativeButton("取消", null)
        if (searchMode) {
            // Clearing is offered only while a search is active.
            builder.setNeutralButton("清除搜索") { _, _ -> exitSearchMode() }
        }
        builder.show()
    }

    /**
     * Returns to the sort-ordered list using whichever tab is current, with the same generation
     * bump as starting a search.
     */
    private fun exitSearchMode() {
        searchMode = false
        searchKey = ""
        loadGeneration++
        isLoading = false
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // A load is already running, so this request is dropped rather than queued; only the
        // indicators are hidden.
        if (isLoading) {
            binding.swipeRefreshBookListSquare.isRefreshing = false
            binding.booklistSquareLoading.visibility = View.GONE
            return
        }
        currentPage = 1
        hasNext = true
        // Emptying the adapter first makes loadMore show the full-screen spinner unless the swipe
        // spinner is already visible.
        squareAdapter.updateItems(emptyList())
        binding.emptyBooklistSquare.visibility = View.GONE
        loadMore()
    }

    private fun loadMore() {
        if (isLoading || !hasNext) return
        isLoading = true
        // Page and generation are copied so the coroutine compares against the values at launch
        // time.
        val page = currentPage
        val generation = loadGeneration
        if (page == 1 && squareAdapter.currentItems().isEmpty() && !binding.swipeRefreshBookListSquare.isRefreshing) {
            binding.booklistSquareLoading.visibility = View.VISIBLE
        }
        lifecycleScope.launch {
            // runCatching turns repository exceptions into a failure result. The generation check
            // after it leaves the coroutine without touching the list, isLoading or indicators
            // when the query changed meanwhile.
            runCatching {
                if (searchMode) repo.search(searchKey, page) else repo.listByQuery(currentOrderBy, page)
            }.also { if (generation != loadGeneration) return@launch }.onSuccess { (items, nextExists) ->
                val merged = if (page == 1) items else squareAdapter.currentItems() + items
                squareAdapter.updateItems(merged)
                hasNext = nextExists
                // A failed load leaves currentPage unchanged, so the next scroll retries the same
                // page.
                currentPage = page + 1
                // The empty view appears only when the merged list has no items.
                binding.emptyBooklistSquare.visibility = if (merged.isEmpty()) View.VISIBLE else View.GONE
            }.onFailure { error ->
                Toast.makeText(this@BookListSquareActivity, error.message ?: "加载失败", Toast.LENGTH_SHORT).show()
            }
            // Reached after both success and failure, but not after the stale-generation early
            // return.
            isLoading = false
            binding.swipeRefreshBookListSquare.isRefreshing = false
            binding.booklistSquareLoading.visibility = View.GONE
        }
    }
}
