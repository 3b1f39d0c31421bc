/*
 * Opens the audio channel on its bookshelf tab with the audio favourite and history tables
 * emptied, and checks rows built from seeded data. A favourite stored with a count of 3 episodes
 * must show the server's fourth episode and the update badge. A history row saved at 90 s of a 600
 * s track must show the time left. Tapping that row starts the player, which must resume at or
 * past the saved position.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.waitForTexts
import android.view.View
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.repository.AudioDramaHistoryRepository
import com.melvalia.funnycomic.data.repository.AudioFavoriteRepository
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.shownViews
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The audio bookshelf: subscriptions with the server's update check, and history that resumes playback. */
@Config(qualifiers = PHONE)
class AudioDramaBookshelfFragmentTest : AppTestBase() {

    /**
     * A getter, so each use asks AppDatabase for the instance of the current test's Application.
     */
    private val db get() = AppDatabase.getInstance(app)
    private val trackUrl get() = server.baseUrl() + "/res/audio/track.wav"

    /**
     * Both tables are cleared before each test, so rows left by earlier tests cannot show on the
     * shelf.
     */
    @Before
    fun setUp() = runBlocking {
        db.audioFavoriteDao().deleteAll()
        db.audioHistoryDao().deleteAll()
    }

    @After
    fun resetFill() {
        ATRewardVideoAd.testFill = null
    }

    private fun openBookshelf(): AudioDramaActivity {
        val channel = Robolectric.buildActivity(AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.start(it) })
            .setup().get()
        channel.findViewById<View>(R.id.nav_bookshelf).performClick()
        return channel
    }

    @Test
    fun subscriptionShowsTheServersNewerEpisode() {
        // Subscribed signed out when the album had 3 episodes; the stand-in now has 4.
        runBlocking { AudioFavoriteRepository(db.audioFavoriteDao()).addFavorite("al1", "雾城侦探·广播剧", "", 3) }
        val channel = openBookshelf()
        waitForTexts(channel, "雾城侦探·广播剧", "更新至 第4集 雾散")
        // Passes only once a view with the badge id is actually shown, not merely present in the
        // layout.
        waitUntil { shownViews(channel.window.decorView) { it.id == R.id.tv_update_badge }.isNotEmpty() }
    }

    @Test
    fun historyClickResumesWhereTheUserLeft() {
        ATRewardVideoAd.testFill = RewardingAd()
        earnListenTime()
        runBlocking {
            AudioDramaHistoryRepository(db.audioHistoryDao())
                .recordPlaying("al2", "樱花坡道·有声书", "", "al2-t2", "第2集 夏", trackUrl, 90_000, 600_000)
        }
        val channel = openBookshelf()
        channel.findViewById<View>(R.id.tab_history).performClick()
        // 600_000 − 90_000 = 510_000 ms left, which is 8.5 minutes, shown as the whole number 8.
        waitForTexts(channel, "樱花坡道·有声书", "第2集 夏", "剩8分钟")
        check(clickShownText(channel.window.decorView, "第2集 夏"))
        val resume = shadowOf(channel).nextStartedActivity
        assertEquals(AudioPlayerActivity::class.java.name, resume.component?.className)

        // The bare track URL is given media info so the player can prepare it and seek to the
        // saved position.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trackUrl), ShadowMediaPlayer.MediaInfo(600_000, 0))
        // The manager is process-wide: a source it cannot open ends any session an earlier test left.
        AudioPlayerManager.playTrack("", "", "", "", "", "")
        // The controller is kept so that finally can pause, stop and destroy the player activity.
        val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, resume).setup()
        try {
            waitUntil { AudioPlayerManager.isPlaying }
            // The manager must be playing the episode from the history row, not another episode of
            // the album.
            assertEquals("al2-t2", AudioPlayerManager.currentEpisodeId)
            // Started from the stored position, not from the beginning.
            assertTrue("at ${AudioPlayerManager.currentPosition}", AudioPlayerManager.currentPosition >= 90_000L)
        } finally {
            // The player activity is torn down before the shared manager is paused, so neither one
            // outlives the test.
            player.pause().stop().destroy()
            AudioPlayerManager.pause()
        }
    }
}
