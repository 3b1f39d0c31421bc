package com.melvalia.funnycomic.ui.home

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric

/** The home tab shows the first server tab's groups and the tab list from the stand-in. */
class HomeFragmentTest : AppTestBase() {
    @Test
    fun showsTabsAndGroups() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil(30_000) { main.showsText("人气推荐") && main.showsText("星海旅人") }
        // server tabs plus the fixed timeline tabs
        waitUntil { main.showsText("完结") }
    }
}
