/*
 * Hosts the audio drama player screen. It reads a track from the launching Intent and sends every
 * play request through requestPlay, which either calls doPlay to start AudioPlayerManager or holds
 * the arguments in the pending fields behind a listen-time dialog. AudioPlayerManager holds the
 * shared playback state; this activity registers as its PlaybackListener and SleepTimerListener
 * and mirrors position, play/loading state and the sleep timer onto the views. Two main-thread
 * handlers run repeating tasks: a once-per-second sleep countdown label refresh, and a 60-second
 * listen-time check that pauses playback when time runs out. A right-side drawer loads the album's
 * track list on first use, and that list also drives previous/next in the order currently
 * displayed, while positions are written to history on a background scope.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.audiodrama.AudioListenPrefs
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.audio.AudioTrackDto
import com.melvalia.funnycomic.data.repository.AudioDramaDetailRepository
import com.melvalia.funnycomic.data.repository.AudioDramaHistoryRepository
import com.melvalia.funnycomic.data.repository.AudioFavoriteRepository
import com.melvalia.funnycomic.data.sync.syncLocalChangesIfLoggedIn
import com.melvalia.funnycomic.databinding.ActivityAudioPlayerBinding
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.reader.adapter.ChapterRangeAdapter
import com.melvalia.funnycomic.util.AppLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 广播剧播放器页。
 *
 * 整体由以下几块组成：
 *  1. 工具栏（返回 / 详情）+ 不可手动滑动的 ViewPager2 内容区，唱片动画由 [PlayerContentAdapter]
 *     提供的唱片视图与 [DiscRotationHelper] 负责；
 *  2. 进度条 + 当前时长/总时长 + 倍速按钮 + 定时按钮；
 *  3. 动作按钮（收藏 / 跳过 / 播放设置 / 选集）与播放控制按钮
 *     （上一集 / 后退 / 播放暂停 / 前进 / 下一集）；
 *  4. 选集抽屉（DrawerLayout）：右侧 4/5 宽、请求全部音频、章节范围快速定位 + 正序/倒序排序。
 *
 * 播放进度由 [AudioPlayerManager] 统一持有。
 * 听剧时长门控：请求播放时校验 [AudioListenPrefs.isValid]，无则弹窗而不播放；
 * 播放期间每 60s 检查一次，计时耗尽立即暂停当前播放并弹窗。
 */
class AudioPlayerActivity : AppCompatActivity(), AudioPlayerManager.PlaybackListener,
    AudioPlayerManager.SleepTimerListener {

    /**
     * Inflated in onCreate before any setup method runs; every view access in this class depends
     * on that order.
     */
    private lateinit var binding: ActivityAudioPlayerBinding
    /**
     * Built from the app database in onCreate and used both by the favorite button and by the
     * favorite-state observer.
     */
    internal lateinit var favoriteRepo: AudioFavoriteRepository
    private lateinit var historyRepo: AudioDramaHistoryRepository
    /**
     * Not tied to the activity lifecycle, so a history write launched in onPause is not cancelled
     * when the activity is destroyed; the SupervisorJob keeps one failed write from cancelling the
     * others.
     */
    private val historyScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 定时关闭选项，跟随 SleepTimerBottomSheet 的回调维护，用于动态展示剩余时间。 */
    private var currentSleepOption: SleepTimerBottomSheet.Option? = null
    /**
     * Bound to the main looper so the runnable can touch views directly.
     */
    private val countdownHandler = Handler(Looper.getMainLooper())
    /**
     * Self-rescheduling chain: after refreshing the label it posts itself again one second later
     * only while the option is ByMinutes and the manager still reports an active timer, so the
     * chain ends on its own when the timer expires or the option changes.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            updateTimerDisplay()
            if (currentSleepOption is SleepTimerBottomSheet.Option.ByMinutes
                && AudioPlayerManager.isSleepTimerActive) {
                countdownHandler.postDelayed(this, 1000L)
            }
        }
    }

    /** 用户拖动进度条时跳过 onTick 的进度刷新。 */
    private var isUserSeeking = false

    /** 唱片动画（驱动 ViewPager2 中 item 的唱片视图）。 */
    private lateinit var coverDisc: DiscRotationHelper

    /** 内容区 ViewPager2 适配器。 */
    private lateinit var contentAdapter: PlayerContentAdapter

    /** 缓冲中的播放按钮转圈动画。 */
    private var loadingAnimator: ObjectAnimator? = null

    /** 当前广播剧是否已收藏。 */
    internal var isFavorited = false

    // ---------- 听剧时长门控 ----------
    private var listenCheckPending = false
    /**
     * Arguments of a play request held back by the listen-time gate; replayed unchanged through
     * doPlay from onResume or from the task sheet's dismissal once AudioListenPrefs.isValid turns
     * true.
     */
    private var pendingAlbumTitle = ""
    private var pendingTrackTitle = ""
    private var pendingTrackUrl = ""
    private var pendingTrackId = ""
    private var pendingCoverUrl = ""
    private var pendingAlbumId = ""
    private var pendingResumePos = 0L

    /**
     * Main-looper handler for the listen-time check; callbacks are removed in onPause, onDestroy
     * and before every re-post, so at most one check is queued.
     */
    private val listenCheckHandler = Handler(Looper.getMainLooper())
    /**
     * Acts only while playing with AdManager.globalShow set and no valid listen time: it pauses
     * and shows the dialog and does not re-post itself, so the chain stops until
     * onPlayingChanged(true) or onResume starts it again; in every other case it re-posts after
     * CHECK_INTERVAL_MS.
     */
    private val listenCheckRunnable = object : Runnable {
        override fun run() {
            if (AudioPlayerManager.isPlaying && AdManager.globalShow && !AudioListenPrefs.isValid) {
                // isPlaying was just checked to be true, so this toggle always pauses.
                AudioPlayerManager.togglePlayPause()
                showNoListenTimeDialog()
            } else {
                listenCheckHandler.postDelayed(this, CHECK_INTERVAL_MS)
            }
        }
    }

    // ---------- 选集抽屉相关状态 ----------
    /** 抽屉内章节列表适配器。 */
    private lateinit var catalogAdapter: AudioCatalogAdapter
    /** 抽屉内请求到的全部音频列表（正序缓存，倒序动态生成）。 */
    private var allEpisodes: List<EpisodeItem> = emptyList()
    /** 当前抽屉内选中的筛选范围索引（-1=未选）。 */
    private var catalogSelectedRangeIndex = -1
    /** 抽屉内列表排序方向：false=正序，true=倒序。 */
    private var isCatalogSortReversed = false
    /** 抽屉数据源。 */
    private val detailRepo = AudioDramaDetailRepository()

    /** 记录当前播放的 episodeId，用于写入播放历史。 */
    private var currentEpisodeId: String = ""
    /** 节流：记录上次保存时间，避免保存过于频繁。 */
    private var lastSaveTimeMs = 0L
    /** 节流：记录上次保存的位置，避免位置未变化时重复写入。 */
    private var lastSavePositionMs = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars; the insets listener below sizes statusBarSpacer so
        // the toolbar still sits below the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityAudioPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 状态栏透明 + 图标深色
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        // Light appearance gives dark icons on both bars, readable over the transparent status
        // bar.
        val insetsController = WindowInsetsControllerCompat(window, binding.root)
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true
        // Runs on each insets dispatch, so the spacer height follows changes such as rotation.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.statusBarSpacer.layoutParams.height = statusBarHeight
            binding.statusBarSpacer.requestLayout()
            insets
        }

        // Kept nullable: a missing or empty URL means the screen was opened through start() and
        // only reflects the existing session.
        val trackUrl = intent.getStringExtra(EXTRA_TRACK_URL)
        val albumTitle = intent.getStringExtra(EXTRA_ALBUM_TITLE) ?: ""
        val trackTitle = intent.getStringExtra(EXTRA_TRACK_TITLE) ?: ""
        val trackId = intent.getStringExtra(EXTRA_TRACK_ID) ?: ""
        val coverUrl = intent.getStringExtra(EXTRA_COVER_URL) ?: ""
        val albumId = intent.getStringExtra(EXTRA_ALBUM_ID) ?: ""
        val resumePos = intent.getLongExtra(EXTRA_RESUME_POSITION, 0L)

        // Both repositories must exist before requestPlay or any position save below, since those
        // paths use them.
        historyRepo = AudioDramaHistoryRepository(AppDatabase.getInstance(this).audioHistoryDao())
        favoriteRepo = AudioFavoriteRepository(AppDatabase.getInstance(this).audioFavoriteDao())

        // The Intent's id comes first; when it is empty it is replaced by the manager's id further
        // down.
        currentEpisodeId = trackId

        // Order matters: DiscRotationHelper and loadCoverImage read discContainer and
        // ivCoverOverlay from contentAdapter, so the pager must be set up first.
        setupContentPager()
        coverDisc = DiscRotationHelper(contentAdapter.discContainer).also { it.init() }
        setupToolbar()
        setupPlaybackControls()
        setupCatalogDrawer()

        // Plays only when a URL was passed and there is no session or the manager holds a
        // different URL, so reopening the player on the track already loaded does not restart it
        // from the beginning.
        if (!trackUrl.isNullOrEmpty() &&
            (!AudioPlayerManager.hasActiveSession ||
                    AudioPlayerManager.currentTrackUrl != trackUrl)) {
            requestPlay(albumTitle, trackTitle, trackUrl, trackId, coverUrl, albumId, resumePos)
        }

        if (currentEpisodeId.isEmpty()) {
            currentEpisodeId = AudioPlayerManager.currentEpisodeId
        }
        // The header is read back from the manager, which holds the values of the session after
        // any playTrack call above; a request held by the listen-time gate keeps its own header.
        if (!listenCheckPending) {
            binding.tvTitle.text = AudioPlayerManager.currentTitle
            binding.tvEpisode.text = AudioPlayerManager.currentEpisode
            loadCoverImage(AudioPlayerManager.currentCoverUrl)
        }
        binding.tvSpeedValue.text = formatSpeed(AudioPlayerManager.currentSpeed)
        // The background uses the manager's current cover URL.
        Glide.with(this).load(AudioPlayerManager.currentCoverUrl).into(binding.ivBg)

        // 观察当前广播剧的收藏状态。
        val sessionAlbumId = AudioPlayerManager.currentAlbumId
        if (sessionAlbumId.isNotEmpty()) {
            // collectLatest in lifecycleScope keeps the heart icon in step with database changes,
            // including the add and remove done by the favorite button; the album id is captured
            // once here.
            lifecycleScope.launch {
                favoriteRepo.observeIsFavorite(sessionAlbumId).collectLatest { favorite ->
                    isFavorited = favorite
                    updateFavIcon()
                }
            }
        }

        // Registered last because callbacks touch views and coverDisc; removed again in onDestroy.
        AudioPlayerManager.addListener(this)
    }

    /**
     * With SINGLE_TOP/CLEAR_TOP launches a running instance receives new tracks here instead of
     * onCreate; setIntent keeps getIntent() current, and the same rule as onCreate decides whether
     * to play: no session or a different URL.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val trackUrl = intent.getStringExtra(EXTRA_TRACK_URL)
        if (!trackUrl.isNullOrEmpty()) {
            val albumTitle = intent.getStringExtra(EXTRA_ALBUM_TITLE) ?: ""
            val trackTitle = intent.getStringExtra(EXTRA_TRACK_TITLE) ?: ""
            val trackId = intent.getStringExtra(EXTRA_TRACK_ID) ?: ""
            val coverUrl = intent.getStringExtra(EXTRA_COVER_URL) ?: ""
            val albumId = intent.getStringExtra(EXTRA_ALBUM_ID) ?: ""
            val resumePos = intent.getLongExtra(EXTRA_RESUME_POSITION, 0L)

            currentEpisodeId = trackId

            if (!AudioPlayerManager.hasActiveSession ||
                    AudioPlayerManager.currentTrackUrl != trackUrl) {
                requestPlay(albumTitle, trackTitle, trackUrl, trackId, coverUrl, albumId, resumePos)
            }
        }
    }

    /**
     * The sleep timer listener is attached only while visible and removed in onPause;
     * syncPlayState then re-reads the manager's state on return.
     */
    override fun onResume() {
        super.onResume()
        // 注意：未播放时不启动唱片旋转动画。
        AudioPlayerManager.addSleepTimerListener(this)
        syncPlayState()

        // 返回页面时若已获得听剧时长，补发等待播放的请求
        if (listenCheckPending && AudioListenPrefs.isValid) {
            listenCheckPending = false
            doPlay(pendingAlbumTitle, pendingTrackTitle, pendingTrackUrl,
                pendingTrackId, pendingCoverUrl, pendingAlbumId, pendingResumePos)
        } else if (!listenCheckPending && AudioPlayerManager.isPlaying) {
            listenCheckHandler.removeCallbacks(listenCheckRunnable)
            listenCheckHandler.postDelayed(listenCheckRunnable, CHECK_INTERVAL_MS)
        }
    }

    /**
     * While hidden the disc stops, the listen check stops, and the current position is written
     * regardless of the 15-second throttle; savePositionNow still skips an unchanged position.
     */
    override fun onPause() {
        super.onPause()
        AudioPlayerManager.removeSleepTimerListener(this)
        coverDisc.onPlayingChanged(false)
        savePositionNow(AudioPlayerManager.currentPosition)
        listenCheckHandler.removeCallbacks(listenCheckRunnable)
    }

    override fun onDestroy() {
        // Listener removal comes first so no callback reaches the activity while it tears down;
        // the handlers are cleared so no queued runnable runs afterwards, then the spinner and
        // disc helper are released.
        AudioPlayerManager.removeListener(this)
        super.onDestroy()
        countdownHandler.removeCallbacks(countdownRunnable)
        listenCheckHandler.removeCallbacks(listenCheckRunnable)
        loadingAnimator?.cancel()
        coverDisc.release()
    }

    // ==================== 播放进度持久化 ====================

    private fun maybePeriodicSavePosition(positionMs: Long) {
        // Throttle for onTick: a write happens only when at least 15,000 ms passed since the last
        // recorded save time, so after a save at 0 s the ticks up to 14 s are skipped and the one
        // at 15 s writes; with lastSaveTimeMs starting at 0 the first tick always writes.
        val now = System.currentTimeMillis()
        val elapsed = now - lastSaveTimeMs
        if (elapsed < 15_000L) return

        savePositionNow(positionMs)
    }

    private fun savePositionNow(positionMs: Long) {
        // An unchanged position is skipped only once a save has happened (lastSaveTimeMs > 0), so
        // the very first save still goes through even at position 0.
        if (positionMs == lastSavePositionMs && lastSaveTimeMs > 0L) return
        // The timestamp is set before the id check, so a save skipped for missing ids still pushes
        // the next periodic attempt 15 s out.
        lastSaveTimeMs = System.currentTimeMillis()

        val albumId = AudioPlayerManager.currentAlbumId
        val trackUrl = AudioPlayerManager.currentTrackUrl
        val episodeId = currentEpisodeId
        // Album id, URL and episode id are all required; without any one of them no history record
        // is written.
        if (albumId.isEmpty() || trackUrl.isEmpty() || episodeId.isEmpty()) {
            AppLog.w("AudioHistory", "savePosition skip: albumId=$albumId trackUrl=${trackUrl.take(20)} episodeId=$episodeId")
            return
        }

        // lastSavePositionMs advances only after the checks pass, so a skipped save does not mark
        // that position as stored.
        lastSavePositionMs = positionMs
        val albumTitle = AudioPlayerManager.currentTitle
        val coverUrl = AudioPlayerManager.currentCoverUrl
        val episodeTitle = AudioPlayerManager.currentEpisode

        val totalDurationMs = AudioPlayerManager.duration
        AppLog.d(
            "AudioHistory",
            "savePosition positionMs=$positionMs durationMs=$totalDurationMs albumId=$albumId episodeId=$episodeId"
        )

        // Runs on the IO scope so the database write stays off the main thread.
        historyScope.launch {
            historyRepo.recordPlaying(
                albumId, albumTitle, coverUrl, episodeId, episodeTitle,
                trackUrl, positionMs, totalDurationMs
            )
        }
    }

    /**
     * A blank URL hides the overlay; otherwise it stays INVISIBLE (keeping its layout space) until
     * Glide reports success, becomes VISIBLE on load, and GONE on failure, so no stale or empty
     * overlay shows.
     */
    private fun loadCoverImage(coverUrl: String) {
        val ivCover = contentAdapter.ivCoverOverlay
        if (coverUrl.isBlank()) {
            ivCover.visibility = View.GONE
            return
        }
        ivCover.visibility = View.INVISIBLE
        Glide.with(this)
            .load(coverUrl)
            .transform(CenterHoleTransformation())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    ivCover.visibility = View.GONE
                    // Returning false leaves Glide's default handling of the failure in place.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 封面加载完成后再显示遮罩
                    ivCover.visibility = View.VISIBLE
                    // Returning false lets Glide still set the drawable into ivCover.
                    return false
                }
            })
            .into(ivCover)
    }

    // ---------- ViewPager2 内容区 ----------

    /** 初始化内容区 [ViewPager2]，关闭手动滑动。 */
    private fun setupContentPager() {
        // The adapter owns the disc container and cover overlay views later used by
        // DiscRotationHelper and loadCoverImage.
        contentAdapter = PlayerContentAdapter(layoutInflater, binding.vpPlayerContent)
        binding.vpPlayerContent.adapter = contentAdapter
        // 关闭手动滑动。
        binding.vpPlayerContent.isUserInputEnabled = false
    }

    // ---------- 顶部工具栏 ----------

    private fun setupToolbar() {
        // Back only finishes the activity; nothing in this activity stops playback on the way out.
        binding.btnBack.setOnClickListener { finish() }

        // 点击详情按钮跳转到详情页
        binding.btnDetail.setOnClickListener {
            // The album id is read at click time, so it follows track changes made on this screen.
            val albumId = AudioPlayerManager.currentAlbumId
            if (albumId.isNotEmpty()) {
                AudioDramaDetailActivity.start(this, albumId)
            }
        }
    }

    /** 根据当前收藏状态更新收藏按钮图标。 */
    internal fun updateFavIcon() {
        // Called from the favorite observer in onCreate whenever the stored state changes.
        val res = if (isFavorited) R.drawable.ic_heart_filled else R.drawable.ic_audio_heart_outline
        binding.btnFav.setImageResource(res)
    }

    // ---------- PlaybackListener ----------

    override fun onPlayingChanged(isPlaying: Boolean) {
        // Keeps the button icon, disc spin and drawer highlight in step with the manager; the
        // highlight waits until the drawer adapter exists. The listen check is removed on every
        // change and re-posted only while playing.
        refreshPlayPauseButton()
        coverDisc.onPlayingChanged(isPlaying)
        // 播放状态变化时同步刷新抽屉高亮
        if (::catalogAdapter.isInitialized) {
            catalogAdapter.setCurrentEpisode(AudioPlayerManager.currentEpisodeId)
        }
        // 轮询：播放中每60s检查一次听剧时长，计时耗尽则停止
        listenCheckHandler.removeCallbacks(listenCheckRunnable)
        if (isPlaying) {
            listenCheckHandler.postDelayed(listenCheckRunnable, CHECK_INTERVAL_MS)
        }
    }

    /**
     * Loading and playing share one button; refreshPlayPauseButton decides which look wins.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        refreshPlayPauseButton()
    }

    /**
     * While the user drags, ticks leave the bar and labels alone, but the throttled history save
     * keeps running.
     */
    override fun onTick(positionMs: Long, durationMs: Long) {
        if (!isUserSeeking) {
            updateProgress(positionMs, durationMs)
        }

        maybePeriodicSavePosition(positionMs)
    }

    /**
     * Manager-driven previous and next use the same displayed-order logic as the on-screen
     * buttons.
     */
    override fun onSkipToPrevious() {
        playAdjacentEpisode(-1)
    }

    override fun onSkipToNext() {
        playAdjacentEpisode(1)
    }

    /** 当前集播放结束：自动播放下一集。 */
    override fun onEpisodeEnded() {
        // Advances by +1 in the displayed order, so with the list reversed it moves to the
        // lower-numbered episode.
        playAdjacentEpisode(1)
    }

    // ---------- 播放控制 ----------

    private fun setupPlaybackControls() {
        // 播放/暂停
        binding.btnPlayPause.setOnClickListener {
            // The button's look is not set here; it follows through onPlayingChanged and
            // onLoadingChanged.
            AudioPlayerManager.togglePlayPause()
        }

        // 后退
        binding.btnRewind.setOnClickListener {
            // The step size is decided by AudioPlayerManager.
            AudioPlayerManager.seekBackward()
        }

        // 前进
        binding.btnForward.setOnClickListener {
            AudioPlayerManager.seekForward()
        }

        // 上一集
        binding.btnPrev.setOnClickListener {
            playAdjacentEpisode(-1)
        }

        // 下一集
        binding.btnNext.setOnClickListener {
            playAdjacentEpisode(1)
        }

        // 进度条拖动
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress is treated as per mille of the duration: with 600,000 ms and progress 250
            // the label shows 150,000 ms as 2:30. Only the labels change during the drag; the real
            // seek waits for release.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val duration = AudioPlayerManager.duration
                    val pos = duration * progress / 1000
                    binding.tvCurrentTime.text = formatTime(pos)
                    // 右侧始终显示总时长（拖动时也不变）
                    binding.tvRemainingTime.text = formatTime(duration)
                }
            }

            // Stops onTick from pulling the thumb back while the finger is down.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = true
            }

            // One seek on release, using the same per-mille scale, then ticks drive the bar again.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val duration = AudioPlayerManager.duration
                AudioPlayerManager.seekTo(duration * seekBar.progress / 1000)
                isUserSeeking = false
            }
        })

        // 倍速
        binding.btnSpeed.setOnClickListener {
            // The sheet preselects the current speed; the pick is applied to the manager and the
            // label is set from the chosen value.
            SpeedControlBottomSheet.newInstance(AudioPlayerManager.currentSpeed) { speed ->
                AudioPlayerManager.setSpeed(speed)
                binding.tvSpeedValue.text = formatSpeed(speed)
            }.show(supportFragmentManager, "speed_control")
        }

        // 定时关闭
        binding.btnTimer.setOnClickListener {
            // The option is stored before applySleepOption so the updateTimerDisplay calls read
            // the new one.
            SleepTimerBottomSheet.newInstance(currentSleepOption) { option ->
                currentSleepOption = option
                applySleepOption(option)
                updateTimerDisplay()
            }.show(supportFragmentManager, "sleep_timer")
        }

        // 选集列表（打开右侧抽屉）
        binding.btnEpisodeList.setOnClickListener {
            openCatalogDrawer()
        }

        // 收藏：未收藏时直接加入；已收藏时弹确认取消弹窗。
        binding.btnFav.setOnClickListener {
            // Nothing happens without an album id, since both add and remove are keyed by it.
            val albumId = AudioPlayerManager.currentAlbumId
            if (albumId.isEmpty()) return@setOnClickListener
            // Removing asks for confirmation while adding is immediate; in both cases the icon
            // changes only through the favorite observer, not here.
            if (isFavorited) {
                TwoButtonDialog.show(
                    fm = supportFragmentManager,
                    title = "取消订阅",
                    message = "确定取消订阅这部广播剧吗？",
                    positiveText = "取消订阅",
                    negativeText = "再想想",
                    onPositive = {
                        // 确认后取消收藏
                        lifecycleScope.launch {
                            favoriteRepo.removeFavorite(albumId)
                            syncLocalChangesIfLoggedIn(AppDatabase.getInstance(this@AudioPlayerActivity))
                        }
                    },
                )
                return@setOnClickListener
            }
            lifecycleScope.launch {
                favoriteRepo.addFavorite(
                    albumId,
                    AudioPlayerManager.currentTitle,
                    AudioPlayerManager.currentCoverUrl
                )
                syncLocalChangesIfLoggedIn(AppDatabase.getInstance(this@AudioPlayerActivity))
            }
        }

        // 跳过配置
        binding.btnSkip.setOnClickListener {
            // The sheet starts from the manager's current skip config and the result is saved back
            // through saveSkipConfig.
            SkipIntroOutroBottomSheet.newInstance(AudioPlayerManager.skipConfig) { config ->
                AudioPlayerManager.saveSkipConfig(config)
            }.show(supportFragmentManager, "skip_intro_outro")
        }

        // 播放设置
        binding.btnPlaySettings.setOnClickListener {
            PlaybackSettingsBottomSheet.newInstance()
                .show(supportFragmentManager, "playback_settings")
        }
    }

    /**
     * Re-reads the manager's full state on resume; the disc restarts only if audio is actually
     * playing, since onPause stopped it.
     */
    private fun syncPlayState() {
        refreshPlayPauseButton()
        coverDisc.onPlayingChanged(AudioPlayerManager.isPlaying)
        updateProgress(AudioPlayerManager.currentPosition, AudioPlayerManager.duration)
    }

    private fun updateProgress(currentMs: Long, durationMs: Long) {
        // Per-mille ratio: 90,000 ms of 360,000 ms gives 250; a zero or unknown duration gives 0
        // instead of dividing by zero.
        val ratio = if (durationMs > 0) (currentMs * 1000 / durationMs).toInt() else 0
        binding.seekbar.progress = ratio
        binding.tvCurrentTime.text = formatTime(currentMs)
        // 右侧始终显示总时长，不倒计时
        binding.tvRemainingTime.text = formatTime(durationMs)
    }

    /**
     * Loading takes priority over play/pause: an infinite 800 ms linear rotation spins the button,
     * and a new animator is created only when none is running, so repeated loading callbacks do
     * not restart the spin.
     */
    private fun refreshPlayPauseButton() {
        val loading = AudioPlayerManager.isLoading
        if (loading) {
            binding.btnPlayPause.setImageResource(R.drawable.bg_player_play_btn)
            if (loadingAnimator == null || loadingAnimator?.isRunning == false) {
                loadingAnimator?.cancel()
                loadingAnimator = ObjectAnimator.ofFloat(binding.btnPlayPause, "rotation", 0f, 360f).apply {
                    duration = 800
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                    start()
                }
            }
            return
        }

        // Leaving loading cancels the spin and resets rotation to 0, because a cancelled animation
        // leaves the view at its last angle.
        loadingAnimator?.cancel()
        loadingAnimator = null
        binding.btnPlayPause.rotation = 0f
        val resId = if (AudioPlayerManager.isPlaying) R.mipmap.audio_pause_icon else R.mipmap.audio_play_icon
        binding.btnPlayPause.setImageResource(resId)
    }

    // ==================== 选集抽屉 ====================

    /** 初始化侧边抽屉：设置宽度、关闭监听、列表适配器与抽屉内控制按钮。 */
    private fun setupCatalogDrawer() {
        // 宽度为屏幕 4/5
        val drawerWidth = (resources.displayMetrics.widthPixels * 4 / 5)
        // 4/5 of the screen width in pixels, e.g. 1080 px gives an 864 px drawer.
        binding.catalogDrawer.root.layoutParams =
            binding.catalogDrawer.root.layoutParams.also { it.width = drawerWidth }

        // 抽屉顶部状态栏适配：用占位 View 撑出状态栏高度，防止标题被状态栏遮住。
        ViewCompat.setOnApplyWindowInsetsListener(binding.catalogDrawer.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Same inset handling as the main spacer, applied to the drawer's own header.
            binding.catalogDrawer.statusBarSpacer.layoutParams.height = statusBarHeight
            binding.catalogDrawer.statusBarSpacer.requestLayout()
            insets
        }

        // 关闭抽屉时重置选中范围
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // The chosen range is forgotten on close, so the range sheet next time starts from the
            // current episode's range.
            override fun onDrawerClosed(drawerView: View) {
                catalogSelectedRangeIndex = -1
            }
        })

        // Tapping an item closes the drawer and plays that episode from the start through
        // playEpisode.
        catalogAdapter = AudioCatalogAdapter { item ->
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            playEpisode(item)
        }
        binding.catalogDrawer.rvCatalogEpisodes.apply {
            layoutManager = LinearLayoutManager(this@AudioPlayerActivity)
            adapter = catalogAdapter
        }

        // 排序：切换 正序/倒序
        binding.catalogDrawer.btnCatalogSort.setOnClickListener {
            // allEpisodes always stays ascending; reversing builds a reversed copy, and the
            // current id is passed so the highlight survives the resubmit before scrolling to it.
            isCatalogSortReversed = !isCatalogSortReversed
            binding.catalogDrawer.tvCatalogSortLabel.text = if (isCatalogSortReversed) "倒序" else "正序"
            // 图标箭头旋转 180° 指示排序方向
            val currentRotation = binding.catalogDrawer.ivCatalogSortIcon.rotation
            // Adding 180 to the current angle each tap makes the arrow alternate direction across
            // repeated taps.
            binding.catalogDrawer.ivCatalogSortIcon.animate()
                .rotation(currentRotation + 180f)
                .setDuration(250)
                .setInterpolator(DecelerateInterpolator())
                .start()
            // Same sort rule as applyEpisodeList and doPlayAdjacent, so the list, the highlight
            // and previous/next agree on order.
            val sorted = if (isCatalogSortReversed) allEpisodes.reversed() else allEpisodes
            val currentId = AudioPlayerManager.currentEpisodeId
            catalogAdapter.submitData(sorted, currentId)
            scrollCatalogToCurrent()
        }

        // 定位到当前播放集数
        binding.catalogDrawer.btnCatalogScrollToCurrent.setOnClickListener {
            // Uses the adapter's displayed order, so it works in both directions.
            scrollCatalogToCurrent()
        }

        // 一键置顶（第一集）
        binding.catalogDrawer.btnCatalogScrollToTop.setOnClickListener {
            (binding.catalogDrawer.rvCatalogEpisodes.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(0, 0)
        }

        // 一键置底（最后一集）
        binding.catalogDrawer.btnCatalogScrollToBottom.setOnClickListener {
            // Clamped to 0 so an empty list targets position 0 instead of -1.
            val lastIndex = (catalogAdapter.itemCount - 1).coerceAtLeast(0)
            (binding.catalogDrawer.rvCatalogEpisodes.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(lastIndex, 0)
        }

        // 快速定位（章节范围底部弹窗）
        binding.catalogDrawer.btnCatalogQuickLocate.setOnClickListener {
            showEpisodeRangeSheet()
        }
    }

    /**
     * The list is fetched at most until it succeeds: the first open with an album id fetches it,
     * later opens only refresh the highlight. The drawer opens at once and fills in when the fetch
     * returns.
     */
    private fun openCatalogDrawer() {
        val albumId = AudioPlayerManager.currentAlbumId
        if (albumId.isNotEmpty() && allEpisodes.isEmpty()) {
            loadAlbumEpisodes(albumId)
        } else {
            refreshCatalogCurrentEpisode()
        }
        binding.drawerLayout.openDrawer(GravityCompat.END)
        binding.catalogDrawer.tvCatalogAlbumTitle.text = AudioPlayerManager.currentTitle
    }

    /** 拉取广播剧全部音频并应用到抽屉数据源。 */
    private fun loadAlbumEpisodes(albumId: String) {
        // Only success is handled; on failure allEpisodes stays empty, so the next drawer open or
        // previous/next tries again.
        lifecycleScope.launch {
            detailRepo.getAlbumTracks(albumId)
                .onSuccess { tracks ->
                    applyEpisodeList(tracks)
                }
        }
    }

    /** 将音频列表转换为抽屉展示模型并同步到 UI。 */
    private fun applyEpisodeList(tracks: List<AudioTrackDto>) {
        // number is sort + 1 (sort 0 becomes episode 1), duration stays empty, and
        // allEpisodes keeps the fetched order as the ascending reference.
        val episodes = tracks.map { track ->
            EpisodeItem(
                id = track.id,
                number = track.sort + 1,
                title = track.title,
                duration = "",
                accessPath = track.accessPath,
                publishTime = track.publishTime
            )
        }
        allEpisodes = episodes

        // The current sort direction is reapplied, so a reload after toggling still shows the list
        // reversed.
        val currentId = AudioPlayerManager.currentEpisodeId
        val sorted = if (isCatalogSortReversed) allEpisodes.reversed() else allEpisodes
        catalogAdapter.submitData(sorted, currentId)
        updateEpisodeCountLabel()
        // Scrolling after submitData lets the index lookup see the new list.
        scrollCatalogToCurrent()
        // 多于 50 集时显示「快速定位」按钮
        binding.catalogDrawer.btnCatalogQuickLocate.visibility =
            if (allEpisodes.size > 50) View.VISIBLE else View.GONE
    }

    /** 当前播放集数变化时更新高亮（不重排列表）。 */
    private fun refreshCatalogCurrentEpisode() {
        // Only the highlight changes; the list and its order are left as they are.
        catalogAdapter.setCurrentEpisode(AudioPlayerManager.currentEpisodeId)
    }

    /**
     * The drawer header and the main screen show the same total.
     */
    private fun updateEpisodeCountLabel() {
        val total = allEpisodes.size
        binding.catalogDrawer.tvCatalogEpisodeCount.text = "共${total}集"
        binding.tvEpisodeCount.text = "共${total}集"
    }

    /** 滚动到当前播放集数。 */
    private fun scrollCatalogToCurrent() {
        // The index comes from the adapter's list in displayed order; the 80 px offset places the
        // current row below the top, and a missing id (-1) scrolls nowhere.
        val currentId = AudioPlayerManager.currentEpisodeId
        val index = catalogAdapter.indexOfEpisode(currentId)
        if (index >= 0) {
            (binding.catalogDrawer.rvCatalogEpisodes.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(index, 80)
        }
    }

    // ==================== 播放切换分发 ====================

    /** 从抽屉列表触发播放指定集。 */
    private fun playEpisode(episode: EpisodeItem) {
        // Album, title and cover come from the manager, so the drawer only switches episodes
        // within the current album. The URL is built from the item's accessPath, a history record
        // is written before the listen-time gate runs, and playback starts at 0.
        val albumId = AudioPlayerManager.currentAlbumId
        val albumTitle = AudioPlayerManager.currentTitle
        val coverUrl = AudioPlayerManager.currentCoverUrl
        val fullUrl = NetworkClient.buildAudioTrackUrl(episode.accessPath)
        currentEpisodeId = episode.id
        historyScope.launch {
            historyRepo.recordPlaying(
                albumId, albumTitle, coverUrl,
                episode.id, episode.title, fullUrl
            )
        }
        requestPlay(albumTitle, episode.title, fullUrl, episode.id, coverUrl, albumId, 0L)
    }

    /** 播放相邻集（<0 上一集，>0 下一集）。 */
    private fun playAdjacentEpisode(delta: Int) {
        // With no list loaded yet, the tracks are fetched, applied to the drawer, and only then is
        // the step taken; a failed fetch does nothing, and without an album id the call returns at
        // once.
        if (allEpisodes.isEmpty()) {
            // 若抽屉内容尚未加载，先拉取全部音频
            val albumId = AudioPlayerManager.currentAlbumId
            if (albumId.isEmpty()) return
            lifecycleScope.launch {
                detailRepo.getAlbumTracks(albumId)
                    .onSuccess { tracks ->
                        applyEpisodeList(tracks)
                        doPlayAdjacent(delta)
                    }
            }
            return
        }
        doPlayAdjacent(delta)
    }

    /** 相邻播放核心逻辑：当前集数列表定位（兼容正/倒序，前后按显示方向）。 */
    private fun doPlayAdjacent(delta: Int) {
        // Steps through the displayed order. If the current id is not in the list, indexOfFirst
        // gives -1, so +1 plays index 0 and -1 shows the first-episode toast; with 10 episodes and
        // the current one at index 9, +1 gives 10 ≥ size and shows the last-episode toast.
        val currentEpId = AudioPlayerManager.currentEpisodeId
        val sorted = if (isCatalogSortReversed) allEpisodes.reversed() else allEpisodes
        val index = sorted.indexOfFirst { it.id == currentEpId }
        val targetIndex = index + delta
        if (targetIndex < 0) {
            Toast.makeText(this, "已是第一集", Toast.LENGTH_SHORT).show()
            return
        }
        if (targetIndex >= sorted.size) {
            Toast.makeText(this, "已是最后一集", Toast.LENGTH_SHORT).show()
            return
        }
        playEpisode(sorted[targetIndex])
    }

    /** 展示章节范围底部弹窗（仅多于 50 集时有多个范围）。 */
    private fun showEpisodeRangeSheet() {
        // Splits the ascending indices into ranges of 50: 120 episodes give 0..49, 50..99 and
        // 100..119. With one range or none there is nothing to choose, so no sheet is shown.
        val total = allEpisodes.size
        val rangeSize = 50
        val ranges = mutableListOf<IntRange>()
        var start = 0
        while (start < total) {
            val end = minOf(start + rangeSize - 1, total - 1)
            ranges.add(start..end)
            start += rangeSize
        }
        if (ranges.size <= 1) return

        val sheet = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_chapter_range, null)
        sheet.setContentView(view)

        val rv = view.findViewById<RecyclerView>(R.id.rvChapterRanges)
        rv.layoutManager = GridLayoutManager(this, 3)

        // 获取当前播放集数所在的范围索引
        val currentId = AudioPlayerManager.currentEpisodeId
        // The current range comes from the ascending position, e.g. index 120 is in range 2; a
        // range chosen earlier since the drawer opened takes precedence.
        val currentIndex = allEpisodes.indexOfFirst { it.id == currentId }
        var currentRangeIndex = if (currentIndex >= 0) currentIndex / rangeSize else -1
        if (catalogSelectedRangeIndex >= 0) {
            // 如果之前有选择，恢复选中状态
            currentRangeIndex = catalogSelectedRangeIndex
        }

        val layoutManager = binding.catalogDrawer.rvCatalogEpisodes.layoutManager as LinearLayoutManager
        // The callback value is treated as a range's starting ascending index, so dividing by 50
        // recovers the range number.
        val adapter = ChapterRangeAdapter(ranges, currentRangeIndex) { index ->
            catalogSelectedRangeIndex = index / rangeSize
            // 倒序模式下，范围在列表中的起始位置 = 总数 - 1 - 该范围最后一集的正序位置
            val displayEnd = total - 1
            val rangeEnd = minOf(index + rangeSize - 1, displayEnd)
            // In reversed display a range's first visible row is its last episode: with 120
            // episodes and range 50..99, rangeEnd is 99 and the target is 119 − 99 = 20; in
            // ascending order the target is simply 50.
            val targetSortPos = if (isCatalogSortReversed) displayEnd - rangeEnd else index
            layoutManager.scrollToPositionWithOffset(targetSortPos, 0)
            sheet.dismiss()
        }
        rv.adapter = adapter

        // 滚动到当前范围所在位置
        if (currentRangeIndex >= 0) {
            val targetRange = currentRangeIndex
            // The grid scroll waits until the sheet is shown so the list is attached when it runs.
            sheet.setOnShowListener {
                (rv.layoutManager as GridLayoutManager).scrollToPositionWithOffset(targetRange, 0)
            }
        }

        sheet.show()
    }

    // ==================== 听剧时长门控 ====================

    /**
     * 请求播放一首曲目。若听剧时长已用完，弹出提示弹窗并留存参数，
     * 待用户完成任务后自动继续播放；否则直接播放。
     */
    private fun requestPlay(
        albumTitle: String, trackTitle: String, trackUrl: String, trackId: String,
        coverUrl: String, albumId: String, resumePos: Long
    ) {
        // The gate applies only while AdManager.globalShow is set. Holding a request overwrites
        // any earlier pending one, so only the latest is replayed, and the header and cover switch
        // to that episode so the user sees what is waiting.
        if (AdManager.globalShow && !AudioListenPrefs.isValid) {
            // 暂停等待
            listenCheckPending = true
            pendingAlbumTitle = albumTitle
            pendingTrackTitle = trackTitle
            pendingTrackUrl = trackUrl
            pendingTrackId = trackId
            pendingCoverUrl = coverUrl
            pendingAlbumId = albumId
            pendingResumePos = resumePos
            // 先更新 UI 标题，让用户知道是哪一集
            binding.tvTitle.text = albumTitle
            binding.tvEpisode.text = trackTitle
            loadCoverImage(coverUrl)
            showNoListenTimeDialog()
            return
        }
        doPlay(albumTitle, trackTitle, trackUrl, trackId, coverUrl, albumId, resumePos)
    }

    /** 真正执行播放（通过门控后调用）。 */
    private fun doPlay(
        albumTitle: String, trackTitle: String, trackUrl: String, trackId: String,
        coverUrl: String, albumId: String, resumePos: Long
    ) {
        // Pending is cleared first so neither onResume nor the task sheet replays this request a
        // second time.
        listenCheckPending = false
        currentEpisodeId = trackId

        AppLog.d(
            "AudioHistory",
            "doPlay albumId=$albumId episodeId=$trackId resumePos=$resumePos"
        )

        // A positive resume position is handed to seekWhenReady right after playTrack; 0 means
        // start from the beginning.
        if (albumId != AudioPlayerManager.currentAlbumId) {
            allEpisodes = emptyList()
        }
        AudioPlayerManager.playTrack(albumTitle, trackTitle, trackUrl, coverUrl, albumId, trackId)
        if (resumePos > 0) {
            AudioPlayerManager.seekWhenReady(resumePos)
        }
        binding.tvTitle.text = albumTitle
        binding.tvEpisode.text = trackTitle
        // 播放开始后刷新抽屉内当前集数高亮
        if (::catalogAdapter.isInitialized) {
            catalogAdapter.setCurrentEpisode(trackId)
        }
        loadCoverImage(coverUrl)
    }

    /** 弹出听剧时长不足提示：去做任务(完成后继续播放) / 知道了(退出播放页)。 */
    private fun showNoListenTimeDialog() {
        // The dialog is skipped, not queued, when the activity is finishing, destroyed, or past
        // saving its state.
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) return
        // The message falls back through two configured descriptions, skipping empty ones, and
        // then to built-in text.
        val desc = AdManager.setting?.playerRewardAd?.description?.takeIf { it.isNotEmpty() }
            ?: AdManager.setting?.audioRewardAd?.description?.takeIf { it.isNotEmpty() }
            ?: "您今日的听剧时长已用完，完成每日任务可获得更多时长。"
        // Outside taps cannot dismiss it, so the user must either go to the tasks or leave the
        // screen, since cancel finishes the activity.
        TwoButtonDialog.show(
            fm = supportFragmentManager,
            title = "听剧时长不足",
            message = desc,
            positiveText = "去做任务",
            negativeText = "知道了",
            cancelable = false,
            onPositive = { showListenTaskSheet() },
            onNegative = { finish() },
            tag = TAG_NO_TIME_DIALOG
        )
    }

    /** 打开任务中心底部弹窗，关闭后若已获得听剧时长则继续播放。 */
    private fun showListenTaskSheet() {
        // The tag check stops a second sheet being stacked on one already shown.
        if (isFinishing || isDestroyed) return
        if (supportFragmentManager.findFragmentByTag("ListenTaskBottomSheet") != null) return

        val sheet = ListenTaskBottomSheet()
        // On dismissal, valid time either replays the held request or resumes a pause caused by
        // the listen check; otherwise the dialog returns, looping until time is granted or the
        // user leaves.
        sheet.onDismissed = {
            if (AudioListenPrefs.isValid) {
                // 成功获得听剧时长：继续当前播放
                if (listenCheckPending) {
                    listenCheckPending = false
                    doPlay(pendingAlbumTitle, pendingTrackTitle, pendingTrackUrl,
                        pendingTrackId, pendingCoverUrl, pendingAlbumId, pendingResumePos)
                } else if (!AudioPlayerManager.isPlaying) {
                    // 轮询停止导致的暂停：恢复播放
                    AudioPlayerManager.togglePlayPause()
                }
            } else {
                // 任务未完成：保持暂停，再次提示不足弹窗
                showNoListenTimeDialog()
            }
        }
        sheet.show(supportFragmentManager, "ListenTaskBottomSheet")
    }

    // ---------- 工具 ----------

    private fun formatTime(ms: Long): String {
        // Minutes are unbounded and negatives clamp to 0, e.g. 3,725,000 ms shows as 62:05.
        val totalSec = (ms / 1000).coerceAtLeast(0)
        val min = totalSec / 60
        val sec = totalSec % 60
        return "%d:%02d".format(min, sec)
    }

    private fun formatSpeed(speed: Float): String {
        // One decimal place, e.g. 1.5f shows as 1.5x.
        return "%.1fx".format(speed)
    }

    // ==================== 定时关闭 ====================

    /**
     * 根据用户选择的选项启动/取消定时关闭。
     *
     * 三种模式互斥：先取消上一个，再按选项启动新的。
     */
    private fun applySleepOption(option: SleepTimerBottomSheet.Option?) {
        // 先取消所有旧的定时器
        countdownHandler.removeCallbacks(countdownRunnable)
        // Both the local countdown and the manager's timer are cancelled first, which keeps the
        // modes exclusive. Only ByMinutes starts the one-second label refresh; the episode modes
        // update through onSleepEpisodesChanged, and FinishEpisode is an episode count of 1.
        AudioPlayerManager.cancelSleepTimer()

        when (option) {
            is SleepTimerBottomSheet.Option.ByMinutes -> {
                AudioPlayerManager.startSleepTimer(option.minutes)
                updateTimerDisplay()
                countdownHandler.postDelayed(countdownRunnable, 1000L)
            }
            is SleepTimerBottomSheet.Option.ByEpisodes -> {
                AudioPlayerManager.startSleepAfterEpisodes(option.count)
                updateTimerDisplay()
            }
            is SleepTimerBottomSheet.Option.FinishEpisode -> {
                AudioPlayerManager.startSleepAfterEpisodes(1)
                updateTimerDisplay()
            }
            null -> {
                // 不开启
                updateTimerDisplay()
            }
        }
    }

    /**
     * 刷新底部定时按钮上的剩余时间显示。
     */
    private fun updateTimerDisplay() {
        // Each mode falls back to "未开启" when the manager reports nothing left, so a stale option
        // still shows as off.
        binding.tvTimerValue.text = when (val opt = currentSleepOption) {
            null -> "未开启"
            is SleepTimerBottomSheet.Option.ByMinutes -> {
                val ms = AudioPlayerManager.sleepTimerRemainingMs
                if (ms > 0) formatCountdown(ms) else "未开启"
            }
            is SleepTimerBottomSheet.Option.ByEpisodes -> {
                val left = AudioPlayerManager.sleepEpisodesRemaining
                if (left > 0) "${left}集后停止" else "未开启"
            }
            is SleepTimerBottomSheet.Option.FinishEpisode -> {
                if (AudioPlayerManager.isSleepTimerActive) "本集后停止" else "未开启"
            }
        }
    }

    /** 将毫秒格式化为剩余时间（如 5:00 / 45） */
    private fun formatCountdown(ms: Long): String {
        // Seconds clamp to at least 1 so a positive remainder never shows 0, and under a minute
        // only seconds show: 300,000 ms gives "5:00", 45,500 ms "45", 400 ms "1".
        val totalSec = (ms / 1000).coerceAtLeast(1)
        val min = totalSec / 60
        val sec = totalSec % 60
        return if (min > 0) "$min:${sec.toString().padStart(2, '0')}" else "$sec"
    }

    // ---- SleepTimerListener ----

    /** 定时关闭触发：重置底部按钮为"未开启"。 */
    override fun onSleepTimerFired() {
        // The option is cleared so the label and the next sleep sheet both show the timer as off.
        countdownHandler.removeCallbacks(countdownRunnable)
        currentSleepOption = null
        updateTimerDisplay()
    }

    /** 集数定时随播放切换倒计时变更：刷新按钮显示。 */
    override fun onSleepEpisodesChanged(remaining: Int) {
        // The count shown is read back from the manager inside updateTimerDisplay, not from this
        // parameter.
        updateTimerDisplay()
    }

    /**
     * Intent extra keys written by startTrack and read in onCreate and onNewIntent.
     */
    companion object {
        private const val EXTRA_TRACK_URL = "extra_track_url"
        private const val EXTRA_ALBUM_TITLE = "extra_album_title"
        private const val EXTRA_TRACK_TITLE = "extra_track_title"
        private const val EXTRA_TRACK_ID = "extra_track_id"
        private const val EXTRA_COVER_URL = "extra_cover_url"
        private const val EXTRA_ALBUM_ID = "extra_album_id"
        private const val EXTRA_RESUME_POSITION = "extra_resume_position"

        /** 听剧时长不足提示弹窗 tag。 */
        private const val TAG_NO_TIME_DIALOG = "no_listen_time_dialog"

        /** 播放期间听剧时长检查间隔（60 秒）。 */
        private const val CHECK_INTERVAL_MS = 60_000L

        /** 无曲目参数：打开播放器并复用已有会话（如仍在后台播放）。 */
        fun start(context: Context) {
            // SINGLE_TOP with CLEAR_TOP reuses a running player through onNewIntent and drops
            // activities above it; with no track URL nothing new is played.
            context.startActivity(
                Intent(context, AudioPlayerActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }

        /** 播放指定集数（带剧集ID和封面用于独立历史记录）。 */
        fun startTrack(
            context: Context,
            albumTitle: String,
            trackTitle: String,
            trackUrl: String,
            trackId: String = "",
            coverUrl: String = "",
            albumId: String = "",
            resumePositionMs: Long = 0L
        ) {
            // With the default empty trackId, the episode id falls back to the manager's; the
            // default resume position of 0 means no seek.
            context.startActivity(
                Intent(context, AudioPlayerActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(EXTRA_ALBUM_TITLE, albumTitle)
                    .putExtra(EXTRA_TRACK_TITLE, trackTitle)
                    .putExtra(EXTRA_TRACK_URL, trackUrl)
                    .putExtra(EXTRA_TRACK_ID, trackId)
                    .putExtra(EXTRA_COVER_URL, coverUrl)
                    .putExtra(EXTRA_ALBUM_ID, albumId)
                    .putExtra(EXTRA_RESUME_POSITION, resumePositionMs)
            )
        }
    }
}
