/*
 * Starts the user-posts screen with an account key and a display name, then waits for the title
 * built from that name and for a post loaded for that account.
 */
package com.melvalia.funnycomic.ui.booklist

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.waitForTexts
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A user's posts list what that account has posted. */
@Config(qualifiers = "w411dp-h1200dp")
class UserPostsActivityTest : AppTestBase() {
    @Test
    fun showsUserPosts() {
        val intent = intentStartedBy { UserPostsActivity.start(it, "reader@example.com", "北川读者") }
        val activity = Robolectric.buildActivity(UserPostsActivity::class.java, intent).setup().get()
        waitForTexts(activity, "北川读者的发布", "书单不错，已收藏！")
    }
}
