/*
 * Runs the home screen: a search header, a horizontal row of category tabs and a ViewPager2 of
 * HomeTabPageFragment pages, all fed by HomeViewModel. Server tabs from vm.tabs become pages, the
 * first one as the recommend page, followed by the fixed new-books and updates pages. buildPages
 * rebuilds the pager and the tab row together and keeps the user on the same page by key.
 * Selecting a page restyles the tabs, marks the new or update badge read and scrolls the tab into
 * view; a badge change only restyles. Pull-to-refresh reloads only what the current page shows,
 * plus the tab list, and stops the spinner when all of those jobs end.
 */
package com.melvalia.funnycomic.ui.home

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.dto.HomeTabDto
import com.melvalia.funnycomic.databinding.FragmentHomeBinding
import com.melvalia.funnycomic.ui.search.SearchActivity
import com.melvalia.funnycomic.util.applyAppRefreshColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * 首页 Tab：顶部搜索栏与分类 Tab（服务端 Tab + 固定的「新书」「更新」），
 * 每个 Tab 是一页 HomeTabPageFragment，下拉刷新当前页。
 */
class HomeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view is gone.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so the loaded tabs and badges survive a rebuilt view; lazy, so it
     * is created on first use.
     */
    private val vm by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }

    /** The pages in pager order; rebuilt when the server tabs arrive. */
    private var pages: List<HomePage> = emptyList()
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Kept so that onDestroyView can unregister it from the pager.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 处理顶部安全区域
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerOverlay) { header, insets ->
            header.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // The insets are passed on unconsumed, so other views still receive them.
            insets
        }

        // The bar, the field and the icon each open search, so any tap in the header lands there.
        binding.searchBarContainer.setOnClickListener { SearchActivity.start(requireContext()) }
        binding.etSearch.setOnClickListener { SearchActivity.start(requireContext()) }
        binding.ivSearchIcon.setOnClickListener { SearchActivity.start(requireContext()) }

        pagerAdapter = PagerAdapter()
        binding.vpContent.adapter = pagerAdapter
        pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        }
        binding.vpContent.registerOnPageChangeCallback(pageCallback!!)

        binding.swipeRefreshHome.applyAppRefreshColors()
        // The pager itself never scrolls vertically, so the current page's scroll view decides
        // whether a pull refreshes.
        binding.swipeRefreshHome.setOnChildScrollUpCallback { _, _ -> currentPageFragment()?.canScrollUp() == true }
        binding.swipeRefreshHome.setOnRefreshListener { refreshCurrentPage() }

        // These observers are tied to the view's lifecycle and are removed when the view is
        // destroyed.
        vm.tabs.observe(viewLifecycleOwner) { tabs -> buildPages(tabs) }
        // A badge change only restyles the tabs; the pages themselves are left untouched.
        vm.badgeState.observe(viewLifecycleOwner) { updateTabStyles(binding.vpContent.currentItem) }

        // Fixed pages are shown before the tab list arrives.
        if (vm.tabs.value == null) buildPages(emptyList())
        // These loads run concurrently; each call returns a Job, which is what refreshCurrentPage
        // waits on.
        vm.loadTabs()
        vm.loadBanners()
        vm.loadNewComics()
        vm.loadUpdatedComics()
        vm.loadTips()
    }

    override fun onResume() {
        super.onResume()
        // Unread messages reload every time the screen comes back into view.
        vm.loadUnreadMessages()
    }

    private fun buildPages(tabs: List<HomeTabDto>) {
        // The first server tab is the recommend page; without server tabs one recommend page is
        // still shown. 「新书」「更新」 always come last.
        val serverPages = tabs.mapIndexed { index, tab ->
            HomePage(if (index == 0) HomeTabPageFragment.KIND_RECOMMEND else HomeTabPageFragment.KIND_GROUPS, tab.id, tab.name)
        }.ifEmpty { listOf(HomePage(HomeTabPageFragment.KIND_RECOMMEND, "", "推荐")) }
        val newPages = serverPages +
            HomePage(HomeTabPageFragment.KIND_NEW, "", "新书") +
            HomePage(HomeTabPageFragment.KIND_UPDATE, "", "更新")
        // After a view rebuild, pages may still match while the new tab row is empty; the
        // child-count check forces a rebuild in that case.
        if (newPages == pages && binding.llCategoryTabs.childCount > 0) return
        // Keeps the user on the same page (by key) when the list changes.
        val currentKey = pages.getOrNull(binding.vpContent.currentItem)?.key
        pages = newPages
        // Redraws all pages; the id overrides in PagerAdapter decide which existing fragments are
        // kept.
        pagerAdapter.notifyDataSetChanged()
        buildTabViews()
        // Example: the user is on a server tab at index 1 and a reload moves it to index 2, so
        // target is 2. If its key is gone, the pager falls back to index 0.
        val target = pages.indexOfFirst { it.key == currentKey }.takeIf { it >= 0 } ?: 0
        binding.vpContent.setCurrentItem(target, false)
        updateTabStyles(target)
    }

    private fun buildTabViews() {
        binding.llCategoryTabs.removeAllViews()
        pages.forEachIndexed { index, page ->
            val tabView: View = when (page.kind) {
                // Image tabs hold the picture as child 0, the badge dot as child 1 and the name as
                // child 2; updateTabStyles relies on the first two positions.
                HomeTabPageFragment.KIND_NEW, HomeTabPageFragment.KIND_UPDATE -> FrameLayout(requireContext()).apply {
                    setPadding(dp(10), 0, dp(10), 0)
                    addView(ImageView(requireContext()).apply {
                        adjustViewBounds = true
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, dp(22), Gravity.CENTER
                        )
                    })
                    // 角标：有未看过的新书 / 更新时显示
                    addView(View(requireContext()).apply {
                        setBackgroundResource(R.drawable.bg_home_badge_new)
                        visibility = View.GONE
                        translationZ = 1f // stays above the word
                        layoutParams = FrameLayout.LayoutParams(dp(7), dp(7), Gravity.TOP or Gravity.END).apply {
                            topMargin = dp(8)
                        }
                    })
                    addView(TextView(requireContext()).apply {
                        text = page.name
                        textSize = 12f
                        setTextColor(Color.parseColor("#333333"))
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                        )
                    })
                }
                else -> TextView(requireContext()).apply {
                    text = page.name
                    gravity = Gravity.CENTER
                    setPadding(dp(10), 0, dp(10), 0)
                }
            }
            tabView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A tap jumps straight to the page without the swipe animation; onPageSelected then
            // restyles the tabs.
            tabView.setOnClickListener { binding.vpContent.setCurrentItem(index, false) }
            binding.llCategoryTabs.addView(tabView)
        }
    }

    private fun onPageChanged(position: Int) {
        updateTabStyles(position)
        // Opening the new-books or updates page counts that page's badge as read.
        when (pages.getOrNull(position)?.kind) {
            HomeTabPageFragment.KIND_NEW -> vm.markNewBooksRead()
            HomeTabPageFragment.KIND_UPDATE -> vm.markUpdatesRead()
        }
        // Keeps the selected tab in view.
        binding.llCategoryTabs.getChildAt(position)?.let { tab ->
            binding.hsvCategoryTabs.smoothScrollTo((tab.left - dp(40)).coerceAtLeast(0), 0)
        }
    }

    private fun updateTabStyles(selected: Int) {
        // Falls back to a default state when no badge data has arrived yet.
        val badge = vm.badgeState.value ?: HomeTabBadgeState()
        pages.forEachIndexed { index, page ->
            val tabView = binding.llCategoryTabs.getChildAt(index) ?: return@forEachIndexed
            val isSelected = index == selected
            when (page.kind) {
                HomeTabPageFragment.KIND_NEW, HomeTabPageFragment.KIND_UPDATE -> {
                    val frame = tabView as FrameLayout
                    val isNew = page.kind == HomeTabPageFragment.KIND_NEW
                    (frame.getChildAt(0) as ImageView).setImageResource(
                        when {
                            isNew && isSelected -> R.mipmap.tab_new_book_focused
                            isNew -> R.mipmap.tab_new_book_unfocused
                            isSelected -> R.mipmap.tab_update_focused
                            else -> R.mipmap.tab_update_unfocused
                        }
                    )
                    // The dot shows only on an unselected tab with unread items. For example, with
                    // unread updates while on the new-books page, only the updates tab shows the
                    // dot.
                    val showBadge = !isSelected && if (isNew) badge.hasUnreadNewBooks else badge.hasUnreadUpdates
                    frame.getChildAt(1).visibility = if (showBadge) View.VISIBLE else View.GONE
                }
                else -> (tabView as TextView).apply {
                    // Text tabs show selection by colour, by size (18 vs 15 sp) and by weight.
                    setTextColor(Color.parseColor(if (isSelected) "#4eace7" else "#666666"))
                    textSize = if (isSelected) 18f else 15f
                    setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                }
            }
        }
    }

    private fun currentPageFragment(): HomeTabPageFragment? {
        // Returns null when there is no view, or no page at the current index.
        val b = _binding ?: return null
        val page = pages.getOrNull(b.vpContent.currentItem) ?: return null
        // FragmentStateAdapter tags each page "f" + its item id.
        return childFragmentManager.findFragmentByTag("f${page.itemId}") as? HomeTabPageFragment
    }

    private fun refreshCurrentPage() {
        val page = pages.getOrNull(binding.vpContent.currentItem)
        // Recommend pages reload banners, groups and unread messages; group pages reload their
        // groups; the fixed pages reload their comic lists. Every branch also reloads the tab
        // list.
        val jobs: List<Job> = when (page?.kind) {
            HomeTabPageFragment.KIND_RECOMMEND -> listOf(vm.loadBanners(), vm.loadGroups(page.tabId), vm.loadUnreadMessages())
            HomeTabPageFragment.KIND_GROUPS -> listOf(vm.loadGroups(page.tabId))
            HomeTabPageFragment.KIND_NEW -> listOf(vm.loadNewComics())
            HomeTabPageFragment.KIND_UPDATE -> listOf(vm.loadUpdatedComics())
            else -> emptyList()
        } + vm.loadTabs()
        viewLifecycleOwner.lifecycleScope.launch {
            // The spinner stops only after every reload has finished, not just the first one.
            jobs.joinAll()
            // Reads _binding, which is null if the view was destroyed during the wait.
            _binding?.swipeRefreshHome?.isRefreshing = false
            // The page just viewed counts as read once its fresh data is in.
            when (page?.kind) {
                HomeTabPageFragment.KIND_NEW -> vm.markNewBooksRead()
                HomeTabPageFragment.KIND_UPDATE -> vm.markUpdatesRead()
            }
        }
    }

    /**
     * Rounds down; for example, dp(7) at density 3 is 21 px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        // Unregistered before super.onDestroyView, while the binding is still set.
        pageCallback?.let { binding.vpContent.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        super.onDestroyView()
        _binding = null
    }

    /** One pager page: its kind, server tab id (blank for fixed pages) and title. */
    private data class HomePage(val kind: Int, val tabId: String, val name: String) {
        /**
         * The key joins kind and tab id with a colon; fixed pages have a blank id, so their key
         * ends with the colon.
         */
        val key: String get() = "$kind:$tabId"
        /** Stable across list changes, so a page keeps its fragment when the tabs are reloaded. */
        val itemId: Long get() = key.hashCode().toLong()
    }

    /**
     * Page fragments live in this fragment's childFragmentManager, which is where
     * currentPageFragment looks them up.
     */
    private inner class PagerAdapter : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment {
            val page = pages[position]
            return HomeTabPageFragment.newInstance(page.kind, page.tabId, page.name)
        }

        /**
         * Because ids here are not positions, this override has to be paired with containsItem.
         */
        override fun getItemId(position: Int): Long = pages[position].itemId

        /**
         * After notifyDataSetChanged, the adapter drops the fragments whose ids no longer match a
         * page.
         */
        override fun containsItem(itemId: Long): Boolean = pages.any { it.itemId == itemId }
    }
}
