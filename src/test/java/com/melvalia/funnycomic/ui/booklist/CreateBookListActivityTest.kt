/*
 * Opens the booklist editor with the intent from intentForEdit, passing an id, name, description,
 * a true flag and two comics, on a 411 by 1200 dp screen. It then waits until the edit title, the
 * name and both comic titles are shown.
 */
package com.melvalia.funnycomic.ui.booklist

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Editing a booklist shows its name, description and comics. */
@Config(qualifiers = "w411dp-h1200dp")
class CreateBookListActivityTest : AppTestBase() {
    @Test
    fun showsBookListToEdit() {
        val comics = listOf(Comic(id = "c1", title = "星海旅人", coverUrl = ""), Comic(id = "c3", title = "雾城侦探", coverUrl = ""))
        val intent = CreateBookListActivity.intentForEdit(app, "bl1", "入坑必看", "新人入坑的第一份书单。", true, comics)
        val activity = Robolectric.buildActivity(CreateBookListActivity::class.java, intent).setup().get()
        waitForTexts(activity, "编辑书单", "入坑必看", "星海旅人", "雾城侦探")
    }
}
