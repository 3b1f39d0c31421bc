package com.melvalia.funnycomic.ui.audiodrama

import android.app.Activity
import android.os.Looper
import android.view.View
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.showsText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The player screen (J48) on the stand-in's track: play, listen-time gate, previous/next, history, favorite. */
class AudioPlayerActivityTest : AppTestBase() {

    private val trackUrl get() = server.baseUrl() + "/res/audio/track.wav"
    private val db get() = AppDatabase.getInstance(app)

    @Before
    fun setUp() = runBlocking {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trackUrl), ShadowMediaPlayer.MediaInfo(600_000, 0))
        // The manager is process-wide: a source it cannot open ends any session an earlier test left.
        AudioPlayerManager.playTrack("", "", "", "", "", "")
        check(!AudioPlayerManager.hasActiveSession)
        db.audioFavoriteDao().deleteAll()
        db.audioHistoryDao().deleteAll()
    }

    /** Opens the player the way the detail's episode list does. */
    private fun startTrack(trackId: String, trackTitle: String): ActivityController<AudioPlayerActivity> {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AudioPlayerActivity.startTrack(from, "雾城侦探·广播剧", trackTitle, trackUrl, trackId, server.baseUrl() + "/res/cover/al1.png", "al1")
        return Robolectric.buildActivity(AudioPlayerActivity::class.java, shadowOf(from).nextStartedActivity).setup()
    }

    @Test
    fun playsTheTrackThenTheNextEpisodeAndRecordsHistory() {
        val controller = startTrack("al1-t1", "第1集 雾起")
        val player = controller.get()
        waitUntil { AudioPlayerManager.isPlaying }
        assertTrue(player.showsText("雾城侦探·广播剧") && player.showsText("第1集 雾起"))
        assertEquals("al1-t1", AudioPlayerManager.currentEpisodeId)

        // The stand-in's adConfig has the global ad switch off, so the listen-time gate never
        // stops playback, not even at the 60 s check.
        assertFalse(AdManager.globalShow)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(AudioPlayerManager.isPlaying)
        assertFalse(player.supportFragmentManager.fragments.any { it.tag == "no_listen_time_dialog" })

        player.findViewById<View>(R.id.btn_prev).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已是第一集" }

        player.findViewById<View>(R.id.btn_next).performClick()
        waitUntil { AudioPlayerManager.currentEpisodeId == "al1-t2" && AudioPlayerManager.isPlaying }
        assertTrue(player.showsText("第2集 钟声") && player.showsText("共4集"))

        // Leaving the screen stores where the user is.
        controller.pause()
        waitUntil { runBlocking { db.audioHistoryDao().getLatestByAlbum("al1") }?.episodeId == "al1-t2" }
        assertEquals(trackUrl, runBlocking { db.audioHistoryDao().getLatestByAlbum("al1") }!!.trackUrl)
        controller.stop().destroy()
    }

    @Test
    fun heartSubscribesAndAsksBeforeUnsubscribing() {
        val controller = startTrack("al1-t3", "第3集 证人")
        val player = controller.get()
        waitUntil { AudioPlayerManager.isPlaying }
        player.findViewById<View>(R.id.btn_fav).performClick()
        waitUntil { player.isFavorited }
        assertEquals("雾城侦探·广播剧", runBlocking { db.audioFavoriteDao().findByAlbumId("al1") }!!.albumTitle)

        player.findViewById<View>(R.id.btn_fav).performClick()
        waitUntil { player.supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG) != null }
        val ask = player.supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG) as TwoButtonDialog
        waitUntil { ask.dialog?.isShowing == true }
        assertTrue(player.isFavorited)
        ask.dialog!!.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { !player.isFavorited }
        controller.pause().stop().destroy()
    }
}
