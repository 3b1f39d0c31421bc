/*
 * Opens the audio channel and checks its home fragment: the recommend page's banner, search button
 * and quick links, and the new and update timeline pages. Each link is tapped and checked by the
 * activity it starts, read through started(). The history link instead switches to the bookshelf
 * tab in place. The timeline pages are child fragments of the home fragment, looked up with
 * homePage once the tab tap has created them.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.waitForTexts
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.shownViews
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The audio home: recommend page (banner, groups, quick links), new-album and updated-album timelines. */
@Config(qualifiers = PHONE)
class AudioDramaHomeFragmentTest : AppTestBase() {

    private fun openChannel(): AudioDramaActivity = Robolectric.buildActivity(
        AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.start(it) }
    ).setup().get()

    /**
     * The exact class match excludes subclasses of T. single throws while the page is missing,
     * which the tests catch with runCatching while they wait.
     */
    private inline fun <reified T : Fragment> AudioDramaActivity.homePage(): T =
        supportFragmentManager.fragments.filterIsInstance<AudioDramaHomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<T>().single { it.javaClass == T::class.java }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next activity
     * started after the last check.
     */
    private fun AudioDramaActivity.started() = shadowOf(this).nextStartedActivity

    @Test
    fun recommendPageShowsBannerGroupsAndQuickLinks() {
        val channel = openChannel()
        waitForTexts(channel, "热播", "编辑推荐", "星海旅人·广播剧", "樱花坡道·有声书")

        val banner = channel.findViewById<View>(R.id.vp_banner)
        // The banner's pages are bound only after loading, so the test waits for a shown clickable
        // view before tapping the first one.
        waitUntil { shownViews(banner) { it.hasOnClickListeners() }.isNotEmpty() }
        shownViews(banner) { it.hasOnClickListeners() }.first().performClick()
        val detail = channel.started()
        assertEquals(AudioDramaDetailActivity::class.java.name, detail.component?.className)
        // The first banner item must open al1's detail, passed as the drama id extra.
        assertEquals("al1", detail.getStringExtra("extra_drama_id"))

        channel.findViewById<View>(R.id.btn_search).performClick()
        assertEquals(AudioDramaSearchActivity::class.java.name, channel.started().component?.className)
        channel.findViewById<View>(R.id.qa_daily).performClick()
        assertEquals(AudioDramaRequestActivity::class.java.name, channel.started().component?.className)

        // The history link switches to the bookshelf tab, on its history page.
        channel.findViewById<View>(R.id.qa_history).performClick()
        val shelf = channel.findViewById<ViewPager2>(R.id.vp_bookshelf)
        // Index 1 of the bookshelf pager is its history page.
        waitUntil { shelf.isShown && shelf.currentItem == 1 }
    }

    @Test
    fun newAndUpdateTabsShowTheirTimelines() {
        val channel = openChannel()
        // The stand-in has albums updated in the last days, so the update tab appears.
        val updateTab = channel.findViewById<View>(R.id.tab_update)
        waitUntil { updateTab.isShown }

        channel.findViewById<View>(R.id.tab_new).performClick()
        // runCatching turns the exception for a missing page into false, so the wait keeps polling
        // until the tap has created the page.
        waitUntil { runCatching { channel.homePage<AudioDramaNewFragment>() }.isSuccess }
        val newPage = channel.homePage<AudioDramaNewFragment>().requireView()
        waitUntil { visibleTexts(newPage).containsAll(listOf("深夜电台", "雾城侦探·广播剧")) }
        // Published 200 days ago: too old for the new-album timeline.
        assertFalse(visibleTexts(newPage).contains("樱花坡道·有声书"))

        updateTab.performClick()
        waitUntil { runCatching { channel.homePage<AudioDramaUpdateFragment>() }.isSuccess }
        val updatePage = channel.homePage<AudioDramaUpdateFragment>().requireView()
        // The update timeline must show the latest episode line for both recently updated albums.
        waitUntil { visibleTexts(updatePage).containsAll(listOf("最新集：第4集 雾散", "最新集：第3期 天台")) }
    }
}
