package com.melvalia.funnycomic.ui.home

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.Test
import org.robolectric.Robolectric

/** The home tab shows the first server tab's groups and the tab list from the stand-in. */
class HomeFragmentTest : AppTestBase() {
    @Test
    fun showsTabsAndGroups() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForTexts(main, "人气推荐", "星海旅人", timeoutMs = 30_000)
        // server tabs plus the fixed timeline tabs
        waitForTexts(main, "完结")
    }
}
