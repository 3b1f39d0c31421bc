/*
 * Shows three favorites lists in a ViewPager2, one per sort mode in sortOrder, and switches
 * between them from three header labels. Header clicks only move the pager. The pager's
 * page-change callback restyles the headers and asks the enclosing bookshelf to refresh its edit
 * controls. Editing calls from the bookshelf go to whichever child list is currently shown, found
 * by its fragment tag. The binding and callback exist only between onCreateView and onDestroyView,
 * so helpers that may run outside that window read _binding and return early when it is null.
 */
package com.melvalia.funnycomic.ui.bookshelf.page

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.databinding.FragmentBookshelfFavoritesBinding
import com.melvalia.funnycomic.ui.bookshelf.BookshelfEditablePage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfFragment
import com.melvalia.funnycomic.ui.bookshelf.BookshelfPage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfSortMode
import com.melvalia.funnycomic.ui.bookshelf.findBookshelf

/**
 * 书架「收藏」顶层 tab。普通文字标题风格的 3 项排序子导航，内部 ViewPager2 持有 3 个
 * [FavoritesListFragment]，每个对应一种排序模式。
 *
 * 编辑/全选/删除由顶层 [BookshelfFragment] 的按钮驱动，本层只把契约转发给当前排序
 * 子页 [FavoritesListFragment]——每个排序页的 selection 状态独立。
 */
class FavoritesPageFragment : Fragment(), BookshelfPage {

    private var _binding: FragmentBookshelfFavoritesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; code that can run at those times
     * uses _binding instead.
     */
    private val binding get() = _binding!!
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Pager position maps to sort mode by index, and the click handlers and updateSortStyles
     * hardcode the same 0, 1, 2 order, so reordering this list means changing those too.
     */
    private val sortOrder = listOf(
        BookshelfSortMode.NEWEST_FAV,
        BookshelfSortMode.OLDEST_FAV,
        BookshelfSortMode.RECENT_UPDATE
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookshelfFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing the fragment makes the pages children of childFragmentManager, which is where
        // currentEditablePage looks them up.
        binding.vpSort.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = sortOrder.size
            override fun createFragment(position: Int): Fragment =
                FavoritesListFragment.newInstance(sortOrder[position])
        }

        binding.sortNewestFav.setOnClickListener { selectSort(0) }
        binding.sortOldestFav.setOnClickListener { selectSort(1) }
        binding.sortRecentUpdate.setOnClickListener { selectSort(2) }

        // 切到新页时刷新排序标题样式和顶层编辑按钮。
        val cb = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateSortStyles(position)
                // 刷新顶层 affordance 让按钮跟随新页的选中数
                this@FavoritesPageFragment.findBookshelf()?.refreshEditAffordance()
            }
        }
        pageChangeCallback = cb
        binding.vpSort.registerOnPageChangeCallback(cb)

        // Styles header 0 as selected from the start, matching the pager's initial item.
        updateSortStyles(0)
    }

    private fun selectSort(index: Int) {
        // 编辑模式下禁止切换排序
        val activity = findBookshelf()
        // In edit mode, header clicks are ignored so the page being edited stays in view; swiping
        // is controlled separately through setInnerPagingEnabled.
        if (activity?.isInEditMode == true) return
        if (binding.vpSort.currentItem != index) {
            // With smoothScroll false the pager jumps straight to the page, and onPageSelected
            // then updates the headers.
            binding.vpSort.setCurrentItem(index, false)
        }
    }

    // 标题文字颜色 + 下划线指示的选中态
    private fun updateSortStyles(selected: Int) {
        val v = _binding ?: return
        val active = Color.parseColor("#4eace7")
        val inactive = Color.parseColor("#999999")
        sequenceOf(
            Triple(v.sortNewestFav, v.sortNewestFavIndicator, 0),
            Triple(v.sortOldestFav, v.sortOldestFavIndicator, 1),
            Triple(v.sortRecentUpdate, v.sortRecentUpdateIndicator, 2)
        ).forEach { (tv, indicator, idx) ->
            val isSelected = idx == selected
            tv.setTextColor(if (isSelected) active else inactive)
            tv.paint.isFakeBoldText = isSelected
            tv.invalidate()
            indicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    // ============ BookshelfPage 接口：转发给当前选中的 FavoritesListFragment ============

    override fun setInnerPagingEnabled(enabled: Boolean) {
        _binding?.vpSort?.isUserInputEnabled = enabled
    }

    /**
     * Returns null when the view is gone or the current child is not in childFragmentManager.
     */
    override fun currentEditablePage(): BookshelfEditablePage? {
        val v = _binding ?: return null
        // ViewPager2 内层 fragment 的 tag 在 FragmentStateAdapter 里是 "f<itemId>"
        val tag = "f${v.vpSort.currentItem}"
        return childFragmentManager.findFragmentByTag(tag) as? BookshelfEditablePage
    }

    override fun onDestroyView() {
        // Unregisters while binding still works, since binding throws once _binding is cleared
        // below.
        pageChangeCallback?.let { binding.vpSort.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        super.onDestroyView()
        _binding = null
    }
}
