/*
 * Runs the comic search screen, which switches between three panels: a default view, a suggestion
 * list and a results grid. The default view holds saved history chips, hot keywords and a
 * two-column ranked list of hot comics. Typing shows suggestions after a 300 ms pause. Submitting
 * a query does two things at once: it searches comics into a three-column grid, and it runs an
 * exact-match lookup that slides in a banner. Shared state ties these together. searchGeneration
 * stops stale search results from reaching the screen, suppressAssociateFetch mutes the text
 * watcher while the code sets the text itself, and each job is cancelled before it is replaced.
 */
package com.melvalia.funnycomic.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.SearchHistoryStore
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.model.HotBook
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.data.repository.SearchRepository
import com.melvalia.funnycomic.databinding.ActivitySearchBinding
import com.melvalia.funnycomic.databinding.ItemHotComicBinding
import com.melvalia.funnycomic.ui.author.AuthorWorksActivity
import com.melvalia.funnycomic.ui.common.adapter.ComicGridAdapter
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.widget.ChipTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchBinding

    /**
     * One repository instance per activity; every network call on this screen goes through it.
     */
    private val searchRepository = SearchRepository()
    /**
     * Search history, most recent first and capped at five entries by doSearch. It is written back
     * to SearchHistoryStore after every change.
     */
    private var history = mutableListOf<String>()
    /**
     * Each job slot holds at most one running coroutine of its kind, because callers cancel the
     * old job before assigning a new one.
     */
    private var searchJob: Job? = null
    private var matchJob: Job? = null
    private var associateJob: Job? = null
    private lateinit var associateAdapter: AssociateAdapter
    /**
     * True only while doSearch writes the submitted query into the field, so the text watcher does
     * not start a suggestion fetch for it.
     */
    private var suppressAssociateFetch = false
    /**
     * Bumped for every new search and whenever the screen leaves the results view. A search
     * coroutine keeps its own copy and only touches the UI if the value is unchanged. Example:
     * searching "a" takes token 1; typing then bumps the value to 2, so the late "a" result is
     * ignored.
     */
    private var searchGeneration = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window draws behind the system bars, so applyInsets has to add the bar sizes as
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 状态栏文字深色
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        // History is loaded before buildDefaultState, which reads it to build the chips.
        history = SearchHistoryStore.load(this)

        // The order matters: associateAdapter is lateinit and must be assigned in setupAssociates
        // before the text watcher can call showAssociateLoadingState.
        applyInsets()
        setupTopBar()
        setupAssociates()
        setupSearchInput()
        buildDefaultState()
    }

    private fun applyInsets() {
        // Runs on every insets dispatch, so the padding follows rotation and bar changes.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // 顶部栏推到状态栏下方
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                statusBars.top,
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            // 底部导航栏 padding
            binding.rvResults.setPadding(
                binding.rvResults.paddingLeft,
                binding.rvResults.paddingTop,
                binding.rvResults.paddingRight,
                navBars.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun setupTopBar() {
        // Tapping btnSearch finishes the activity; a search is submitted through the keyboard's
        // search action instead.
        binding.btnSearch.setOnClickListener { finish() }
    }

    private fun setupAssociates() {
        // Suggestion taps are routed to handleAssociateClick, which decides between author page,
        // detail page or plain search.
        associateAdapter = AssociateAdapter { associate -> handleAssociateClick(associate) }
        binding.rvAssociates.layoutManager = LinearLayoutManager(this)
        binding.rvAssociates.adapter = associateAdapter
    }

    // ── 输入监听 ─────────────────────────────────────────────────────────────

    private fun setupSearchInput() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text is trimmed, so input that is only whitespace counts as empty.
                val text = s?.toString()?.trim().orEmpty()
                binding.ivClear.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                // The clear icon is updated even while suppressed; only the suggestion logic is
                // skipped.
                if (suppressAssociateFetch) {
                    return
                }
                if (text.isEmpty()) {
                    associateJob?.cancel()
                    showDefaultState()
                } else {
                    // This shows the suggestion panel with an empty list at once and invalidates
                    // any running search before the debounced fetch starts.
                    showAssociateLoadingState()
                    associateJob?.cancel()
                    // Each keystroke cancels the previous job, so the network call only happens
                    // once typing pauses for 300 ms.
                    associateJob = lifecycleScope.launch {
                        // 输入防抖
                        delay(300)
                        val result = searchRepository.getAssociations(text)
                        result.onSuccess { associates ->
                            if (binding.etSearch.text.toString().trim() == text) {
                                showAssociates(text, associates)
                            }
                        }
                        result.onFailure {
                            if (binding.etSearch.text.toString().trim() == text) {
                                // On failure the screen falls back to the default view, not an
                                // empty suggestion panel.
                                hideAssociates(showDefault = true)
                            }
                        }
                    }
                }
            }
        })

        binding.ivClear.setOnClickListener {
            associateJob?.cancel()
            // Setting empty text also re-enters the watcher, which cancels the job and shows the
            // default state before the explicit call below.
            binding.etSearch.setText("")
            showDefaultState()
        }

        // Only the search action is consumed; other editor actions keep their default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(binding.etSearch.text.toString())
                true
            } else false
        }

        // Posting runs this after the current layout pass, once the field is attached, so the
        // focus request and keyboard request have a window to act on.
        binding.etSearch.post {
            binding.etSearch.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // ── 默认状态构建 ─────────────────────────────────────────────────────────

    private fun buildDefaultState() {
        // History chips come from memory right away. Hot words and hot comics load in two
        // independent coroutines that may finish in either order. A failure renders an empty list,
        // which clears that section.
        buildHistoryChips()

        lifecycleScope.launch {
            val result = searchRepository.getHotKeywords()
            result.onSuccess { buildHotWordChips(it) }
            result.onFailure { buildHotWordChips(emptyList()) }
        }
        lifecycleScope.launch {
            val result = searchRepository.getHotComics()
            result.onSuccess { buildHotComics(it) }
            result.onFailure { buildHotComics(emptyList()) }
        }
    }

    private fun buildHistoryChips() {
        // The chips are rebuilt from scratch each call. With no history, both the section and its
        // divider are hidden.
        binding.cgHistory.removeAllViews()
        if (history.isEmpty()) {
            binding.llHistorySection.visibility = View.GONE
            binding.historyDivider.visibility = View.GONE
            return
        }
        binding.llHistorySection.visibility = View.VISIBLE
        binding.historyDivider.visibility = View.VISIBLE

        history.forEach { item ->
            val chip = ChipTextView(this)
            chip.text = item
            chip.setOnClickListener { doSearch(item) }
            binding.cgHistory.addView(chip)
        }

        // The listener is reassigned on every rebuild, which replaces the previous one.
        binding.btnClearHistory.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("确认要删除所有的搜索历史记录吗？")
                .setPositiveButton("删除") { _, _ ->
                    history.clear()
                    // The history is persisted as empty, and the rebuild then hides the history
                    // section.
                    SearchHistoryStore.save(this, history)
                    buildHistoryChips()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    private fun buildHotWordChips(words: List<String>) {
        // The old chips are removed first, so repeated loads do not stack.
        binding.cgHotWords.removeAllViews()
        words.forEach { word ->
            val chip = ChipTextView(this)
            chip.text = word
            chip.setOnClickListener { doSearch(word) }
            binding.cgHotWords.addView(chip)
        }
    }

    private fun buildHotComics(books: List<HotBook>) {
        binding.llHotComics.removeAllViews()
        val radius = dpToPx(6)

        // Books are paired into rows. Example: five books give rows of 2, 2 and 1, and the last
        // row gets a spacer.
        books.chunked(2).forEachIndexed { rowIndex, row ->
            val rowLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            row.forEachIndexed { colIndex, book ->
                val itemBinding = ItemHotComicBinding.inflate(
                    android.view.LayoutInflater.from(this),
                    rowLayout,
                    false
                )

                // 排名序号
                val rank = rowIndex * 2 + colIndex + 1
                // The rank is derived from position. Example: rowIndex 2, colIndex 1 gives 2*2+1+1
                // = 6.
                itemBinding.tvRank.text = rank.toString()
                // Ranks 1 to 3 each get their own color; every later rank shares one.
                itemBinding.tvRank.setTextColor(
                    when (rank) {
                        1 -> Color.parseColor("#E8612B")
                        2 -> Color.parseColor("#E8952B")
                        3 -> Color.parseColor("#E8C82B")
                        else -> Color.parseColor("#BBBBBB")
                    }
                )

                // The same coverUrl is passed to both the load and the target helper, so the
                // fallback path can retry with it.
                Glide.with(this)
                    .loadImageWithRouteFallback(book.coverUrl)
                    .placeholder(R.drawable.scaled_placeholder)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(radius)))
                    .intoCoverWithFallback(itemBinding.ivCover, book.coverUrl)

                itemBinding.tvTitle.text = book.title
                itemBinding.tvCategory.text = book.category

                // 右列加左间距
                if (colIndex % 2 == 0) {
                    // colIndex is only 0 or 1 within a pair, so the left item gets zero start
                    // padding and the right item gets 12 pixels.
                    itemBinding.root.setPaddingRelative(0, itemBinding.root.paddingTop, itemBinding.root.paddingEnd, itemBinding.root.paddingBottom)
                } else {
                    itemBinding.root.setPaddingRelative(12, itemBinding.root.paddingTop, itemBinding.root.paddingEnd, itemBinding.root.paddingBottom)
                }

                itemBinding.root.setOnClickListener {
                    ComicDetailActivity.start(this, book.id)
                }

                // Zero width with weight 1 splits the row evenly between its two slots.
                rowLayout.addView(
                    itemBinding.root,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                )
            }

            // 单数行补空位
            if (row.size == 1) {
                // The spacer takes the second half of a lone row, so its single item keeps half
                // the width instead of stretching.
                val spacer = android.view.View(this)
                rowLayout.addView(
                    spacer,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                )
            }

            binding.llHotComics.addView(rowLayout)
        }
    }

    // ── 搜索逻辑 ─────────────────────────────────────────────────────────────

    private fun doSearch(query: String) {
        val trimmed = query.trim()
        // Blank queries, including chip text that trims to empty, do nothing.
        if (trimmed.isEmpty()) return

        // A pending suggestion fetch is cancelled so it cannot reopen the suggestion panel over
        // the results.
        associateJob?.cancel()
        hideAssociates()

        // 隐藏软键盘
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)

        // afterTextChanged runs synchronously inside setText, so resetting the flag right after it
        // is enough to skip exactly this one change.
        suppressAssociateFetch = true
        binding.etSearch.setText(trimmed)
        binding.etSearch.setSelection(trimmed.length)
        suppressAssociateFetch = false

        // 更新历史
        history.remove(trimmed)
        // Move-to-front without duplicates. Example: [a, b, c], searching b, gives [b, a, c]; a
        // sixth distinct query drops the oldest entry.
        history.add(0, trimmed)
        if (history.size > 5) history = history.take(5).toMutableList()
        SearchHistoryStore.save(this, history)

        showResultsState(trimmed)
    }

    private fun showResultsState(query: String) {
        binding.defaultScroll.visibility = View.GONE
        binding.associateContainer.visibility = View.GONE
        binding.resultsContainer.visibility = View.VISIBLE
        // This header stays until this search's own result arrives, or is replaced by a newer one.
        binding.tvResultsHeader.text = "正在搜索 \"$query\"…"

        // 隐藏匹配横幅
        hideMatchBanner()

        // 并发搜索结果 + 精准匹配
        searchJob?.cancel()
        // Increment first, then capture, so this coroutine owns the newest token.
        val searchToken = ++searchGeneration
        showSearchLoading(true)
        searchJob = lifecycleScope.launch {
            val result = searchRepository.searchComics(query)
            // A newer search or a state change has happened since launch; this result is discarded
            // without touching the UI.
            if (searchToken != searchGeneration) return@launch

            result.onSuccess { comics ->
                binding.tvResultsHeader.text = "搜索 \"$query\" 的结果 · ${comics.size} 部"
                val adapter = ComicGridAdapter(comics) { comic ->
                    ComicDetailActivity.start(this@SearchActivity, comic.id)
                }
                // The layout manager and adapter are replaced on each search. The spacing
                // decoration is added only once, because added decorations accumulate.
                binding.rvResults.layoutManager = GridLayoutManager(this@SearchActivity, 3)
                binding.rvResults.adapter = adapter
                if (binding.rvResults.itemDecorationCount == 0) {
                    binding.rvResults.addItemDecoration(GridHorizontalSpacingDecoration(35))
                }
            }
            result.onFailure { e ->
                if (searchToken != searchGeneration) return@launch
                binding.tvResultsHeader.text = "搜索失败：${e.message}"
            }
            // Only the latest search hides the overlay; otherwise whoever bumped the generation
            // controls it.
            if (searchToken == searchGeneration) {
                showSearchLoading(false)
            }
        }

        // The match lookup has no generation check. hideMatchBanner, called above, is what cancels
        // it when the view changes.
        matchJob?.cancel()
        matchJob = lifecycleScope.launch {
            val matchResult = searchRepository.matchComic(query)
            // A failure or an empty list leaves the banner hidden.
            matchResult.onSuccess { comics ->
                if (comics.isNotEmpty()) showMatchBanner(comics)
            }
        }
    }

    private fun showMatchBanner(comics: List<Comic>) {
        // The first entry is treated as the best match for the title and for the single-result
        // tap.
        val best = comics.first()
        binding.tvMatchTitle.text = best.title
        // The action label shows the count only when there is more than one match.
        binding.tvMatchAction.text = if (comics.size > 1) "查看(${comics.size})" else "查看"

        // The listeners are rebound on every call, so they act on the latest list.
        binding.cardMatchBanner.setOnClickListener {
            if (comics.size == 1) {
                ComicDetailActivity.start(this, best.id)
            } else {
                showMatchBottomSheet(comics)
            }
        }
        binding.btnMatchDismiss.setOnClickListener { hideMatchBanner() }

        // If the banner is already showing, only its text and listeners are refreshed and the
        // slide-in is not replayed.
        if (binding.cardMatchBanner.visibility == View.VISIBLE) return
        binding.cardMatchBanner.visibility = View.VISIBLE
        // Unary minus applies after coerceAtLeast, so the banner starts max(height, 120) pixels
        // above its place. Example: height 0 before first layout gives -120; height 200 gives
        // -200.
        val from = -binding.cardMatchBanner.height.toFloat().coerceAtLeast(120f)
        TranslateAnimation(0f, 0f, from, 0f).apply {
            duration = 280
            interpolator = DecelerateInterpolator()
            binding.cardMatchBanner.startAnimation(this)
        }
    }

    private fun showMatchBottomSheet(comics: List<Comic>) {
        // The sheet and its contents are built in code on every open.
        val dialog = BottomSheetDialog(this)
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dpToPx(8), 0, dpToPx(16))
        }
        val title = android.widget.TextView(this).apply {
            text = "精准匹配结果"
            textSize = 16f
            setTextColor(Color.parseColor("#1A1A1A"))
            setTypeface(null, android.graphics.Typeface.BOLD)
            gravity = Gravity.CENTER
            setPadding(0, dpToPx(12), 0, dpToPx(12))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        container.addView(title)

        val rv = androidx.recyclerview.widget.RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@SearchActivity, 3)
            adapter = ComicGridAdapter(comics) { comic ->
                dialog.dismiss()
                ComicDetailActivity.start(this@SearchActivity, comic.id)
            }
            addItemDecoration(GridHorizontalSpacingDecoration(35))
            setPadding(dpToPx(12), 0, dpToPx(12), 0)
            // Letting items draw into the side padding keeps the grid inset without clipping items
            // at the edges.
            clipToPadding = false
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        container.addView(rv)

        dialog.setContentView(container)
        dialog.show()
    }

    private fun hideMatchBanner() {
        // Cancelling here stops a pending match result from bringing the banner back.
        matchJob?.cancel()
        // A running slide animation is cleared so the GONE visibility takes effect at once.
        binding.cardMatchBanner.clearAnimation()
        binding.cardMatchBanner.visibility = View.GONE
    }

    private fun showDefaultState() {
        // The generation is bumped so an in-flight search cannot write the header or toggle the
        // overlay after leaving results.
        searchGeneration++
        searchJob?.cancel()
        showSearchLoading(false)
        binding.associateContainer.visibility = View.GONE
        binding.defaultScroll.visibility = View.VISIBLE
        binding.resultsContainer.visibility = View.GONE
        hideMatchBanner()
        // History is rebuilt so searches made since the last build show up as chips.
        buildHistoryChips()
    }

    private fun showAssociateLoadingState() {
        searchGeneration++
        searchJob?.cancel()
        showSearchLoading(false)
        hideMatchBanner()
        binding.defaultScroll.visibility = View.GONE
        binding.resultsContainer.visibility = View.GONE
        binding.associateContainer.visibility = View.VISIBLE
        // An empty list is submitted along with the current keyword while the debounced fetch is
        // pending.
        associateAdapter.submitList(emptyList(), binding.etSearch.text.toString().trim())
    }

    private fun showAssociates(keyword: String, associates: List<com.melvalia.funnycomic.data.network.dto.AssociateInfo>) {
        // No suggestions means the default view is shown instead of an empty panel.
        if (associates.isEmpty()) {
            hideAssociates(showDefault = true)
            return
        }
        binding.defaultScroll.visibility = View.GONE
        binding.resultsContainer.visibility = View.GONE
        binding.associateContainer.visibility = View.VISIBLE
        associateAdapter.submitList(associates, keyword)
    }

    /**
     * doSearch calls this with showDefault false because showResultsState sets the panels itself
     * right after.
     */
    private fun hideAssociates(showDefault: Boolean = false) {
        binding.associateContainer.visibility = View.GONE
        associateAdapter.submitList(emptyList(), "")
        if (showDefault) {
            showSearchLoading(false)
            binding.defaultScroll.visibility = View.VISIBLE
            binding.resultsContainer.visibility = View.GONE
        }
    }

    private fun handleAssociateClick(associate: com.melvalia.funnycomic.data.network.dto.AssociateInfo) {
        val keyword = cleanAssociateKeyword(associate.key)
        // relationType 1 with an id opens the author's works; any other id opens the comic detail;
        // no id falls back to a plain search on the cleaned keyword.
        when {
            associate.relationType == 1 && associate.relationId.isNotBlank() -> {
                AuthorWorksActivity.start(this, associate.relationId, keyword)
            }
            associate.relationId.isNotBlank() -> {
                ComicDetailActivity.start(this, associate.relationId)
            }
            else -> doSearch(keyword)
        }
    }

    private fun cleanAssociateKeyword(value: String): String {
        // Removes opening and closing word tags in any letter case. Example: "<word>One</word>
        // Piece" becomes "One Piece".
        return value.replace(Regex("</?word>", RegexOption.IGNORE_CASE), "")
    }

    private fun showSearchLoading(show: Boolean) {
        binding.searchLoadingOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Converts dp to pixels and truncates the result. Example: 6 dp at density 2.75 gives 16.5,
     * which becomes 16 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
