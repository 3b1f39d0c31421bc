/*
 * Tests the singleton AudioPlayerManager directly on Robolectric's MediaPlayer, with three
 * registered URLs: two one-minute tracks and one ten-minute track, each prepared after 10 ms.
 * idle() advances main-looper virtual time, which both plays the media forward and runs the
 * manager's scheduled ticks and timers. Both listeners append to one events list, so assertions
 * check which callbacks fired and in what order. Because the manager outlives each test, setUp
 * resets the sleep timer, skip config and speed and registers the listeners, and tearDown pauses
 * and unregisters them.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.os.Looper
import com.melvalia.funnycomic.AppTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The player's own rules on Robolectric's MediaPlayer: sleep timers, skip intro/outro, speed. */
class AudioPlayerManagerTest : AppTestBase() {

    /**
     * Shared by both listeners, so the relative order of episode-end and sleep-timer callbacks can
     * be asserted.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AudioPlayerManager.PlaybackListener {
        override fun onEpisodeEnded() { events += "ended" }
    }
    private val sleepListener = object : AudioPlayerManager.SleepTimerListener {
        override fun onSleepTimerFired() { events += "fired" }
        // Records the remaining count; for example, the first of two episodes ending adds left1.
        override fun onSleepEpisodesChanged(remaining: Int) { events += "left$remaining" }
    }

    /**
     * Advances virtual time on the main looper by ms, running everything that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts [url] and lets its 10 ms preparation finish. */
    private fun play(url: String, albumId: String = "album1") {
        // The URL serves as both the track URL and the last argument, and the album id defaults to
        // album1. The speed test varies the album id.
        AudioPlayerManager.playTrack("Album", "Episode", url, "", albumId, url)
        // 20 ms is past the 10 ms preparation delay registered in setUp, so the track has started
        // by the time play returns.
        idle(20)
    }

    @Before
    fun setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ONE_MINUTE), ShadowMediaPlayer.MediaInfo(60_000, 10))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ONE_MINUTE_B), ShadowMediaPlayer.MediaInfo(60_000, 10))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TEN_MINUTES), ShadowMediaPlayer.MediaInfo(600_000, 10))
        // The manager is process-wide, so each test starts from cleared settings.
        AudioPlayerManager.cancelSleepTimer()
        AudioPlayerManager.saveSkipConfig(AudioPlayerManager.SkipConfig())
        AudioPlayerManager.setSpeed(1f)
        // Registered fresh each test and removed in tearDown. A listener left over from an earlier
        // test would record every event twice.
        AudioPlayerManager.addListener(listener)
        AudioPlayerManager.addSleepTimerListener(sleepListener)
    }

    @After
    fun tearDown() {
        AudioPlayerManager.pause()
        AudioPlayerManager.removeListener(listener)
        AudioPlayerManager.removeSleepTimerListener(sleepListener)
    }

    @Test
    fun sleepTimerByMinutesPausesWhenTimeIsUp() {
        play(TEN_MINUTES)
        assertTrue(AudioPlayerManager.isPlaying)
        AudioPlayerManager.startSleepTimer(1)
        // Checks that the property form and the function form agree.
        assertTrue(AudioPlayerManager.isSleepTimerActive && AudioPlayerManager.isSleepTimerActive())
        idle(30_000)
        // After 30 s of a one-minute timer, about 30_000 ms remain, with 100 ms of tolerance.
        assertEquals(30_000.0, AudioPlayerManager.sleepTimerRemainingMs.toDouble(), 100.0)
        assertEquals(AudioPlayerManager.sleepTimerRemainingMs, AudioPlayerManager.getSleepTimerRemainingMs())
        assertTrue(AudioPlayerManager.isPlaying())

        // 30 s + 31 s = 61 s, which passes the 60 s mark on a ten-minute track, so only the timer
        // can stop it.
        idle(31_000)
        assertFalse(AudioPlayerManager.isPlaying)
        assertFalse(AudioPlayerManager.isSleepTimerActive)
        assertEquals(0L, AudioPlayerManager.sleepTimerRemainingMs)
        // Only fired is recorded: a pause by the timer does not report an episode end.
        assertEquals(listOf("fired"), events)
    }

    @Test
    fun sleepTimerByEpisodesCountsDownOnEachEpisodeEnd() {
        AudioPlayerManager.startSleepAfterEpisodes(2)
        play(ONE_MINUTE)
        // 61 s runs past the 60 s end of the one-minute track.
        idle(61_000)
        // The first end leaves one episode, and the screen is told to play the next.
        assertEquals(listOf("left1", "ended"), events)
        assertEquals(1, AudioPlayerManager.sleepEpisodesRemaining)
        assertEquals(1, AudioPlayerManager.getSleepEpisodesRemaining())
        assertTrue(AudioPlayerManager.isSleepTimerActive)

        // A different URL, so the player loads a new source for the second episode.
        play(ONE_MINUTE_B)
        idle(61_000)
        // The second end stops there: the timer fires and no next episode is asked for.
        assertEquals(listOf("left1", "ended", "left0", "fired"), events)
        assertFalse(AudioPlayerManager.isPlaying)
        assertFalse(AudioPlayerManager.isSleepTimerActive())
    }

    @Test
    fun skipIntroStartsPlaybackAfterTheIntro() {
        AudioPlayerManager.saveSkipConfig(AudioPlayerManager.SkipConfig(introSeconds = 5, outroSeconds = 0))
        assertEquals(5, AudioPlayerManager.skipConfig.introSeconds)
        play(ONE_MINUTE)
        assertTrue(AudioPlayerManager.isPlaying)
        // A 5 s intro means playback starts at 5_000 ms. The extra 20 ms of idle in play() allows
        // a little progress, up to 5_100.
        assertTrue(AudioPlayerManager.currentPosition in 5_000L..5_100L)
    }

    @Test
    fun skipOutroEndsTheEpisodeWhenTheOutroBegins() {
        AudioPlayerManager.saveSkipConfig(AudioPlayerManager.SkipConfig(introSeconds = 0, outroSeconds = 10))
        play(ONE_MINUTE)
        // At 45 s the track is still before 50 s, where the last 10 s begin, so nothing has ended
        // yet.
        idle(45_000)
        assertTrue(events.isEmpty())
        // The tick at 50 s enters the last 10 s and ends the episode there.
        idle(6_000)
        assertEquals(listOf("ended"), events)
        assertFalse(AudioPlayerManager.isPlaying)
        // Ending at the outro leaves the position near 50 s, short of the 60 s track end.
        assertTrue(AudioPlayerManager.currentPosition < 52_000L)
    }

    @Test
    fun speedIsKeptAcrossTracks() {
        play(ONE_MINUTE)
        AudioPlayerManager.setSpeed(1.5f)
        play(ONE_MINUTE_B)
        // The same album with a new track keeps 1.5x.
        assertEquals(1.5f, AudioPlayerManager.currentSpeed, 0f)
        play(TEN_MINUTES, albumId = "album2")
        // A different album also keeps 1.5x while the album-only preference is unset.
        assertEquals(1.5f, AudioPlayerManager.currentSpeed, 0f)

        // With "only this album" switched on, another album starts at 1.0x again.
        app.getSharedPreferences(PlaybackSettingsBottomSheet.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(SpeedControlBottomSheet.KEY_SPEED_ALBUM_ONLY, true).commit()
        // commit() writes synchronously, so the album-only setting is stored before this track
        // starts. A new album id then starts at 1.0x.
        play(ONE_MINUTE, albumId = "album3")
        assertEquals(1f, AudioPlayerManager.currentSpeed, 0f)
        // Removes the key so later tests in the same process start without the album-only setting.
        app.getSharedPreferences(PlaybackSettingsBottomSheet.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .remove(SpeedControlBottomSheet.KEY_SPEED_ALBUM_ONLY).commit()
    }

    companion object {
        /**
         * These URLs only act as keys for the media info registered in setUp.
         */
        const val ONE_MINUTE = "https://track.audio-cdn.example/one-minute.mp3"
        const val ONE_MINUTE_B = "https://track.audio-cdn.example/one-minute-b.mp3"
        const val TEN_MINUTES = "https://track.audio-cdn.example/ten-minutes.mp3"
    }
}
