/*
 * Starts the discussion screen for comic c1 through its start method, waits for a comment to load,
 * then checks that the comic title given to start is also shown.
 */
package com.melvalia.funnycomic.ui.discussion

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.waitForTexts
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Test
import org.robolectric.Robolectric

/** The discussion of comic c1 lists its comments from the stand-in. */
class ComicDiscussionActivityTest : AppTestBase() {
    @Test
    fun showsComments() {
        val intent = intentStartedBy { ComicDiscussionActivity.start(it, "c1", "星海旅人") }
        val activity = Robolectric.buildActivity(ComicDiscussionActivity::class.java, intent).setup().get()
        waitForTexts(activity, "画风越来越好了。")
        check(activity.showsText("星海旅人"))
    }
}
