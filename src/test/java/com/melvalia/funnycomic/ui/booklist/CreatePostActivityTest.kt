package com.melvalia.funnycomic.ui.booklist

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.Test
import org.robolectric.Robolectric

/** The post editor opens on the 分享 group with an empty text and no references. */
class CreatePostActivityTest : AppTestBase() {
    @Test
    fun showsEditor() {
        val activity = Robolectric.buildActivity(CreatePostActivity::class.java, CreatePostActivity.start(app)).setup().get()
        waitForTexts(activity, "分享", "0/500")
    }
}
