/*
 * Starts the comment detail screen for one comment of comic c1 and waits for the comment text and
 * a reply to appear; the reply text is not in the ComicCommentItem passed in, so it has to arrive
 * by loading.
 */
package com.melvalia.funnycomic.ui.discussion

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.waitForTexts
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Test
import org.robolectric.Robolectric

/** A comment's detail shows the comment and loads its replies. */
class ComicCommentDetailActivityTest : AppTestBase() {
    @Test
    fun showsCommentAndReplies() {
        val comment = ComicCommentItem(id = "m2", authorName = "演示用户", content = "整理了一份入坑书单，欢迎收藏。", replyCount = 1)
        val intent = intentStartedBy { ComicCommentDetailActivity.start(it, "c1", "星海旅人", comment) }
        val activity = Robolectric.buildActivity(ComicCommentDetailActivity::class.java, intent).setup().get()
        // Only a leading part of the comment content is matched.
        waitForTexts(activity, "整理了一份入坑书单", "书单不错，已收藏！")
    }
}
