/*
 * Opens the audio channel's category tab and drives its filter tabs. Each choice taps a tab and
 * then the option's shown text. The grid's titles are read in layout order from its shown texts.
 * Picking one category leaves two albums; adding the ongoing status empties the grid and shows the
 * empty view; the finished status brings both albums back. The sort test checks the default order
 * in full and only the first two titles under latest update.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.View
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The audio category tab: the stand-in's albums narrowed by category and status, and sorted. */
@Config(qualifiers = PHONE)
class AudioDramaCategoryFragmentTest : AppTestBase() {

    private val all = listOf("雾城侦探·广播剧", "樱花坡道·有声书", "深夜电台", "星海旅人·广播剧")

    private fun openCategoryTab(): View {
        val channel = Robolectric.buildActivity(AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.start(it) })
            .setup().get()
        channel.findViewById<View>(R.id.nav_category).performClick()
        // The wait is on the fragment's view being shown, so the page is not read before it is
        // attached and visible.
        waitUntil { channel.supportFragmentManager.fragments.filterIsInstance<AudioDramaCategoryFragment>().single().view?.isShown == true }
        return channel.supportFragmentManager.fragments.filterIsInstance<AudioDramaCategoryFragment>().single().requireView()
    }

    /** The album titles the grid shows, in order. */
    private fun titles(page: View) = visibleTexts(page).filter { it in all }

    private fun choose(page: View, tab: Int, option: String) {
        page.findViewById<View>(tab).performClick()
        // check fails with the option's name when no shown text equals it.
        check(clickShownText(page, option)) { "no option $option" }
    }

    @Test
    fun filtersByCategoryThenStatus() {
        val page = openCategoryTab()
        // Compared as sets because this wait only covers loading; the order is checked in the sort
        // test.
        waitUntil { titles(page).toSet() == all.toSet() }

        choose(page, R.id.tab_category, "言情")
        waitForValue(listOf("星海旅人·广播剧", "樱花坡道·有声书")) { titles(page) }
        assertEquals("言情", page.findViewById<TextView>(R.id.tab_category).text.toString())

        // Both romance albums are finished, so "ongoing" leaves nothing.
        choose(page, R.id.tab_status, "连载")
        // The empty view is awaited first; the title check after it then confirms the grid holds
        // no album.
        waitUntil { page.findViewById<View>(R.id.tv_empty).isShown }
        assertTrue(titles(page).isEmpty())

        choose(page, R.id.tab_status, "完结")
        // Both finished albums must come back and the empty view must be hidden again.
        waitUntil { titles(page).size == 2 && !page.findViewById<View>(R.id.tv_empty).isShown }
    }

    @Test
    fun sortsByHeatOrByLatestUpdate() {
        val page = openCategoryTab()
        // The default order, with all four titles checked in sequence.
        waitForValue(listOf("雾城侦探·广播剧", "星海旅人·广播剧", "樱花坡道·有声书", "深夜电台")) { titles(page) }
        choose(page, R.id.tab_sort, "最新")
        // Under latest update, only the first two places are fixed by the test.
        waitForValue(listOf("雾城侦探·广播剧", "深夜电台")) { titles(page).take(2) }
    }
}
