/*
 * Opens an album's detail screen from the intent its start function builds, and checks the header
 * and episode texts from the test server. An episode tap must start the player with the track's
 * URL, ids and album title as extras, and write a history row. Subscribing must store a favourite
 * with the album's episode count. With MAX_FAVORITE_COUNT favourites already stored, subscribing
 * must show the limit toast and store nothing. The file also defines PHONE, the screen size used
 * by these audio tests, and waitForValue, a wait that reports the value it last saw.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.waitForTexts
import android.app.Activity
import android.view.View
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.repository.AudioDramaHistoryRepository
import com.melvalia.funnycomic.data.repository.AudioFavoriteRepository
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.visibleTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Audio detail: header and episodes from the stand-in, play from an episode, subscribe and its cap. */
@Config(qualifiers = PHONE)
class AudioDramaDetailActivityTest : AppTestBase() {

    /**
     * A getter, so each use fetches the database instance for the current test's Application.
     */
    private val db get() = AppDatabase.getInstance(app)

    /**
     * Cleared so that lookups and the favourite count start empty in every test.
     */
    @Before
    fun clearAudioTables() = runBlocking {
        db.audioFavoriteDao().deleteAll()
        db.audioHistoryDao().deleteAll()
    }

    private fun open(albumId: String): AudioDramaDetailActivity = Robolectric.buildActivity(
        AudioDramaDetailActivity::class.java, intentStartedBy { AudioDramaDetailActivity.start(it, albumId) }
    ).setup().get()

    @Test
    fun episodeClickPlaysThatTrackAndRecordsHistory() {
        val detail = open("al1")
        waitForTexts(detail, "共4集 · 连载中", "CV：青柠 / 夜航", "第2集 钟声")

        check(clickShownText(detail.window.decorView, "第2集 钟声"))
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(AudioPlayerActivity::class.java.name, play.component?.className)
        // The player's URL is the shared track path with the episode id added as the track query
        // parameter.
        assertEquals(server.baseUrl() + "/res/audio/track.wav?track=al1-t2", play.getStringExtra("extra_track_url"))
        assertEquals("al1-t2", play.getStringExtra("extra_track_id"))
        assertEquals("雾城侦探·广播剧", play.getStringExtra("extra_album_title"))
        assertEquals("al1", play.getStringExtra("extra_album_id"))

        val history = AudioDramaHistoryRepository(db.audioHistoryDao())
        // The history row is polled, not read once; getLatestByAlbum is a suspend call, so each
        // poll runs it in runBlocking.
        waitUntil { runBlocking { history.getLatestByAlbum("al1") }?.episodeId == "al1-t2" }
    }

    @Test
    fun subscribeStoresTheAlbum() {
        val detail = open("al2")
        waitForTexts(detail, "樱花坡道·有声书", "共3集 · 已完结")
        detail.findViewById<View>(R.id.btn_favorite).performClick()
        // A subscription is a cloud favorite: stored at once, shown as subscribed once synced.
        waitUntil { runBlocking { db.audioFavoriteDao().findByAlbumId("al2") } != null }
        val fav = runBlocking { db.audioFavoriteDao().findByAlbumId("al2") }!!
        assertEquals("樱花坡道·有声书", fav.albumTitle)
        // serverTrackCount takes the episode count shown in the header, 3 for al2.
        assertEquals(3, fav.serverTrackCount)
        assertFalse(fav.isDeleted)
    }

    @Test
    fun subscribeStopsAtOneHundred() {
        runBlocking {
            // Fills the table with exactly MAX_FAVORITE_COUNT synced rows, so subscribing to al3
            // would be one over the cap.
            db.audioFavoriteDao().upsertAll((1..AudioFavoriteRepository.MAX_FAVORITE_COUNT).map {
                AudioFavoriteEntity(id = "f$it", albumId = "x$it", albumTitle = "x$it", coverUrl = "", addedAt = 1, updateTime = 1,
                    isSynced = true, serverId = "s$it")
            })
        }
        val detail = open("al3")
        waitForTexts(detail, "深夜电台", "共3集 · 连载中")
        detail.findViewById<View>(R.id.btn_favorite).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "订阅已达上限" }
        // The refused album must not get a favourite row.
        assertNull(runBlocking { db.audioFavoriteDao().findByAlbumId("al3") })
    }
}

/** A phone-sized screen: the default 470dp-high one leaves no room under the detail header for the episode list. */
internal const val PHONE = "w411dp-h891dp"

/** Waits until [actual] gives [expected]; on time-out says what it gave. */
internal fun <T> AppTestBase.waitForValue(expected: T, actual: () -> T) {
    // waitUntil reports a timeout with IllegalStateException. It is rethrown as an AssertionError
    // that calls actual once more to name the value it gave.
    try {
        waitUntil { actual() == expected }
    } catch (e: IllegalStateException) {
        throw AssertionError("expected $expected, got ${actual()}")
    }
}
