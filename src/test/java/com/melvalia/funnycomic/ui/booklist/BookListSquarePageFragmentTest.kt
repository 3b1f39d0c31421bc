package com.melvalia.funnycomic.ui.booklist

import androidx.appcompat.app.AppCompatActivity
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric

/** The booklist square page lists public booklists and searches them. */
class BookListSquarePageFragmentTest : AppTestBase() {
    @Test
    fun listsPublicBooklistsAndSearches() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_FunnyComic)
        val activity = controller.setup().get()
        val page = BookListSquarePageFragment.newInstance("Hot")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitUntil { activity.showsText("入坑必看") && activity.showsText("治愈系恋爱") }
        check(!activity.showsText("私藏")) // private

        // Search matches the comics inside a booklist too (樱花坡道 is in 治愈系恋爱).
        page.applySearch("樱花")
        waitUntil { activity.showsText("治愈系恋爱") && !activity.showsText("入坑必看") }
        page.exitSearch()
        waitUntil { activity.showsText("入坑必看") && activity.showsText("治愈系恋爱") }
    }
}
