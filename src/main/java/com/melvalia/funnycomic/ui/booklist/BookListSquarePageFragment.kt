/*
 * Shows book lists in a two-column staggered grid, fetched page by page from BookListRepository,
 * either by the orderBy argument or by a search keyword. Scrolling near the end calls loadMore,
 * while pull-to-refresh and search changes restart from page 1 through loadFirstPage. isLoading
 * allows one request at a time. loadGeneration marks which search state a request was started
 * under, so results from an outdated state are dropped and page 1 is reloaded.
 */
package com.melvalia.funnycomic.ui.booklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.databinding.FragmentBookListSquarePageBinding
import com.melvalia.funnycomic.util.applyAppRefreshColors
import kotlinx.coroutines.launch

class BookListSquarePageFragment : Fragment() {

    private var _binding: FragmentBookListSquarePageBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so code that runs after a request
     * finishes reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Requires the fragment to be built with newInstance; a missing argument throws on first
     * access.
     */
    private val orderBy: String by lazy { requireArguments().getString(ARG_ORDER_BY)!! }
    private val repo = BookListRepository()
    private var currentPage = 1
    private var hasNext = true
    private var isLoading = false
    private var searchKey: String = ""
    private var searchMode: Boolean = false
    /**
     * Bumped on every search change; a request compares its captured value against it to detect
     * results for an outdated search.
     */
    private var loadGeneration = 0

    private lateinit var squareAdapter: BookListSquareAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookListSquarePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        squareAdapter = BookListSquareAdapter(emptyList()) { id ->
            BookListDetailActivity.start(requireContext(), id)
        }
        val lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvSquarePage.layoutManager = lm
        binding.rvSquarePage.adapter = squareAdapter
        binding.rvSquarePage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasNext && !isLoading) {
                    // Takes the furthest position across both spans; with 20 items, a last
                    // position of 16 meets 20 - 4 and prefetches the next page.
                    val last = lm.findLastVisibleItemPositions(null).max()
                    if (last >= squareAdapter.itemCount - 4) loadMore()
                }
            }
        })
        binding.swipeRefreshSquarePage.applyAppRefreshColors()
        binding.swipeRefreshSquarePage.setOnRefreshListener { loadFirstPage() }
        loadFirstPage()
    }

    /** 当前 Fragment 是否处于搜索模式 */
    fun isSearching(): Boolean = searchMode

    /** 获取当前搜索关键词 */
    fun currentSearchKey(): String = if (searchMode) searchKey else ""

    /** 应用搜索关键词到本 Fragment，并重新加载第一页 */
    fun applySearch(key: String) {
        searchKey = key
        searchMode = true
        // Makes any in-flight request stale, so its result is discarded and page 1 reloads after
        // it finishes.
        loadGeneration++
        loadFirstPage()
    }

    /** 退出搜索模式，恢复列表 */
    fun exitSearch() {
        // Calling this when not searching does nothing and triggers no reload.
        if (!searchMode) return
        searchMode = false
        searchKey = ""
        loadGeneration++
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // A load is already in flight, so this refresh is dropped, not queued; a search change is
        // reloaded once that load finishes.
        // Only the spinners are cleared.
        if (isLoading) {
            _binding?.swipeRefreshSquarePage?.isRefreshing = false
            _binding?.squarePageLoading?.visibility = View.GONE
            return
        }
        currentPage = 1; hasNext = true
        // Clears the list first, so loadMore sees an empty adapter and may show the centre
        // spinner.
        squareAdapter.updateItems(emptyList())
        _binding?.emptySquarePage?.visibility = View.GONE
        loadMore()
    }

    private fun loadMore() {
        if (isLoading || !hasNext) return
        isLoading = true
        // Captures the page and generation before suspending, since both fields can change while
        // the request runs.
        val page = currentPage
        val gen = loadGeneration
        // The centre spinner is shown only for a blank first page that is not already showing the
        // pull-to-refresh indicator.
        if (page == 1 && squareAdapter.currentItems().isEmpty() &&
            !binding.swipeRefreshSquarePage.isRefreshing
        ) {
            binding.squarePageLoading.visibility = View.VISIBLE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching {
                if (searchMode) repo.search(searchKey, page)
                else repo.listByQuery(orderBy, page)
            }
            result.onSuccess { (list, has) ->
                if (_binding != null && gen == loadGeneration) {
                    // Page 2 returning 10 items after 20 existing ones gives 30 items and sets
                    // currentPage to 3.
                    val merged = if (page == 1) list else squareAdapter.currentItems() + list
                    squareAdapter.updateItems(merged)
                    hasNext = has
                    currentPage = page + 1
                    _binding?.emptySquarePage?.visibility =
                        if (merged.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            // The failure path does not compare generations, so a stale request's error is still
            // shown.
            result.onFailure { e ->
                if (_binding != null) Toast.makeText(requireContext(), e.message ?: "加载失败", Toast.LENGTH_SHORT).show()
            }
            // The flags are reset whether the request succeeded, failed or was discarded.
            isLoading = false
            _binding?.swipeRefreshSquarePage?.isRefreshing = false
            _binding?.squarePageLoading?.visibility = View.GONE
            // Restarts the reload that loadFirstPage dropped while this request was in flight.
            if (gen != loadGeneration && _binding != null) loadFirstPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView(); _binding = null
    }

    companion object {
        private const val ARG_ORDER_BY = "orderBy"
        /**
         * Passes orderBy through the arguments Bundle so the value survives when the fragment is
         * recreated.
         */
        fun newInstance(orderBy: String) = BookListSquarePageFragment().apply {
            arguments = Bundle().apply { putString(ARG_ORDER_BY, orderBy) }
        }
    }
}
