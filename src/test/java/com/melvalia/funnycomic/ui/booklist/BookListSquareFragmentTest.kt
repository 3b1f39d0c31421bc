package com.melvalia.funnycomic.ui.booklist

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.Test
import org.robolectric.Robolectric

/** The fifth tab hosts the circle, whose first page lists the 分享 posts. */
class BookListSquareFragmentTest : AppTestBase() {
    @Test
    fun showsCirclePosts() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.tab_category).performClick()
        waitForTexts(main, "强推《星海旅人》", timeoutMs = 30_000)
    }
}
