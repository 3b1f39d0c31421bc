package com.melvalia.funnycomic.ui.booklist

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Test
import org.robolectric.Robolectric

/** A user's posts list what that account has posted. */
class UserPostsActivityTest : AppTestBase() {
    @Test
    fun showsUserPosts() {
        val intent = intentStartedBy { UserPostsActivity.start(it, "reader@example.com", "北川读者") }
        val activity = Robolectric.buildActivity(UserPostsActivity::class.java, intent).setup().get()
        waitUntil { activity.showsText("北川读者的发布") && activity.showsText("强推《星海旅人》") }
    }
}
