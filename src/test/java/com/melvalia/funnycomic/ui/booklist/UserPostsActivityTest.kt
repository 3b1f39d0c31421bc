package com.melvalia.funnycomic.ui.booklist

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A user's posts list what that account has posted. */
class UserPostsActivityTest : AppTestBase() {
    @Test
    fun showsUserPosts() {
        UserPostsActivity.start(app, "reader@example.com", "北川读者")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(UserPostsActivity::class.java, intent).setup().get()
        waitUntil { activity.showsText("北川读者的发布") && activity.showsText("强推《星海旅人》") }
    }
}
