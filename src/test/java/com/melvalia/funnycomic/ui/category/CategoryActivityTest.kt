package com.melvalia.funnycomic.ui.category

import android.content.Intent
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric

/** The category browser lists the comics of all categories, and the category panel lists the categories. */
class CategoryActivityTest : AppTestBase() {
    @Test
    fun showsComicsAndCategories() {
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java)).setup().get()
        waitUntil { activity.showsText("星海旅人") && activity.showsText("樱花坡道") }
        activity.findViewById<TextView>(R.id.tab_category).performClick()
        waitUntil { activity.showsText("热血") && activity.showsText("悬疑") }
    }
}
