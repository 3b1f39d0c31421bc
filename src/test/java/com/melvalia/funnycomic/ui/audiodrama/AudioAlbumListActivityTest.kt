/*
 * Opens album al1's detail, taps its announcer line and then one of its tags, and checks which
 * albums each resulting list screen shows and in what order. Each started intent is fed to a new
 * AudioAlbumListActivity, which is read only after its end-of-list footer appears.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.waitForTexts
import android.content.Intent
import android.view.View
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Album lists reached from the detail's announcer and tag: the stand-in's albums of that announcer / tag. */
@Config(qualifiers = PHONE)
class AudioAlbumListActivityTest : AppTestBase() {

    /**
     * The four album titles the test server serves; shown texts are filtered against this list, so
     * headers and labels drop out.
     */
    private val all = listOf("雾城侦探·广播剧", "樱花坡道·有声书", "深夜电台", "星海旅人·广播剧")

    private fun albumsShownBy(intent: Intent): List<String> {
        val list = Robolectric.buildActivity(AudioAlbumListActivity::class.java, intent).setup().get()
        // Waiting for the end-of-list footer means the whole list has loaded before any titles are
        // read.
        waitForTexts(list, "没有更多了")
        return visibleTexts(list.window.decorView).filter { it in all }
    }

    @Test
    fun announcerAndTagFromTheDetailListTheirAlbums() {
        val detail = Robolectric.buildActivity(
            AudioDramaDetailActivity::class.java, intentStartedBy { AudioDramaDetailActivity.start(it, "al1") }
        ).setup().get()
        waitForTexts(detail, "CV：青柠 / 夜航", "多人有声")

        detail.findViewById<View>(R.id.tv_announcer).performClick()
        val byAnnouncer = shadowOf(detail).nextStartedActivity
        // The first announcer, 青柠, voices three albums; hottest first.
        assertEquals(listOf("雾城侦探·广播剧", "星海旅人·广播剧", "深夜电台"), albumsShownBy(byAnnouncer))

        // clickShownText climbs from the tag's text to its nearest clickable ancestor; check fails
        // the test if no shown text equals the tag.
        check(clickShownText(detail.window.decorView, "广播剧"))
        val byTag = shadowOf(detail).nextStartedActivity
        assertEquals(listOf("雾城侦探·广播剧", "星海旅人·广播剧"), albumsShownBy(byTag))
    }
}
