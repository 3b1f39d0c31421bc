package com.melvalia.funnycomic.ui.category

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.Test
import org.robolectric.Robolectric

/** The category browser lists the comics of all categories, and the category panel lists the categories. */
class CategoryActivityTest : AppTestBase() {
    @Test
    fun showsComicsAndCategories() {
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java)).setup().get()
        waitForTexts(activity, "星海旅人", "樱花坡道")
        activity.findViewById<TextView>(R.id.tab_category).performClick()
        waitForTexts(activity, "热血", "悬疑")
    }

    /** The first page (6 of the 7 comics) does not fill the grid, so nothing scrolls: the next page follows anyway. */
    @Test
    fun aPageThatDoesNotFillTheGridIsFollowedByTheNext() {
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java)).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rv_comics)
        waitUntil { grid.adapter!!.itemCount == 7 }
        grid.scrollToPosition(6)
        waitForTexts(activity, "雾城侦探（旧版）")
    }
}
