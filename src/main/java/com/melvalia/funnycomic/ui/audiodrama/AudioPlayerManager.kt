/*
 * Keeps one process-wide MediaPlayer together with the current episode's details and reports
 * changes to registered listeners. playTrack releases the old player, builds a new one and
 * prepares it asynchronously. onPrepared then picks the start point from a pending seek or the
 * intro skip and calls play. While playing, a one-second tick on the main-looper handler reports
 * progress and treats the outro zone as the episode's end. onEpisodeEnd counts down an
 * episode-based sleep timer before asking listeners for the next episode. A minute-based sleep
 * timer, audio focus and a lock-screen MediaSession share the same state, and every play-state
 * change refreshes that session.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.melvalia.funnycomic.FunnyComicApp

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 广播剧全局播放器（进程内唯一）。
 *
 * 基于 [MediaPlayer]，持有当前专辑 / 集数 / 进度 / 倍速 / 定时关闭 / 跳过片头片尾的状态，
 * 播放页、详情页、迷你播放器都只通过它读写播放状态。所有回调都在主线程分发。
 */
@SuppressLint("StaticFieldLeak")
object AudioPlayerManager {

    /** 播放状态回调；各方法都有空实现，实现方按需覆盖。 */
    interface PlaybackListener {
        /**
         * Sent with false when a new track starts loading, on pause, at episode end and on error;
         * sent with true only once start() has actually run.
         */
        fun onPlayingChanged(isPlaying: Boolean) {}
        /**
         * Fired only when the loading flag really changes: true from playTrack, false once
         * prepared or after an error.
         */
        fun onLoadingChanged(isLoading: Boolean) {}
        /** 播放中每秒一次。 */
        fun onTick(positionMs: Long, durationMs: Long) {}
        /** 锁屏 / 耳机等媒体按键请求上一集、下一集，由持有选集列表的页面决定播哪一集。 */
        fun onSkipToPrevious() {}
        fun onSkipToNext() {}
        /** 当前集播放完（或进入片尾跳过区），且定时关闭没有让播放停下。 */
        fun onEpisodeEnded() {}
    }

    /** 定时关闭回调。 */
    interface SleepTimerListener {
        /** 定时到点（按分钟或按集数），播放已暂停。 */
        fun onSleepTimerFired() {}
        /** 按集数定时：每播完一集剩余集数减一。 */
        fun onSleepEpisodesChanged(remaining: Int) {}
    }

    /** 跳过片头 / 片尾的秒数，0 表示不跳过；对所有专辑生效。 */
    data class SkipConfig(val introSeconds: Int = 0, val outroSeconds: Int = 0)

    /**
     * Preference keys for the intro and outro skip seconds, kept in the shared playback settings
     * file.
     */
    private const val KEY_SKIP_INTRO = "skip_intro_seconds"
    private const val KEY_SKIP_OUTRO = "skip_outro_seconds"
    /** 后退 / 前进一次的步长。 */
    private const val SEEK_STEP_MS = 15_000L
    /**
     * Interval of tickRunnable; the outro check runs at this granularity, so entering the outro
     * zone is noticed up to one interval late.
     */
    private const val TICK_INTERVAL_MS = 1000L

    /**
     * Looked up from the application singleton on every access rather than stored in the object.
     */
    private val app: Context get() = FunnyComicApp.getInstance()
    /** 与 [PlaybackSettingsBottomSheet] 共用同一份播放设置。 */
    private val prefs get() = app.getSharedPreferences(PlaybackSettingsBottomSheet.PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Main-looper handler that runs both the progress tick and the minute-based sleep timer.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Copy-on-write lists let a listener remove itself during a dispatch loop without breaking the
     * iteration.
     */
    private val listeners = CopyOnWriteArrayList<PlaybackListener>()
    private val sleepListeners = CopyOnWriteArrayList<SleepTimerListener>()

    /**
     * Replaced on every playTrack; the completion, error and prepared callbacks compare their
     * MediaPlayer with this field so events from a replaced player are dropped.
     */
    private var player: MediaPlayer? = null
    /**
     * True only between onPrepared and the next release; until then position and duration come
     * from pending state or 0.
     */
    private var prepared = false
    /**
     * Tracks our own start/pause calls rather than querying MediaPlayer; cleared on pause, episode
     * end and release.
     */
    private var playing = false
    /** 准备完成后是否自动开始播放。 */
    private var playWhenReady = false
    /** 准备完成前收到的跳转位置；0 表示按片头跳过设置开始。 */
    private var pendingSeekMs = 0L

    /**
     * The current-episode fields are set together in playTrack and are not cleared by pause,
     * episode end or error.
     */
    var currentAlbumId = ""
        private set
    /** 专辑标题。 */
    var currentTitle = ""
        private set
    /** 当前集标题。 */
    var currentEpisode = ""
        private set
    var currentEpisodeId = ""
        private set
    var currentCoverUrl = ""
        private set
    var currentTrackUrl = ""
        private set
    /** 倍速；换集时保留（开启"仅对本专辑生效"时换专辑恢复 1.0）。 */
    var currentSpeed = 1f
        private set
    var isLoading = false
        private set

    /**
     * Turns false after an error because the player is released, even though the track fields stay
     * set.
     */
    val hasActiveSession: Boolean get() = player != null && currentTrackUrl.isNotEmpty()

    /**
     * Before preparation this returns the pending seek, so a resume position set right after
     * playTrack shows at once.
     */
    val currentPosition: Long
        get() = if (prepared) player?.currentPosition?.toLong() ?: 0L else pendingSeekMs

    /**
     * MediaPlayer reports -1 when the length is unknown, so negative values are clamped to 0.
     */
    val duration: Long
        get() = if (prepared) (player?.duration?.toLong() ?: 0L).coerceAtLeast(0L) else 0L

    // Both forms are read by callers: `isPlaying` as a property and `isPlaying()` as a call.
    @get:JvmName("isPlayingValue")
    val isPlaying: Boolean get() = playing
    /**
     * The JvmName on the property getter keeps its JVM name from clashing with this function.
     */
    fun isPlaying(): Boolean = playing

    /** 保存在播放设置里，每次读取都取最新值。 */
    val skipConfig: SkipConfig
        get() = SkipConfig(prefs.getInt(KEY_SKIP_INTRO, 0), prefs.getInt(KEY_SKIP_OUTRO, 0))

    /**
     * apply() updates the in-memory preferences immediately, so skipConfig sees the new values on
     * the next tick or preparation.
     */
    fun saveSkipConfig(config: SkipConfig) {
        prefs.edit()
            .putInt(KEY_SKIP_INTRO, config.introSeconds)
            .putInt(KEY_SKIP_OUTRO, config.outroSeconds)
            .apply()
    }

    /**
     * Duplicate registrations are ignored, so a listener is called once per event however often it
     * is added.
     */
    fun addListener(listener: PlaybackListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    fun addSleepTimerListener(listener: SleepTimerListener) {
        if (!sleepListeners.contains(listener)) sleepListeners.add(listener)
    }

    fun removeSleepTimerListener(listener: SleepTimerListener) {
        sleepListeners.remove(listener)
    }

    // ==================== 播放 ====================

    /**
     * 开始播放一集：释放上一个 MediaPlayer，异步准备新地址，准备完成后从片头跳过位置
     * （或 [seekWhenReady] 给的位置）开始播放。
     */
    fun playTrack(
        albumTitle: String, trackTitle: String, trackUrl: String,
        coverUrl: String, albumId: String, trackId: String
    ) {
        // Speed resets to 1.0 only when the album changes and the album-only preference is on;
        // otherwise the last speed carries over.
        if (albumId != currentAlbumId &&
            prefs.getBoolean(SpeedControlBottomSheet.KEY_SPEED_ALBUM_ONLY, false)) {
            currentSpeed = 1f
        }
        // Stops the tick and drops the old player first; prepared and playing are reset here, so
        // play() waits for the new onPrepared.
        releasePlayer()
        currentTitle = albumTitle
        currentEpisode = trackTitle
        currentTrackUrl = trackUrl
        currentCoverUrl = coverUrl
        currentAlbumId = albumId
        currentEpisodeId = trackId
        // A fresh track starts from the intro skip unless seekWhenReady is called after this
        // returns.
        pendingSeekMs = 0L
        // Playback starts automatically once prepared; a pause() before then clears this and
        // leaves the track paused at its start point.
        playWhenReady = true

        val p = MediaPlayer()
        player = p
        p.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )
        p.setOnPreparedListener { onPrepared(it) }
        p.setOnCompletionListener { if (it === player) onEpisodeEnd() }
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        p.setOnErrorListener { mp, _, _ ->
            if (mp === player) onPlayerError()
            true
        }
        // Loading is raised before the data source is set, so a synchronous failure below still
        // clears it through onPlayerError.
        setLoading(true)
        // Also refreshes the MediaSession with the new titles; the duration reads 0 until
        // preparation.
        dispatchPlaying(false)
        // setDataSource or prepareAsync can throw at once; that takes the same release path as an
        // asynchronous error.
        try {
            p.setDataSource(trackUrl)
            p.prepareAsync()
        } catch (e: Exception) {
            onPlayerError()
        }
    }

    private fun onPrepared(p: MediaPlayer) {
        // Ignores a prepare result from a player that playTrack has already replaced.
        if (p !== player) return
        prepared = true
        setLoading(false)
        // A resume position wins over the intro skip; an intro longer than the track is ignored.
        val introMs = skipConfig.introSeconds * 1000L
        // Example: a 90 s intro on a 30-minute track with no pending seek starts at 90 000 ms. On
        // a 60 s track the intro is not below the duration, so playback starts at 0. A 5-minute
        // resume position wins over both.
        val startAt = when {
            pendingSeekMs > 0 -> pendingSeekMs
            introMs in 1 until duration -> introMs
            else -> 0L
        }
        pendingSeekMs = 0L
        if (startAt > 0) p.seekTo(startAt.toInt())
        // When paused before preparation, only the session is refreshed, now carrying the real
        // duration.
        if (playWhenReady) play() else updateSession()
    }

    /**
     * May be called before preparation: it only records the wish, and onPrepared calls it again.
     */
    fun play() {
        val p = player ?: return
        playWhenReady = true
        // The early return also keeps start(), speed and the tick from being repeated while
        // already playing.
        if (!prepared || playing) return
        // Focus is requested before start() unless mixing is enabled; a later focus loss pauses
        // through focusListener.
        requestFocus()
        p.start()
        applySpeed()
        playing = true
        dispatchPlaying(true)
        // Removing before posting keeps a single tick chain even when play() and pause() alternate
        // quickly.
        handler.removeCallbacks(tickRunnable)
        handler.post(tickRunnable)
    }

    fun pause() {
        // Clearing this first also cancels the automatic start of a track that is still preparing.
        playWhenReady = false
        if (!playing) return
        player?.pause()
        playing = false
        handler.removeCallbacks(tickRunnable)
        dispatchPlaying(false)
    }

    fun togglePlayPause() {
        if (playing) pause() else play()
    }

    /** 未准备好时记下位置，准备完成后再跳。 */
    fun seekTo(positionMs: Long) {
        // With no player (before the first playTrack or after an error) seeks are ignored.
        val p = player ?: return
        if (!prepared) {
            pendingSeekMs = positionMs
            return
        }
        // Example: at 10 s, seekBackward asks for -5 000 ms and lands on 0; near the end,
        // seekForward lands on the duration.
        val target = positionMs.coerceIn(0L, duration)
        p.seekTo(target.toInt())
        // Listeners get an immediate tick so the progress bar moves even while paused.
        listeners.forEach { it.onTick(target, duration) }
    }

    /** 续播用：[playTrack] 之后调用，准备完成时从该位置开始（代替片头跳过）。 */
    fun seekWhenReady(positionMs: Long) = seekTo(positionMs)

    /**
     * Before preparation currentPosition is the pending seek, so presses add up on it; a value of
     * 0 or below is passed over by onPrepared in favour of the intro skip.
     */
    fun seekBackward() = seekTo(currentPosition - SEEK_STEP_MS)

    fun seekForward() = seekTo(currentPosition + SEEK_STEP_MS)

    /**
     * The speed is always stored; while paused it is applied by the next play().
     */
    fun setSpeed(speed: Float) {
        currentSpeed = speed
        if (playing) applySpeed()
    }

    /**
     * Setting a speed on a paused MediaPlayer starts it, so the speed is only applied while
     * playing; play() applies it again after start.
     */
    private fun applySpeed() {
        try {
            player?.playbackParams = PlaybackParams().setSpeed(currentSpeed)
        } catch (e: Exception) {
            // 部分设备 / 格式不支持变速，保持原速播放。
        }
    }

    /**
     * Self-rescheduling progress loop that stops when playing is false; play(), pause(), episode
     * end and release also remove it from the handler.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            if (!playing) return
            val pos = currentPosition
            val dur = duration
            listeners.forEach { it.onTick(pos, dur) }
            // 跳过片尾：进入片尾区即当作本集结束。
            val outroMs = skipConfig.outroSeconds * 1000L
            // Example: a 60 s outro on a 20-minute track ends the episode at the first tick at or
            // after 19:00. A track not longer than the outro is never cut.
            if (outroMs > 0 && dur > outroMs && pos >= dur - outroMs) {
                // Pausing here handles the end once, from the tick, instead of waiting for the
                // player to reach completion.
                player?.pause()
                onEpisodeEnd()
                return
            }
            handler.postDelayed(this, TICK_INTERVAL_MS)
        }
    }

    /**
     * 一集结束：按集数定时时先减一，减到 0 则停在这里并通知定时到点；
     * 否则通知 onEpisodeEnded，由页面播放下一集。
     */
    private fun onEpisodeEnd() {
        // State is cleared before any listener runs, so a listener that calls playTrack or play
        // starts from a stopped state.
        playing = false
        playWhenReady = false
        handler.removeCallbacks(tickRunnable)
        dispatchPlaying(false)
        // Example: after startSleepAfterEpisodes(2), the first end drops the count to 1 and moves
        // on. The second drops it to 0, fires the timer and does not ask for the next episode.
        if (sleepEpisodesRemaining > 0) {
            sleepEpisodesRemaining--
            sleepListeners.forEach { it.onSleepEpisodesChanged(sleepEpisodesRemaining) }
            if (sleepEpisodesRemaining == 0) {
                sleepListeners.forEach { it.onSleepTimerFired() }
                return
            }
        }
        listeners.forEach { it.onEpisodeEnded() }
    }

    /**
     * Track fields stay set, but with the player gone hasActiveSession is false and the dispatch
     * below deactivates the session.
     */
    private fun onPlayerError() {
        releasePlayer()
        setLoading(false)
        dispatchPlaying(false)
    }

    /**
     * Sends no events and leaves playWhenReady alone; each caller sends its own notifications.
     */
    private fun releasePlayer() {
        handler.removeCallbacks(tickRunnable)
        player?.release()
        player = null
        prepared = false
        playing = false
    }

    /**
     * Change-only dispatch keeps repeated false calls from the prepare and error paths silent.
     */
    private fun setLoading(loading: Boolean) {
        if (isLoading == loading) return
        isLoading = loading
        listeners.forEach { it.onLoadingChanged(loading) }
    }

    /**
     * Every play-state change also pushes titles, position and state to the lock-screen session.
     */
    private fun dispatchPlaying(isPlaying: Boolean) {
        updateSession()
        listeners.forEach { it.onPlayingChanged(isPlaying) }
    }

    // ==================== 定时关闭 ====================

    /** 按分钟定时的到点时刻（elapsedRealtime），0 表示未开启。 */
    private var sleepEndAt = 0L

    /** 按集数定时剩余集数，0 表示未开启。 */
    @get:JvmName("sleepEpisodesRemainingValue")
    var sleepEpisodesRemaining = 0
        private set
    /**
     * Call-syntax forms of the properties above; the JvmName annotations rename the property
     * getters so these names stay free.
     */
    fun getSleepEpisodesRemaining(): Int = sleepEpisodesRemaining

    /**
     * Based on elapsedRealtime, so wall-clock changes do not affect it; it never goes below 0, and
     * 0 also means no minute timer.
     */
    @get:JvmName("sleepTimerRemainingMsValue")
    val sleepTimerRemainingMs: Long
        get() = if (sleepEndAt > 0) (sleepEndAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L) else 0L
    fun getSleepTimerRemainingMs(): Long = sleepTimerRemainingMs

    /** 按分钟或按集数的定时任一开启即为 true。 */
    @get:JvmName("isSleepTimerActiveValue")
    val isSleepTimerActive: Boolean get() = sleepEndAt > 0 || sleepEpisodesRemaining > 0
    fun isSleepTimerActive(): Boolean = isSleepTimerActive

    /**
     * Clearing sleepEndAt first makes isSleepTimerActive false before listeners run; pause() also
     * stops a track that is still preparing from auto-starting.
     */
    private val sleepRunnable = Runnable {
        sleepEndAt = 0L
        pause()
        sleepListeners.forEach { it.onSleepTimerFired() }
    }

    /**
     * Cancels any timer of either kind first, so minute and episode timers never run together.
     * Example: 30 minutes posts the runnable 1 800 000 ms ahead.
     */
    fun startSleepTimer(minutes: Int) {
        cancelSleepTimer()
        val ms = minutes * 60_000L
        sleepEndAt = SystemClock.elapsedRealtime() + ms
        handler.postDelayed(sleepRunnable, ms)
    }

    /** 播完 [count] 集后停止；1 即"播完本集"。 */
    fun startSleepAfterEpisodes(count: Int) {
        // A count of 0 or less leaves no timer, because onEpisodeEnd only counts down from above
        // 0.
        cancelSleepTimer()
        sleepEpisodesRemaining = count
    }

    /**
     * Clears both kinds of timer without notifying any listener.
     */
    fun cancelSleepTimer() {
        handler.removeCallbacks(sleepRunnable)
        sleepEndAt = 0L
        sleepEpisodesRemaining = 0
    }

    // ==================== 混音 / 锁屏 ====================

    private var mixWithOthers: Boolean? = null
    /**
     * Like mixWithOthers, null until its setter runs; null means the saved preference is read on
     * each use.
     */
    private var showOnLockScreen: Boolean? = null

    private val audioManager get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Permanent and transient losses both pause. Playback does not resume when focus returns, and
     * duck-only losses are ignored.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) pause()
    }

    /** 开启混音后不再申请音频焦点，其他应用播放时本应用不会被暂停。 */
    fun setMixWithOthers(mix: Boolean) {
        mixWithOthers = mix
        // Turning mixing on drops focus at once. Turning it off requests focus only while playing;
        // otherwise the next play() requests it.
        @Suppress("DEPRECATION")
        if (mix) audioManager.abandonAudioFocus(focusListener) else if (playing) requestFocus()
    }

    private fun requestFocus() {
        // An explicit setMixWithOthers value wins over the saved preference.
        val mix = mixWithOthers ?: prefs.getBoolean(PlaybackSettingsBottomSheet.KEY_MIX_AUDIO, false)
        @Suppress("DEPRECATION")
        if (!mix) audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /** 锁屏 / 媒体按键控制：开启时以 MediaSession 公布当前曲目并接收播放、切集按键。 */
    fun setShowOnLockScreen(show: Boolean) {
        // Takes effect at once: off deactivates the session, on publishes the current track if a
        // session is active.
        showOnLockScreen = show
        updateSession()
    }

    private var session: MediaSession? = null

    /**
     * Media-button commands map to the same public methods the UI uses; skip commands go to
     * listeners because only the pages hold the episode list.
     */
    private val sessionCallback = object : MediaSession.Callback() {
        override fun onPlay() = play()
        override fun onPause() = pause()
        override fun onSeekTo(pos: Long) = seekTo(pos)
        override fun onSkipToPrevious() = listeners.forEach { it.onSkipToPrevious() }
        override fun onSkipToNext() = listeners.forEach { it.onSkipToNext() }
    }

    /**
     * The session is created on first need and then reused; when hidden or idle it is only
     * deactivated, never released.
     */
    private fun updateSession() {
        val show = showOnLockScreen ?: prefs.getBoolean(PlaybackSettingsBottomSheet.KEY_LOCK_SCREEN, false)
        if (!show || !hasActiveSession) {
            session?.isActive = false
            return
        }
        val s = session ?: MediaSession(app, "AudioPlayerManager").also {
            it.setCallback(sessionCallback)
            session = it
        }
        s.setMetadata(
            MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_ALBUM, currentTitle)
                .putString(MediaMetadata.METADATA_KEY_TITLE, currentEpisode)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, duration)
                .build()
        )
        // A rate of 0 while paused tells the system the position is not moving; while playing, the
        // current speed lets it advance the shown position.
        s.setPlaybackState(
            PlaybackState.Builder()
                .setActions(
                    PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_PLAY or
                        PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_SEEK_TO or
                        PlaybackState.ACTION_SKIP_TO_PREVIOUS or PlaybackState.ACTION_SKIP_TO_NEXT
                )
                .setState(
                    if (playing) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED,
                    currentPosition, if (playing) currentSpeed else 0f
                )
                .build()
        )
        s.isActive = true
    }
}
