/*
 * Hosts one ViewPager2 of eight pages, six circle sub-tab pages followed by two book-list square
 * pages, and keeps the header segments, sub-tab rows, sort toggle and post button matched to the
 * selected page. Clicks only call setCurrentItem; the registered page callback then runs
 * onPageChanged, which restyles the header and pushes the shared currentOrder into the visible
 * circle page. currentOrder is shared by the sort toggle, page changes and the create-post result.
 * Book-list creation and the my-list button both switch MainActivity to the bookshelf tab and then
 * reach the bookshelf fragment by its "bookshelf" tag.
 */
package com.melvalia.funnycomic.ui.booklist

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.databinding.FragmentCircleBinding
import com.melvalia.funnycomic.ui.bookshelf.BookshelfFragment
import com.melvalia.funnycomic.ui.login.LoginActivity

/**
 * 圈子Tab：圈子与书单广场两个分段，共用一个 ViewPager2
 */
class CircleFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws IllegalStateException if it is read outside that window.
     */
    private var _binding: FragmentCircleBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Positions 0 to 5 map one-to-one to these values, which are handed to
     * CircleTabPageFragment.newInstance as they stand.
     */
    private val circleTabs = listOf(0, 1, 2, 3, 4, 5)
    private val squareOrders = listOf("Hot", "New")
    /**
     * Six circle pages plus two square pages gives 8.
     */
    private val totalPages: Int get() = circleTabs.size + squareOrders.size

    /**
     * Holds either "hot" or "new" and is applied to whichever circle page is active, so every
     * circle sub-tab shares one order.
     */
    private var currentOrder = "hot"
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    private val createBookListLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (activity as? MainActivity)?.let { mainActivity ->
                mainActivity.navigateToTab(R.id.tab_bookshelf)
                // Nothing further happens if the host is not a MainActivity or the tagged fragment
                // is not a BookshelfFragment.
                val fragment = requireActivity().supportFragmentManager.findFragmentByTag("bookshelf")
                if (fragment is BookshelfFragment) {
                    fragment.showPendingBookListTab()
                }
            }
        }
    }

    private val createPostLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // After a successful post the order is forced to "new"; the toggle UI is refreshed
            // only when the value actually changed, but setOrder("new") is sent either way.
            if (currentOrder == "hot") {
                currentOrder = "new"
                updateSortToggleUI(binding.vpContent.currentItem)
            }
            activeCirclePage()?.setOrder("new")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCircleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding is rebuilt from the status bar inset plus 16dp on each dispatch rather than
        // added to the current padding, so repeated inset passes do not stack.
        ViewCompat.setOnApplyWindowInsetsListener(binding.circleHeader) { insetView, windowInsets ->
            val statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            insetView.setPadding(
                insetView.paddingLeft,
                statusBarHeight + dp(16),
                insetView.paddingRight,
                insetView.paddingBottom
            )
            // Returning the insets unconsumed lets other views still receive them.
            windowInsets
        }

        // A limit of 8 keeps every page within reach of any position alive, so activeCirclePage
        // can find any circle page by tag.
        binding.vpContent.offscreenPageLimit = totalPages

        // 前面是圈子子Tab页，后面是广场页
        binding.vpContent.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = totalPages
            // For example, position 7 is past the six circle pages and becomes squareOrders[7 -
            // 6], which is "New".
            override fun createFragment(position: Int): Fragment {
                return if (position < circleTabs.size) {
                    CircleTabPageFragment.newInstance(circleTabs[position])
                } else {
                    BookListSquarePageFragment.newInstance(squareOrders[position - circleTabs.size])
                }
            }
        }

        // Kept in a field so onDestroyView can unregister the same instance.
        pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        }
        binding.vpContent.registerOnPageChangeCallback(pageCallback!!)

        // 主分段切换
        binding.tvSegmentCircle.setOnClickListener {
            // Each segment only jumps when leaving the other segment: circle goes to page 0 and
            // square to page 6, without smooth scrolling.
            if (isSquarePage(binding.vpContent.currentItem)) binding.vpContent.setCurrentItem(0, false)
        }
        binding.tvSegmentSquare.setOnClickListener {
            if (!isSquarePage(binding.vpContent.currentItem)) binding.vpContent.setCurrentItem(circleTabs.size, false)
        }

        // 发帖按钮（仅圈子分段可见）
        binding.btnCreatePost.setOnClickListener { onCreatePostClicked() }

        // 圈子子Tab
        binding.tabHot.setOnClickListener { binding.vpContent.setCurrentItem(0, false) }
        binding.tabNew.setOnClickListener { binding.vpContent.setCurrentItem(1, false) }
        binding.tabFeedback.setOnClickListener { binding.vpContent.setCurrentItem(2, false) }
        binding.tabBookReq.setOnClickListener { binding.vpContent.setCurrentItem(3, false) }
        binding.tabMine.setOnClickListener { binding.vpContent.setCurrentItem(4, false) }
        binding.tabReply.setOnClickListener { binding.vpContent.setCurrentItem(5, false) }

        // 排序切换按钮
        binding.btnSortToggle.setOnClickListener { toggleSortOrder() }

        // 广场子Tab
        binding.tvTabHot.setOnClickListener { binding.vpContent.setCurrentItem(circleTabs.size, false) }
        binding.tvTabNew.setOnClickListener { binding.vpContent.setCurrentItem(circleTabs.size + 1, false) }
        // 搜索书单：书单广场页带搜索
        binding.llSquareSubTabs.findViewById<View>(R.id.tabSearch).setOnClickListener {
            BookListSquareActivity.start(requireContext())
        }

        // 书单按钮
        binding.btnCreateList.setOnClickListener { onCreateListClicked() }
        binding.btnMyList.setOnClickListener { navigateToMyBookList() }

        // Applies the header state for page 0 directly instead of waiting on a selection event.
        onPageChanged(0)
    }

    /**
     * Positions 6 and 7 are square pages; 0 to 5 are circle pages.
     */
    private fun isSquarePage(position: Int) = position >= circleTabs.size

    /**
     * The circle sub-tab row, divider and post button show only on circle pages, and the square
     * sub-tab row only on square pages.
     */
    private fun onPageChanged(position: Int) {
        val isSquare = isSquarePage(position)
        updateSegmentStyles(isSquare)
        binding.llCircleSubTabs.isVisible = !isSquare
        binding.llSquareSubTabs.isVisible = isSquare
        binding.dividerHeader.isVisible = !isSquare
        binding.btnCreatePost.isVisible = !isSquare
        if (isSquare) {
            // The square index is relative, so position 7 styles square tab 1.
            updateSquareTabStyles(position - circleTabs.size)
        } else {
            updateCircleTabStyles(position)
            updateSortToggleUI(position)
            // Re-sends the shared order whenever a circle page becomes selected, so a page picks
            // up a toggle made while another page was shown.
            activeCirclePage()?.setOrder(currentOrder)
        }
    }

    private fun updateSegmentStyles(isSquare: Boolean) {
        listOf(
            Triple(binding.tvSegmentCircle, binding.indicatorSegmentCircle, !isSquare),
            Triple(binding.tvSegmentSquare, binding.indicatorSegmentSquare, isSquare)
        ).forEach { (tv, indicator, selected) ->
            tv.setTextColor(Color.parseColor(if (selected) "#1A1A1A" else "#999999"))
            tv.textSize = if (selected) 18f else 15f
            tv.paint.isFakeBoldText = selected
            // INVISIBLE rather than GONE keeps each indicator's space, so the segment row keeps
            // its layout when the selection moves.
            indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            // Fake bold is set on the Paint directly, so the view is asked to redraw.
            tv.invalidate()
        }
    }

    /**
     * On a circle page exactly one of the six rows is marked selected; the colour, bold text and
     * indicator follow that flag.
     */
    private fun updateCircleTabStyles(selectedPage: Int) {
        listOf(
            Triple(binding.tvCircleTabHot, binding.indicatorHot, selectedPage == 0),
            Triple(binding.tvCircleTabNew, binding.indicatorNew, selectedPage == 1),
            Triple(binding.tvCircleTabFeedback, binding.indicatorFeedback, selectedPage == 2),
            Triple(binding.tvCircleTabBookReq, binding.indicatorBookReq, selectedPage == 3),
            Triple(binding.tvCircleTabMine, binding.indicatorMine, selectedPage == 4),
            Triple(binding.tvCircleTabReply, binding.indicatorReply, selectedPage == 5)
        ).forEach { (tv, indicator, selected) ->
            tv.setTextColor(Color.parseColor(if (selected) "#4eace7" else "#999999"))
            tv.paint.isFakeBoldText = selected
            indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            tv.invalidate()
        }
    }

    // ═══════════════════════════════════════════════════════
    // 排序切换
    // ═══════════════════════════════════════════════════════

    private fun toggleSortOrder() {
        // Flips between the two values and updates the toggle for the current page before telling
        // the active circle page.
        currentOrder = if (currentOrder == "hot") "new" else "hot"
        updateSortToggleUI(binding.vpContent.currentItem)
        activeCirclePage()?.setOrder(currentOrder)
    }

    private fun updateSortToggleUI(pageIndex: Int) {
        // Returns without work when the view has already been destroyed.
        val b = _binding ?: return
        // 从第 4 页起（我的、回复及广场）不显示排序按钮
        val hideSort = pageIndex >= 4
        b.btnSortToggle.isVisible = !hideSort

        // Label, icon, background and tint all follow this one flag.
        val isHot = currentOrder == "hot"
        b.tvSortLabel.text = if (isHot) "最热" else "最新"
        b.ivSortIcon.setImageResource(if (isHot) R.drawable.ic_flame else R.drawable.ic_timer)
        b.btnSortToggle.setBackgroundResource(
            if (isHot) R.drawable.bg_sort_hot else R.drawable.bg_sort_new
        )

        val color = if (isHot) Color.parseColor("#FB7298") else Color.parseColor("#00A1D6")
        b.tvSortLabel.setTextColor(color)
        b.ivSortIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    // ═══════════════════════════════════════════════════════
    // 广场
    // ═══════════════════════════════════════════════════════

    private fun updateSquareTabStyles(squareIndex: Int) {
        listOf(
            Triple(binding.tvTabHot, binding.indicatorBookListHot, squareIndex == 0),
            Triple(binding.tvTabNew, binding.indicatorBookListNew, squareIndex == 1)
        ).forEach { (tv, indicator, selected) ->
            tv.setTextColor(Color.parseColor(if (selected) "#4eace7" else "#999999"))
            tv.paint.isFakeBoldText = selected
            tv.invalidate()
            indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    // ═══════════════════════════════════════════════════════
    // 辅助方法
    // ═══════════════════════════════════════════════════════

    private fun activeCirclePage(): CircleTabPageFragment? {
        val pos = binding.vpContent.currentItem
        if (isSquarePage(pos)) return null
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
        // position, so page 2 is found as "f2"; the result is null on square pages or when no
        // fragment carries that tag.
        return childFragmentManager.findFragmentByTag("f$pos") as? CircleTabPageFragment
    }

    private fun onCreatePostClicked() {
        // A null login value counts as logged out; the user is sent to LoginActivity and has to
        // tap again afterwards, because no result is handled for that launch.
        if (UserSession.isLoggedIn.value != true) {
            Toast.makeText(requireContext(), "请先登录后发帖", Toast.LENGTH_SHORT).show()
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            return
        }
        // CreatePostActivity.start returns the Intent that is handed to the launcher, so RESULT_OK
        // reaches the createPostLauncher callback.
        createPostLauncher.launch(CreatePostActivity.start(requireContext()))
    }

    private fun onCreateListClicked() {
        if (UserSession.isLoggedIn.value != true) {
            Toast.makeText(requireContext(), "请先登录", Toast.LENGTH_SHORT).show()
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            return
        }
        createBookListLauncher.launch(Intent(requireContext(), CreateBookListActivity::class.java))
    }

    /**
     * Unlike list creation this needs no login check, and it reuses the bookshelf-tag lookup to
     * open the my-list tab.
     */
    private fun navigateToMyBookList() {
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.navigateToTab(R.id.tab_bookshelf)
            val fragment = requireActivity().supportFragmentManager.findFragmentByTag("bookshelf")
            if (fragment is BookshelfFragment) fragment.showMyBookListTab()
        }
    }

    /**
     * Truncates toward zero; for example, 16 at density 2.75 gives 44.0 and then 44.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        // Unregistering has to come before _binding is cleared, since it reads vpContent through
        // binding.
        pageCallback?.let { binding.vpContent.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        super.onDestroyView()
        _binding = null
    }
}
