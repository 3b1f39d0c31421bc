package com.melvalia.funnycomic.ui.audiodrama

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.repository.AudioDramaHistoryRepository
import com.melvalia.funnycomic.data.repository.AudioFavoriteRepository
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.visibleTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Audio detail (J47): header and episodes from the stand-in, play from an episode, subscribe and its cap. */
class AudioDramaDetailActivityTest : AppTestBase() {

    private val db get() = AppDatabase.getInstance(app)

    @Before
    fun clearAudioTables() = runBlocking {
        db.audioFavoriteDao().deleteAll()
        db.audioHistoryDao().deleteAll()
    }

    private fun open(albumId: String): AudioDramaDetailActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AudioDramaDetailActivity.start(from, albumId)
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(AudioDramaDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun episodeClickPlaysThatTrackAndRecordsHistory() {
        val detail = open("al1")
        waitShows(detail, "共4集 · 连载中", "CV：青柠 / 夜航", "第2集 钟声")

        detail.window.decorView.clickText("第2集 钟声")
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(AudioPlayerActivity::class.java.name, play.component?.className)
        assertEquals(server.baseUrl() + "/res/audio/track.wav", play.getStringExtra("extra_track_url"))
        assertEquals("al1-t2", play.getStringExtra("extra_track_id"))
        assertEquals("雾城侦探·广播剧", play.getStringExtra("extra_album_title"))
        assertEquals("al1", play.getStringExtra("extra_album_id"))

        val history = AudioDramaHistoryRepository(db.audioHistoryDao())
        waitUntil { runBlocking { history.getLatestByAlbum("al1") }?.episodeId == "al1-t2" }
    }

    @Test
    fun subscribeStoresTheAlbum() {
        val detail = open("al2")
        waitShows(detail, "樱花坡道·有声书", "订阅")
        detail.findViewById<View>(R.id.btn_favorite).performClick()
        waitShows(detail, "已订阅")
        val fav = runBlocking { db.audioFavoriteDao().findByAlbumId("al2") }!!
        assertEquals("樱花坡道·有声书", fav.albumTitle)
        assertEquals(3, fav.serverTrackCount)
    }

    @Test
    fun subscribeStopsAtOneHundred() {
        val repo = AudioFavoriteRepository(db.audioFavoriteDao())
        runBlocking { repeat(AudioFavoriteRepository.MAX_FAVORITE_COUNT) { repo.addFavorite("x$it", "专辑$it", "") } }
        val detail = open("al3")
        waitShows(detail, "深夜电台", "订阅")
        detail.findViewById<View>(R.id.btn_favorite).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "订阅已达上限" }
        assertFalse(detail.showsText("已订阅"))
        assertEquals(null, runBlocking { db.audioFavoriteDao().findByAlbumId("al3") })
    }
}

/** Clicks the clickable view holding the shown text [part] (the text's own view or its nearest clickable parent). */
internal fun View.clickText(part: String) {
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is TextView && v.text?.toString()?.contains(part) == true -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v: View? = checkNotNull(find(this)) { "no shown text '$part'" }
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    checkNotNull(v) { "nothing clickable around '$part'" }.performClick()
}

/** Waits until every part is shown in [activity]; on time-out says what was shown instead. */
internal fun AppTestBase.waitShows(activity: Activity, vararg parts: String, timeoutMs: Long = 15_000) {
    try {
        waitUntil(timeoutMs) { parts.all { activity.showsText(it) } }
    } catch (e: IllegalStateException) {
        throw AssertionError("wanted ${parts.toList()}, shown ${visibleTexts(activity.window.decorView)}")
    }
}
