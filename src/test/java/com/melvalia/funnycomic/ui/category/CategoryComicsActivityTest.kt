/*
 * Opens CategoryComicsActivity through the intents its start helpers fire. It checks that a
 * category id and a tag id each narrow the listed comics, and that scrolling to the end appends
 * the remaining page.
 */
package com.melvalia.funnycomic.ui.category

import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric

/** The comic list of one category or one tag, paged from the stand-in. */
class CategoryComicsActivityTest : AppTestBase() {
    /**
     * intentStartedBy captures the intent that the given start function fires, so each test goes
     * through the same helpers other callers use.
     */
    private fun open(start: (android.content.Context) -> Unit) =
        Robolectric.buildActivity(CategoryComicsActivity::class.java, intentStartedBy(start)).setup().get()

    @Test
    fun listsTheComicsOfACategoryAndOfATag() {
        val category = open { CategoryComicsActivity.start(it, "cat3", "悬疑") }
        waitUntil { category.showsText("午夜便利店") && category.showsText("共3部作品") }
        check(category.showsText("雾城侦探") && !category.showsText("星海旅人"))

        val tag = open { CategoryComicsActivity.startForTag(it, "t3", "奇幻") }
        waitUntil { tag.showsText("龙骨少年") }
        check(tag.showsText("星海旅人") && !tag.showsText("午夜便利店"))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // all 7 listed comics: a first page of 6, then the last one
        val activity = open { CategoryComicsActivity.start(it, "all", "全部") }
        val list = activity.findViewById<RecyclerView>(R.id.rv_comics)
        waitUntil { activity.showsText("共7部作品") }
        check(list.adapter!!.itemCount == 1 + 6)   // banner + first page
        repeat(10) { list.scrollBy(0, 2000) }
        // The count is 1 banner row, plus all 7 comics, plus 1 footer row once the list has no
        // further page. That footer is the row that later shows 没有更多了.
        waitUntil { list.adapter!!.itemCount == 1 + 7 + 1 }   // banner + all comics + footer
        repeat(10) { list.scrollBy(0, 2000) }
        waitUntil { activity.showsText("雾城侦探（旧版）") && activity.showsText("没有更多了") }
    }
}
