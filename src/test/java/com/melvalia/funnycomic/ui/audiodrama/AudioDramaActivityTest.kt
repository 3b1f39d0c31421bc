/*
 * Exercises the audio channel activity: its bottom tabs and back presses, its task entry in a
 * running instance and in a new one, and the mini player bar. Each test builds the activity from
 * the intent that the screen's own start or startForTask launches, so the extras match what the
 * app sends. The mini player tests first start a track on AudioPlayerManager, with
 * ShadowMediaPlayer given the track's media info. They then pause it, so the playing state does
 * not carry into later tests.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.waitForTexts
import android.view.View
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.showsText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The audio channel: its four bottom tabs, back behaviour, the task entry and the mini player. */
@Config(qualifiers = PHONE)
class AudioDramaActivityTest : AppTestBase() {

    /**
     * Returns the controller rather than the activity, so a test can later hand the running
     * instance a new intent.
     */
    private fun openChannel() = Robolectric.buildActivity(
        AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.start(it) }
    ).setup()

    @Test
    fun bottomTabsSwitchAndBackReturnsHomeFirst() {
        val channel = openChannel().get()
        waitForTexts(channel, "编辑推荐", "雾城侦探·广播剧")

        channel.findViewById<View>(R.id.nav_category).performClick()
        waitForTexts(channel, "全部分类")
        assertFalse(channel.showsText("编辑推荐"))
        channel.findViewById<View>(R.id.nav_bookshelf).performClick()
        waitForTexts(channel, "最新订阅")
        channel.findViewById<View>(R.id.nav_daily).performClick()
        waitForTexts(channel, "观看第 1 个广告")

        // From a non-home tab, the first back press returns to the home page and keeps the
        // activity open. Only a back press on home finishes it.
        channel.onBackPressedDispatcher.onBackPressed()
        waitForTexts(channel, "编辑推荐")
        assertFalse(channel.isFinishing)
        channel.onBackPressedDispatcher.onBackPressed()
        assertTrue(channel.isFinishing)
    }

    @Test
    fun taskEntryBringsARunningChannelToItsDailyTasks() {
        val controller = openChannel()
        waitForTexts(controller.get(), "编辑推荐")
        // newIntent delivers the task entry's intent to the instance that is already running,
        // instead of building a second one.
        controller.newIntent(intentStartedBy { AudioDramaActivity.startForTask(it) })
        waitForTexts(controller.get(), "观看第 1 个广告")
        assertFalse(controller.get().showsText("编辑推荐"))
    }

    @Test
    fun taskEntryStartsANewChannelOnItsDailyTasks() {
        val channel = Robolectric.buildActivity(
            AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.startForTask(it) }
        ).setup().get()
        waitForTexts(channel, "观看第 1 个广告")
        assertFalse(channel.showsText("编辑推荐"))
    }

    @Test
    fun miniPlayerShowsThePlayingAlbumAndOpensThePlayer() {
        val url = server.baseUrl() + "/res/audio/track.wav"
        // Without media info, ShadowMediaPlayer cannot prepare this URL; the info gives a duration
        // of 600_000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600_000, 0))
        AudioPlayerManager.playTrack("樱花坡道·有声书", "第1集 春", url, "", "al2", "al2-t1")
        try {
            val channel = openChannel().get()
            val title = channel.findViewById<TextView>(R.id.mini_title)
            // Both conditions are awaited: the bar has to be shown and its title has to equal the
            // playing album's title.
            waitUntil { title.isShown && title.text == "樱花坡道·有声书" }
            waitForTexts(channel, "第1集 春")
            channel.findViewById<View>(R.id.mini_player_container).performClick()
            assertEquals(AudioPlayerActivity::class.java.name, shadowOf(channel).nextStartedActivity.component?.className)
        } finally {
            // AudioPlayerManager is shared by all tests, so playback is paused in finally even
            // when an assertion fails.
            AudioPlayerManager.pause()
        }
    }

    @Test
    fun miniPlayButtonWithNoListenTimeOpensThePlayer() {
        awaitAds()
        val url = server.baseUrl() + "/res/audio/track.wav"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600_000, 0))
        AudioPlayerManager.playTrack("樱花坡道·有声书", "第1集 春", url, "", "al2", "al2-t1")
        // Paused at once, so the bar holds a stopped track and its play button is tested from the
        // paused state.
        AudioPlayerManager.pause()
        val channel = openChannel().get()
        // No listen task done today: the bar's play button hands over to the player and its gate.
        val play = channel.findViewById<View>(R.id.mini_player_container).findViewById<View>(R.id.mini_play_pause)
        waitUntil { play.isShown }
        play.performClick()
        assertEquals(AudioPlayerActivity::class.java.name, shadowOf(channel).nextStartedActivity.component?.className)
        // Tapping play here must open the player without resuming playback.
        assertFalse(AudioPlayerManager.isPlaying)
    }
}
