/*
 * Supplies the bookshelf pager's four tabs and builds a new fragment each time the pager asks for
 * a position. Positions 0 to 3 map to favorites, local favorites, history and book lists.
 */
package com.melvalia.funnycomic.ui.bookshelf

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvalia.funnycomic.ui.bookshelf.page.BookListPageFragment
import com.melvalia.funnycomic.ui.bookshelf.page.FavoritesPageFragment
import com.melvalia.funnycomic.ui.bookshelf.page.HistoryPageFragment
import com.melvalia.funnycomic.ui.bookshelf.page.LocalFavoritesPageFragment

class BookshelfPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must match the branches in createFragment, or tabs past index 3 all open book list pages.
     */
    override fun getItemCount(): Int = 4
    /**
     * Any position outside 0..3 falls back to a book list page, so position 4 would give
     * BookListPageFragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FavoritesPageFragment()
        1 -> LocalFavoritesPageFragment()
        2 -> HistoryPageFragment()
        3 -> BookListPageFragment()
        else -> BookListPageFragment()
    }
}
