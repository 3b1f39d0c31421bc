/*
 * Supplies the audio drama tab fragments to a ViewPager2: recommend and new always, plus an update
 * tab while showUpdate is true. Ids equal positions, and containsItem accepts only ids still
 * shown, so hiding the update tab lets the pager drop its fragment.
 */
package com.melvalia.funnycomic.ui.audiodrama

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AudioDramaTabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    var showUpdate: Boolean = false
        set(value) {
            // Skipping an unchanged value avoids a needless full refresh.
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = if (showUpdate) 3 else 2

    override fun containsItem(itemId: Long): Boolean {
        val validRange = if (showUpdate) 0L..2L else 0L..1L
        return itemId in validRange
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AudioDramaRecommendFragment()
            1 -> AudioDramaNewFragment()
            else -> AudioDramaUpdateFragment()
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
