/*
 * Runs the audio drama search screen, which shows one of three panels at a time: the default panel
 * with history and hot-keyword chips, a suggestion list while the user types, and a paged
 * three-column result grid with a match banner above it. Each keystroke switches to the suggestion
 * panel and starts a 300 ms debounced suggestion fetch. Every submit path (the IME search key, a
 * chip, or a suggestion without a direct relation) goes through doSearch, which updates the
 * history and opens the results panel. The shared searchGeneration counter lets older search
 * coroutines finish without touching the UI. The paging fields are reset by showResultsState and
 * advanced by scroll-triggered loadMoreResults.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvalia.funnycomic.data.local.AudioSearchHistoryStore
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.dto.AssociateInfo
import com.melvalia.funnycomic.data.repository.AudioDramaSearchRepository
import com.melvalia.funnycomic.databinding.ActivityAudioDramaSearchBinding
import com.melvalia.funnycomic.ui.search.AssociateAdapter
import com.melvalia.funnycomic.widget.ChipTextView
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioDramaSearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAudioDramaSearchBinding
    private val repository = AudioDramaSearchRepository()

    /**
     * Most recent first, with no duplicates and at most five entries; doSearch may replace the
     * whole list when it trims it, which is why this is a var.
     */
    private var history = mutableListOf<String>()
    /**
     * The pending debounced suggestion fetch; it is cancelled on every keystroke, on clear and on
     * submit.
     */
    private var associateJob: Job? = null
    /**
     * True only while doSearch writes the search box itself, so the TextWatcher skips its
     * suggestion fetch and state switch for that write.
     */
    private var suppressAssociateFetch = false

    private lateinit var associateAdapter: AssociateAdapter

    // ---- 搜索结果相关 ----
    private lateinit var resultsAdapter: AudioDramaGridAdapter
    private var searchJob: Job? = null
    private var loadMoreJob: Job? = null
    private var matchJob: Job? = null
    private var currentQuery = ""
    /**
     * A value of 0 means no page has loaded yet; after that it holds the page number the server
     * reported, not the number that was requested.
     */
    private var currentPage = 0
    private var hasNextPage = false
    /**
     * Stops repeated scroll callbacks from starting a second load-more request while one is in
     * flight.
     */
    private var isLoadingMore = false
    private var searchGeneration = 0  // 每次提交搜索或切换状态时递增，旧任务据此判断自己是否应退场

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, so applyInsets must pad the top bar and the result list by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityAudioDramaSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置状态栏字色
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        // Must run before buildDefaultState, because the history chips are built from this list.
        history = loadHistory()

        applyInsets()
        setupTopBar()
        setupAssociates()
        setupResults()
        setupSearchInput()
        buildDefaultState()
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // 顶部工具栏预留状态栏高度
            binding.topBar.setPadding(binding.topBar.paddingLeft, sb.top,
                binding.topBar.paddingRight, binding.topBar.paddingBottom)
            // 结果列表底部预留导航栏高度
            binding.rvResults.setPadding(binding.rvResults.paddingLeft, binding.rvResults.paddingTop,
                binding.rvResults.paddingRight, nav.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun setupTopBar() {
        binding.btnCancel.setOnClickListener { finish() }
        binding.ivClear.setOnClickListener {
            // Cancelling first keeps a debounce that is already waiting from showing suggestions
            // after the box has been emptied.
            associateJob?.cancel()
            binding.etSearch.setText("")
            showDefaultState()
        }
    }

    private fun setupAssociates() {
        associateAdapter = AssociateAdapter { associate ->
            // 剥除 word 标签，再发起搜索
            val cleanKeyword = associate.key.toString()
                .replace(Regex("</?word>", RegexOption.IGNORE_CASE), "")
            // Check relation first - tapping associations should navigate to audio books
            if (associate.relationType == 0 && associate.relationId.isNotBlank()) {
                // Direct jump to detail page
                AudioDramaDetailActivity.start(this, associate.relationId)
            } else {
                doSearch(cleanKeyword)
            }
        }
        binding.rvAssociates.layoutManager = LinearLayoutManager(this)
        binding.rvAssociates.adapter = associateAdapter
    }

    private fun setupResults() {
        resultsAdapter = AudioDramaGridAdapter { drama ->
            AudioDramaDetailActivity.start(this, drama.id)
        }
        // 3列网格
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvResults.layoutManager = layoutManager
        binding.rvResults.adapter = resultsAdapter

        // 添加间距装饰
        binding.rvResults.addItemDecoration(GridSpacingDecoration(3, 8))

        // 滚动监听：加载更多
        binding.rvResults.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Ignores upward scrolls and scrolls with no movement, and does nothing while a
                // page is loading or when the server said there is no next page.
                if (dy <= 0 || isLoadingMore || !hasNextPage) return
                val manager = rv.layoutManager as? GridLayoutManager ?: return
                val lastVisible = manager.findLastVisibleItemPosition()
                val totalItems = manager.itemCount
                // Prefetches near the end: with 30 items, loading starts once the last visible
                // position reaches 24.
                if (lastVisible >= totalItems - 6) {
                    loadMoreResults()
                }
            }
        })
    }

    private fun setupSearchInput() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString()?.trim() ?: ""
                // Updated before the suppress check, so a programmatic write still shows or hides
                // the clear icon.
                binding.ivClear.isVisible = query.isNotEmpty()
                if (suppressAssociateFetch) return
                if (query.isEmpty()) {
                    associateJob?.cancel()
                    showDefaultState()
                } else {
                    // 输入有文字 → 切到 associate loading 态（在 debounce 前立即隐藏 defaultScroll）
                    showAssociateLoadingState()
                    associateJob?.cancel()
                    associateJob = lifecycleScope.launch {
                        // If another keystroke cancels this job during the delay, no request is
                        // sent for the older text.
                        delay(300)
                        val result = repository.getAssociations(query)
                        if (result.isSuccess) {
                            val associations = result.getOrThrow()
                            // Drops the response if the box text changed while the request was in
                            // flight, so suggestions always match what is typed.
                            if (binding.etSearch.text.toString().trim() == query) {
                                showAssociates(query, associations)
                            }
                        }
                        if (result.isFailure) {
                            if (binding.etSearch.text.toString().trim() == query) {
                                // On failure, and only if the text is unchanged, the screen falls
                                // back to the default panel.
                                hideAssociates(showDefault = true)
                            }
                        }
                    }
                }
            }
        })

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Passes the raw text; doSearch trims it and ignores blank input, but the key
                // press is consumed either way.
                doSearch(binding.etSearch.text.toString())
                true
            } else false
        }

        // 进入页面后自动弹键盘
        binding.etSearch.post {
            binding.etSearch.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun buildDefaultState() {
        buildHistoryChips()
        // History chips appear at once, while hot keywords arrive later; a failed request produces
        // an empty hot-word group, not an error.
        lifecycleScope.launch {
            val result = repository.getHotKeywords()
            if (result.isSuccess) {
                val keywords = result.getOrThrow()
                buildHotWordChips(keywords)
            }
            if (result.isFailure) {
                buildHotWordChips(emptyList())
            }
        }
    }

    private fun buildHistoryChips() {
        // Rebuilds the chips from the current history each time, so it is called again after every
        // change to the history.
        binding.cgHistory.removeAllViews()
        if (history.isEmpty()) {
            binding.llHistorySection.visibility = View.GONE
            binding.historyDivider.visibility = View.GONE
            return
        }
        binding.llHistorySection.visibility = View.VISIBLE
        binding.historyDivider.visibility = View.VISIBLE

        history.forEach { word ->
            val chip = ChipTextView(this).apply {
                text = word
                setOnClickListener {
                    doSearch(word)
                }
            }
            binding.cgHistory.addView(chip)
        }

        // Set again on every rebuild; the confirm action clears the list, saves it, and rebuilds,
        // which hides the now-empty section.
        binding.btnClearHistory.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("确认要删除所有的搜索历史记录吗？")
                .setPositiveButton("删除") { _, _ ->
                    history.clear()
                    saveHistory()
                    buildHistoryChips()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    private fun buildHotWordChips(words: List<String>) {
        // Clears the old chips first, so calling this twice does not duplicate them.
        binding.cgHotWords.removeAllViews()
        words.forEach { word ->
            val chip = ChipTextView(this).apply {
                text = word
                setOnClickListener {
                    doSearch(word)
                }
            }
            binding.cgHotWords.addView(chip)
        }
    }

    private fun doSearch(query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return

        // 关键词入口仅用于路由：取消 associate debounce + associate 列表
        associateJob?.cancel()
        // Hides only the suggestion panel; showResultsState below sets the other panels.
        hideAssociates(showDefault = false)

        // 隐藏键盘
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)

        // 同步搜索框；suppress 防止 afterTextChanged 触发
        suppressAssociateFetch = true
        binding.etSearch.setText(trimmed)
        binding.etSearch.setSelection(trimmed.length)
        suppressAssociateFetch = false

        // 更新历史记录
        history.remove(trimmed)
        history.add(0, trimmed)
        if (history.size > 5) {
            history = history.take(5).toMutableList()
        }
        saveHistory()

        // 切到结果态：隐藏其它，显示结果 container
        showResultsState(trimmed)
    }

    /**
     * Resets paging and clears the grid, then starts the page-1 search and the match request in
     * parallel.
     */
    private fun showResultsState(query: String) {
        binding.defaultScroll.visibility = View.GONE
        binding.associateContainer.visibility = View.GONE
        binding.resultsContainer.visibility = View.VISIBLE
        binding.tvResultsHeader.text = "正在搜索 \"$query\"…"

        // 重置分页状态
        currentQuery = query
        currentPage = 0
        hasNextPage = false
        isLoadingMore = false
        // Cancelled so a load-more response for the previous query cannot append to the new
        // results.
        loadMoreJob?.cancel()
        resultsAdapter.updateItems(emptyList())

        // 新一轮搜索：bump generation，旧任务自动失效
        searchJob?.cancel()
        // Captured by the coroutine and compared after the network call, because a state switch
        // can happen while the request is in flight.
        val gen = ++searchGeneration

        // 显示搜索加载 overlay
        showSearchLoading(true)

        // 启动搜索结果 job
        searchJob = lifecycleScope.launch {
            val result = repository.searchAudioDramas(query, 1)
            if (result.isSuccess) {
                // After a state switch the job exits without writing, even if the result arrived
                // before it was cancelled.
                if (gen != searchGeneration) return@launch
                val page = result.getOrThrow()
                currentPage = page.page
                hasNextPage = page.hasNext
                binding.tvResultsHeader.text =
                    if (page.items.isEmpty()) "搜索 \"$query\" 暂无结果" else "搜索 \"$query\" 的结果"
                resultsAdapter.updateItems(page.items)
            }
            val e = result.exceptionOrNull()
            // A failed search shows the error message in the header and leaves the grid empty.
            if (e != null) {
                if (gen != searchGeneration) return@launch
                binding.tvResultsHeader.text = "搜索失败：${e.message}"
            }
            // Only the current generation hides the overlay, so an older job cannot hide the
            // overlay of a newer search.
            if (gen == searchGeneration) showSearchLoading(false)
        }

        // 启动匹配横幅 job（与搜索并行）
        hideMatchBanner()
        // This runs in parallel with the search and does not check the generation. Cancelling it
        // in hideMatchBanner keeps an older query's banner from appearing.
        matchJob = lifecycleScope.launch {
            val result = repository.matchAudioDrama(query)
            if (result.isSuccess) {
                val dramas = result.getOrThrow()
                // An empty match list leaves the banner hidden.
                if (dramas.isNotEmpty()) {
                    showMatchBanner(dramas)
                }
            }
        }
    }

    /**
     * A single match opens its detail page when tapped, and several matches open a bottom sheet;
     * the label shows the count, so 3 matches read "查看(3)".
     */
    private fun showMatchBanner(dramas: List<AudioDrama>) {
        val firstDrama = dramas.first()
        binding.tvMatchTitle.text = firstDrama.title
        binding.tvMatchAction.text = if (dramas.size > 1) "查看(${dramas.size})" else "查看"

        binding.cardMatchBanner.setOnClickListener {
            if (dramas.size == 1) {
                AudioDramaDetailActivity.start(this, firstDrama.id)
            } else {
                showMatchBottomSheet(dramas)
            }
        }

        binding.btnMatchDismiss.setOnClickListener {
            hideMatchBanner()
        }

        // 从顶部动画滑入
        if (binding.cardMatchBanner.visibility == View.VISIBLE) return
        binding.cardMatchBanner.visibility = View.VISIBLE
        // Slides in from the card's height above its position, or from at least 120 px, for
        // example when the card has not been laid out and reports a height of 0.
        val buffer = binding.cardMatchBanner.height.toFloat().coerceAtLeast(120f)
        val fromY = TranslateAnimation(0f, 0f, -buffer, 0f).apply {
            duration = 280
            interpolator = DecelerateInterpolator()
        }
        binding.cardMatchBanner.startAnimation(fromY)
    }

    /**
     * Builds the sheet in code: a bold centered title above a three-column grid of the matched
     * dramas; tapping an item closes the sheet and then opens that item's detail page.
     */
    private fun showMatchBottomSheet(dramas: List<AudioDrama>) {
        val sheet = BottomSheetDialog(this)
        // Captured because inside the apply blocks below, this refers to the view being built.
        val context = this
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setPadding(0, dpToPx(8), 0, dpToPx(16))

        val title = TextView(this).apply {
            text = "精准匹配结果"
            textSize = 16f
            setTextColor(Color.parseColor("#1A1A1A"))
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            setPadding(0, dpToPx(12), 0, dpToPx(12))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        linearLayout.addView(title)

        val rv = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = AudioDramaGridAdapter { drama ->
                sheet.dismiss()
                AudioDramaDetailActivity.start(context, drama.id)
            }.also { it.updateItems(dramas) }
            addItemDecoration(GridSpacingDecoration(3, 8))
            setPadding(dpToPx(12), 0, dpToPx(12), 0)
            // Lets the grid's items draw into the side padding while they scroll.
            clipToPadding = false
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        linearLayout.addView(rv)

        sheet.setContentView(linearLayout)
        sheet.show()
    }

    private fun hideMatchBanner() {
        // Also cancels a match request still in flight, so a banner for a query the user has left
        // cannot appear.
        matchJob?.cancel()
        binding.cardMatchBanner.clearAnimation()
        binding.cardMatchBanner.visibility = View.GONE
    }

    private fun loadMoreResults() {
        if (isLoadingMore || !hasNextPage) return
        // Requests the page after the last one the server reported, using currentQuery rather than
        // the box text, which may have been edited since.
        val nextPage = currentPage + 1
        isLoadingMore = true
        resultsAdapter.setLoading(true)
        loadMoreJob?.cancel()
        loadMoreJob = lifecycleScope.launch {
            val result = repository.searchAudioDramas(currentQuery, nextPage)
            if (result.isSuccess) {
                val page = result.getOrThrow()
                currentPage = page.page
                hasNextPage = page.hasNext
                resultsAdapter.setLoading(false)
                resultsAdapter.appendItems(page.items)
            }
            // A failure keeps hasNextPage, so the next qualifying scroll retries the same page.
            if (result.isFailure) {
                resultsAdapter.setLoading(false)
            }
            // Not reached if the job is cancelled, so showResultsState and showDefaultState reset
            // this flag themselves.
            isLoadingMore = false
        }
    }

    private fun showDefaultState() {
        // 状态切换：让旧 search job 因 generation 不匹配而退场
        searchGeneration++
        searchJob?.cancel()
        loadMoreJob?.cancel()
        isLoadingMore = false
        showSearchLoading(false)
        binding.associateContainer.visibility = View.GONE
        binding.defaultScroll.visibility = View.VISIBLE
        binding.resultsContainer.visibility = View.GONE
        hideMatchBanner()
        buildHistoryChips()
    }

    /**
     * Hides the results and the banner when typing starts; the suggestion list is emptied until
     * the debounced fetch returns.
     */
    private fun showAssociateLoadingState() {
        // 输入新文字 → 切到 associate loading 态：隐藏结果，并立即隐藏默认块区（避免等 300ms debounce）
        searchGeneration++
        searchJob?.cancel()
        showSearchLoading(false)
        hideMatchBanner()
        binding.defaultScroll.visibility = View.GONE
        binding.resultsContainer.visibility = View.GONE
        binding.associateContainer.visibility = View.VISIBLE
        associateAdapter.submitList(emptyList(), binding.etSearch.text.toString().trim())
    }

    private fun showAssociates(keyword: String, associates: List<AssociateInfo>) {
        // An empty suggestion list is handled like a failure and returns the screen to the default
        // panel.
        if (associates.isEmpty()) {
            hideAssociates(showDefault = true)
            return
        }
        // 保险：任何进入 associate 展示的路径都先隐藏默认块区
        binding.defaultScroll.visibility = View.GONE
        binding.resultsContainer.visibility = View.GONE
        binding.associateContainer.visibility = View.VISIBLE
        associateAdapter.submitList(associates, keyword)
    }

    /**
     * With the default false, only the suggestion panel is hidden; true also brings back the
     * default panel and hides the loading overlay.
     */
    private fun hideAssociates(showDefault: Boolean = false) {
        binding.associateContainer.visibility = View.GONE
        // 清空 associate 列表，下次进入 associate 态时不会先闪现旧条目
        associateAdapter.submitList(emptyList(), "")
        if (showDefault) {
            // 隐藏 associate → 回到默认块区；同时收掉 loading overlay 防残留
            showSearchLoading(false)
            binding.defaultScroll.visibility = View.VISIBLE
            binding.resultsContainer.visibility = View.GONE
        }
    }

    private fun showSearchLoading(show: Boolean) {
        binding.searchLoadingOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun loadHistory(): MutableList<String> =
        AudioSearchHistoryStore.load(this)

    private fun saveHistory() {
        AudioSearchHistoryStore.save(this, history)
    }

    /**
     * Truncates toward zero: 8 dp at a density of 2.75 gives 22 px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    companion object {
        fun start(context: Context) {
            // Starts the screen without extras; the search box begins empty and the keyboard opens
            // automatically.
            val intent = Intent(context, AudioDramaSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
