/*
 * Creates the detail screen's ViewPager2 pages, one fragment for each entry in tabs.
 */
package com.melvalia.funnycomic.ui.audiodrama

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 详情页 ViewPager2 适配器：目录 / 找相似
 */
class AudioDramaDetailPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    val tabs = listOf("目录", "找相似")

    /**
     * The page count comes from tabs, so both must change together.
     */
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Any position other than 0 gets a related-items page.
            0 -> AudioDramaEpisodesFragment()
            else -> AudioDramaRelatedFragment()
        }
    }
}
