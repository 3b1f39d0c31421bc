/*
 * Builds a CirclePost with id m2 and a comment count of 1, then starts PostDetailActivity with the
 * intent that start() fires. It waits, on a 1200 dp high screen, until the post text and a reply
 * loaded for it are both shown.
 */
package com.melvalia.funnycomic.ui.booklist

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.waitForTexts
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A post's detail shows the post and loads its replies. */
@Config(qualifiers = "w411dp-h1200dp")
class PostDetailActivityTest : AppTestBase() {
    @Test
    fun showsPostAndReplies() {
        val post = CirclePost(id = "m2", subjectTitle = "分享", authorName = "演示用户", content = "整理了一份入坑书单，欢迎收藏。", commentCount = 1)
        val intent = intentStartedBy { PostDetailActivity.start(it, post) }
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        waitForTexts(activity, "整理了一份入坑书单", "书单不错，已收藏！")
    }
}
