/*
 * Exercises the player activity against the process-wide AudioPlayerManager, the Room favourite
 * and history tables, and Robolectric's MediaPlayer. setUp registers a two-hour media entry for
 * four track URLs, ends any leftover session, empties both tables and installs an ad fill that
 * rewards at once. tearDown removes the fill and destroys whatever player was opened. Tests that
 * need playback first call earnListenTime, then open a track with the extras the episode list
 * passes. They then poll manager state, dialogs looked up by fragment tag, or DAO rows.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.audiodrama.AudioListenPrefs
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.shownViews
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The player screen on the stand-in's track: the listen-time gate, previous/next, history, favorite. */
@Config(qualifiers = PHONE)
class AudioPlayerActivityTest : AppTestBase() {

    /**
     * The track id goes into the query string, so each episode has its own data source. The same
     * string must be used when registering media info and when starting the player, or the
     * MediaPlayer shadow has no entry for it.
     */
    private fun trackUrl(trackId: String) = server.baseUrl() + "/res/audio/track.wav?track=$trackId"
    /**
     * A getter, so each use asks AppDatabase.getInstance for the database of the current test's
     * app.
     */
    private val db get() = AppDatabase.getInstance(app)

    @Before
    fun setUp() = runBlocking {
        // MediaInfo(7_200_000, 0) gives each of al1-t1..al1-t4 a two-hour duration with no
        // preparation delay. The seek test's midpoint of 3_600_000 ms follows from this duration.
        for (n in 1..4) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trackUrl("al1-t$n")), ShadowMediaPlayer.MediaInfo(7_200_000, 0))
        // The manager is process-wide: a source it cannot open ends any session an earlier test left.
        AudioPlayerManager.playTrack("", "", "", "", "", "")
        // Stops the test early if a session survived the reset, since later hasActiveSession
        // checks would then prove nothing.
        check(!AudioPlayerManager.hasActiveSession)
        db.audioFavoriteDao().deleteAll()
        db.audioHistoryDao().deleteAll()
        // Installed before any activity starts, so the watch-ad taps in earnListenTime and the
        // gate's task sheet get a reward immediately.
        ATRewardVideoAd.testFill = RewardingAd()
    }

    /**
     * Holds the last controller returned by startTrack so tearDown can destroy it. It stays null
     * for tests that never open the player.
     */
    private var opened: ActivityController<AudioPlayerActivity>? = null

    @After
    fun tearDown() {
        ATRewardVideoAd.testFill = null
        // A player left alive would keep listening to the process-wide manager in later tests.
        opened?.pause()?.stop()?.destroy()
        // Pauses the shared manager after the activity is gone, so playback doesn't carry into the
        // next test.
        AudioPlayerManager.pause()
    }

    /** Opens the player the way the detail's episode list does. */
    private fun startTrack(trackId: String, trackTitle: String): ActivityController<AudioPlayerActivity> {
        val intent = intentStartedBy {
            // The arguments are album title, episode title, track URL, episode id, cover URL and
            // album id. Album id al1 is the key that the history and favourite rows are later
            // looked up by.
            AudioPlayerActivity.startTrack(it, "雾城侦探·广播剧", trackTitle, trackUrl(trackId), trackId, server.baseUrl() + "/res/cover/al1.png", "al1")
        }
        return Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup().also { opened = it }
    }

    private fun AudioPlayerActivity.shownDialog(tag: String): DialogFragment? =
        (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.takeIf { it.dialog?.isShowing == true }

    @Test
    fun gateHoldsTheTrackUntilAListenTaskIsDone() {
        // The ad layer must be ready before the gate's task sheet can load and show a reward
        // video.
        awaitAds()
        val player = startTrack("al1-t1", "第1集 雾起").get()
        // No listen time yet today: the gate holds the request and names the held episode.
        waitUntil { player.shownDialog("no_listen_time_dialog") != null }
        // While the gate is up, no playback session has been started for the held request.
        assertFalse(AudioPlayerManager.hasActiveSession)
        assertTrue(player.showsText("第1集 雾起"))

        // The gate's positive button is what opens the listen task sheet.
        player.shownDialog("no_listen_time_dialog")!!.requireDialog().findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { player.shownDialog(ListenTaskBottomSheet.TAG) != null }
        val sheet = player.shownDialog(ListenTaskBottomSheet.TAG)!!
        // The sheet draws in its own dialog window, so its views are searched from that window's
        // decor view, not the activity's.
        val sheetRoot = sheet.requireDialog().window!!.decorView
        tapWatchAd(sheetRoot)
        waitUntil { AudioListenPrefs.isValid }

        // Closing the task sheet with time earned plays the held episode.
        sheet.dismiss()
        waitUntil { AudioPlayerManager.isPlaying }
        assertEquals("al1-t1", AudioPlayerManager.currentEpisodeId)
    }

    @Test
    fun playsThenTheNextEpisodeAndRecordsHistory() {
        earnListenTime()
        val controller = startTrack("al1-t1", "第1集 雾起")
        val player = controller.get()
        waitUntil { AudioPlayerManager.isPlaying }
        assertTrue(player.showsText("雾城侦探·广播剧") && player.showsText("第1集 雾起"))

        player.findViewById<View>(R.id.btn_prev).performClick()
        // On the first episode, previous shows a toast instead of changing track.
        waitUntil { ShadowToast.getTextOfLatestToast() == "已是第一集" }
        player.findViewById<View>(R.id.btn_next).performClick()
        waitUntil { AudioPlayerManager.currentEpisodeId == "al1-t2" && AudioPlayerManager.isPlaying }
        // After moving on, both the new episode title and the episode-count text are on screen.
        assertTrue(player.showsText("第2集 钟声") && player.showsText("共4集"))

        // Leaving the screen stores where the user is.
        controller.pause()
        // History is written asynchronously, so the row is polled. It must name al1-t2, the
        // episode playing when the screen was paused.
        waitUntil { runBlocking { db.audioHistoryDao().getLatestByAlbum("al1") }?.episodeId == "al1-t2" }
        assertEquals(trackUrl("al1-t2"), runBlocking { db.audioHistoryDao().getLatestByAlbum("al1") }!!.trackUrl)
        // Returns the controller to resumed, so tearDown's pause, stop and destroy run from the
        // normal state.
        controller.resume()
    }

    @Test
    fun playbackPausesAndTheGateReturnsWhenListenTimeRunsOut() {
        earnListenTime()
        val player = startTrack("al1-t1", "第1集 雾起").get()
        waitUntil { AudioPlayerManager.isPlaying }
        // 61 s of looper time covers one once-a-minute check while listen time is still valid, so
        // playback must continue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(AudioPlayerManager.isPlaying)

        // The earned hour runs out; the next minute's check stops playback and shows the gate again.
        AudioListenPrefs.expireTime = System.currentTimeMillis() - 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // Read right after advancing the looper, so the stop comes from the minute check itself,
        // not from later work.
        assertFalse(AudioPlayerManager.isPlaying)
        waitUntil { player.shownDialog("no_listen_time_dialog") != null }
    }

    @Test
    fun sheetsOpenWhenThePlayerIsRecreatedClose() {
        earnListenTime()
        val controller = startTrack("al1-t1", "第1集 雾起")
        waitUntil { AudioPlayerManager.isPlaying }
        // Each sheet in turn is opened by its button, confirmed shown by tag, and then the
        // activity is recreated, after which no fragment with that tag may remain.
        // controller.get() is called each time because recreate replaces the activity instance.
        for ((button, tag) in listOf(R.id.btn_speed to "speed_control", R.id.btn_timer to "sleep_timer", R.id.btn_skip to "skip_intro_outro")) {
            controller.get().findViewById<View>(button).performClick()
            waitUntil { controller.get().shownDialog(tag) != null }
            controller.recreate()
            waitUntil { controller.get().supportFragmentManager.findFragmentByTag(tag) == null }
        }
        // Three recreations in a row must not stop playback in the shared manager.
        assertTrue(AudioPlayerManager.isPlaying)
    }

    @Test
    fun seekBarAtItsMiddleSeeksToTheMiddleOfTheTrack() {
        earnListenTime()
        val player = startTrack("al1-t1", "第1集 雾起").get()
        waitUntil { AudioPlayerManager.isPlaying }
        val bar = player.findViewById<SeekBar>(R.id.seekbar)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Sends DOWN, then UP, at half the bar's width and height, both stamped with time 0,
            // as a tap at the middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width / 2f, bar.height / 2f, 0))
        }
        // Runs the posted work so the seek reaches the manager before the position is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The track is two hours long: its middle is at one hour.
        assertEquals(3_600_000.0, AudioPlayerManager.currentPosition.toDouble(), 60_000.0)
    }

    @Test
    fun heartSubscribesAndAsksBeforeUnsubscribing() {
        earnListenTime()
        val controller = startTrack("al1-t3", "第3集 证人")
        val player = controller.get()
        waitUntil { AudioPlayerManager.isPlaying }
        player.findViewById<View>(R.id.btn_fav).performClick()
        // The first tap on the heart writes a favourite row for al1 locally, so it is polled until
        // it exists.
        waitUntil { runBlocking { db.audioFavoriteDao().findByAlbumId("al1") } != null }
        assertEquals("雾城侦探·广播剧", runBlocking { db.audioFavoriteDao().findByAlbumId("al1") }!!.albumTitle)

        // Once the sync has confirmed it, the heart is filled and a tap asks before removing.
        runBlocking { db.audioFavoriteDao().markSynced(listOf("al1")); db.audioFavoriteDao().updateServerId("al1", "s1") }
        waitUntil { player.isFavorited }
        player.findViewById<View>(R.id.btn_fav).performClick()
        waitUntil { player.shownDialog(TwoButtonDialog.TAG) != null }
        // Showing the confirm dialog alone must not mark the row deleted.
        assertFalse(runBlocking { db.audioFavoriteDao().findByAlbumId("al1") }!!.isDeleted)
        player.shownDialog(TwoButtonDialog.TAG)!!.requireDialog().findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { !player.isFavorited }
        // Confirming soft-deletes the favourite: the row is still found, with isDeleted set.
        assertTrue(runBlocking { db.audioFavoriteDao().findByAlbumId("al1") }!!.isDeleted)
    }
}
