/*
 * Opens the author works screen for author id a2 and waits for two comic titles. It then checks
 * that the author name is shown and that a title from another author is not.
 */
package com.melvalia.funnycomic.ui.author

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric

/** An author's page lists that author's comics from the stand-in. */
class AuthorWorksActivityTest : AppTestBase() {
    @Test
    fun listsTheAuthorsComics() {
        val intent = intentStartedBy { AuthorWorksActivity.start(it, "a2", "白鹿") }
        val activity = Robolectric.buildActivity(AuthorWorksActivity::class.java, intent).setup().get()
        waitUntil { activity.showsText("樱花坡道") && activity.showsText("放学后的社团") }
        check(activity.showsText("白鹿") && !activity.showsText("星海旅人"))
    }
}
