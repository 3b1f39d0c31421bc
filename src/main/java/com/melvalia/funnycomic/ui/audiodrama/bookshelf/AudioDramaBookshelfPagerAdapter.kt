/*
 * Supplies the two bookshelf tabs to a ViewPager2: position 0 builds the subscription page and
 * every other position builds the history page.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AudioDramaBookshelfPagerAdapter : FragmentStateAdapter {
    constructor(fragment: Fragment) : super(fragment)
    constructor(activity: FragmentActivity) : super(activity)

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> AudioDramaSubscribeFragment()
        else -> AudioDramaHistoryFragment()
    }

    override fun getItemCount(): Int = TAB_COUNT

    /**
     * Stable ids are 1000 and 1001, and containsItem accepts exactly this range.
     * FragmentStateAdapter needs the two to agree whenever getItemId is overridden, so it can
     * match saved fragments to pages.
     */
    override fun getItemId(position: Int): Long = (START_ID + position).toLong()

    override fun containsItem(itemId: Long): Boolean =
        itemId in START_ID.toLong() until (START_ID + TAB_COUNT).toLong()

    companion object {
        private const val TAB_COUNT = 2
        private const val START_ID = 1000
    }
}
