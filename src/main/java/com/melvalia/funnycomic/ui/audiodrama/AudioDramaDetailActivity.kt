/*
 * Shows the detail page of one audio drama album, identified by the id passed in the start intent.
 * In onCreate, loadDetail fetches the album, and applyDetail fills the header, tags and stats and
 * caches title, cover URL, track count and first track for later use. A Room-backed favorite flow
 * keeps isFavorited and the subscribe icon current. refreshPlayButton rebuilds the play button's
 * label and click action from the shared AudioPlayerManager state or the latest history row. It
 * runs on resume, on each playback change and once the first track is known. The playback listener
 * and mini player are attached only between onResume and onPause.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumDetailDto
import com.melvalia.funnycomic.data.repository.AudioDramaDetailRepository
import com.melvalia.funnycomic.data.repository.AudioDramaHistoryRepository
import com.melvalia.funnycomic.data.repository.AudioFavoriteRepository
import com.melvalia.funnycomic.data.sync.syncLocalChangesIfLoggedIn
import com.melvalia.funnycomic.databinding.ActivityAudioDramaDetailBinding
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AudioDramaDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAudioDramaDetailBinding

    private val repo = AudioDramaDetailRepository()
    private lateinit var favoriteRepo: AudioFavoriteRepository
    private lateinit var historyRepo: AudioDramaHistoryRepository
    /**
     * Created at the end of onCreate and then driven by onResume/onPause through attach, syncState
     * and detach.
     */
    private var miniPlayerHelper: MiniPlayerHelper? = null
    /** 专辑曲目总数，由 applyDetail 写入，供收藏操作使用 */
    private var albumTrackCount = 0
    /** 专辑详情是否已成功加载，由 applyDetail 写入，供收藏操作使用 */
    private var detailLoaded = false
    /**
     * Written only by the observeIsFavorite collector, so it stays false until the first emission;
     * toggleFavorite picks its branch from this value.
     */
    internal var isFavorited = false
    /** 最近播放的 track（从 DB 加载） */
    private var lastPlayedHistory: AudioHistoryEntity? = null

    /** 第一集音频地址（按曲目总 sort 最小，不一定是 sort=1），用于从头播放时传参，避免重复请求 */
    private var firstTrackUrl = ""
    /**
     * Set together with firstTrackUrl when the track list loads; playFromFirst checks only the
     * URL, so these are empty whenever it is.
     */
    private var firstTrackId   = ""
    private var firstTrackTitle = ""

    /** 第一标签 id，用于相关推荐；由 applyDetail 写入后延迟传给 Fragment */
    internal var firstTagId = ""
    /** 当前 ViewPager 中相关推荐 Fragment 的引用，标签就绪后通知它 */
    internal var relatedFragment: AudioDramaRelatedFragment? = null

    /**
     * Stays empty when the intent carries no id; in that case neither detail loading nor favorite
     * observing is started.
     */
    var dramaId    = ""
        private  set
    var albumTitle    = ""
        private  set
    var albumCoverUrl = ""
        private  set

    /** 简介展开/收起 */
    private var isDescExpanded = false

    // ── Lifecycle ──────────────────────────────────────────────────────────

    private val playbackListener = object : AudioPlayerManager.PlaybackListener {
        // Called only while registered, which is from onResume to onPause.
        override fun onPlayingChanged(isPlaying: Boolean) { refreshPlayButton() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ★ 关键：交给 app 自己处理 inset，否则系统会把 app bar 往下推一个 status bar 高度
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityAudioDramaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 状态栏 / 底部导航栏 深色图标（浅色背景）
        WindowInsetsControllerCompat(window, binding.root).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        dramaId = intent.getStringExtra(EXTRA_DRAMA_ID) ?: ""

        val db = AppDatabase.getInstance(this)
        favoriteRepo = AudioFavoriteRepository(db.audioFavoriteDao())
        historyRepo  = AudioDramaHistoryRepository(db.audioHistoryDao())

        // ★ inset 处理：顶部占位高度取状态栏高度，底部栏再加上导航栏高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val nb = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The placeholder view takes exactly the status bar's top inset, since decor fitting
            // was turned off above.
            binding.statusBarHolder.layoutParams.height = sb.top
            binding.statusBarHolder.requestLayout()

            // bottomActionBar：上下 padding 10dp，底部再加 nav bar 实际高度
            val basePadPx = (10 * resources.displayMetrics.density).toInt()
            val finalBottom = basePadPx + nb.bottom
            binding.bottomActionBar.setPadding(
                binding.bottomActionBar.paddingLeft,
                basePadPx,
                binding.bottomActionBar.paddingRight,
                finalBottom
            )
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }

        setupToolbar()
        setupDescToggle()
        setupViewPager()
        setupBottomBar()
        miniPlayerHelper = MiniPlayerHelper(this, binding.miniPlayerRoot)

        if (dramaId.isNotEmpty()) {
            // Both coroutines run in lifecycleScope and are cancelled when the activity is
            // destroyed.
            lifecycleScope.launch { loadDetail() }
            // 观察收藏状态
            lifecycleScope.launch {
                // Every emission updates the flag and repaints the icon, including the change
                // caused by toggleFavorite itself.
                favoriteRepo.observeIsFavorite(dramaId).collectLatest { fav ->
                    isFavorited = fav
                    updateFavIcon()
                }
            }
        }
    }

    // ── MiniPlayer lifecycle ──────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        // attach comes before syncState so the freshly attached mini player shows the current
        // playback state.
        miniPlayerHelper?.attach()
        miniPlayerHelper?.syncState()
        AudioPlayerManager.addListener(playbackListener)
        refreshPlayButton()
    }

    override fun onPause() {
        super.onPause()
        miniPlayerHelper?.detach()
        AudioPlayerManager.removeListener(playbackListener)
    }

    // ── 播放按钮状态 ─────────────────────────────────────────────────────

    private fun refreshPlayButton() {
        // The emptiness check keeps an activity without an id from matching a manager whose
        // current album id is also empty.
        val isCurrentAlbum = AudioPlayerManager.currentAlbumId == dramaId && dramaId.isNotEmpty()
        when {
            isCurrentAlbum && AudioPlayerManager.isPlaying -> {
                binding.ivPlayIcon.setImageResource(R.drawable.ic_audio_pause)
                binding.tvPlayLabel.text = "暂停播放"
                binding.btnPlayNow.setOnClickListener { AudioPlayerManager.togglePlayPause() }
            }
            // Same album with a session but not playing: the click toggles playback back on and
            // also opens the full player screen.
            isCurrentAlbum && AudioPlayerManager.hasActiveSession -> {
                binding.ivPlayIcon.setImageResource(R.drawable.ic_audio_play)
                binding.tvPlayLabel.text = "继续播放"
                binding.btnPlayNow.setOnClickListener {
                    AudioPlayerManager.togglePlayPause()
                    AudioPlayerActivity.start(this)
                }
            }
            else -> {
                // This branch awaits a DB query before changing the label and listener, so until
                // it returns the button keeps its previous action; overlapping calls each launch
                // their own query and the last to finish wins.
                lifecycleScope.launch {
                    val last = historyRepo.getLatestByAlbum(dramaId)
                    lastPlayedHistory = last
                    binding.ivPlayIcon.setImageResource(R.drawable.ic_audio_play)
                    // A history row with an empty track URL is treated like no history and falls
                    // through to play-from-first.
                    if (last != null && last.trackUrl.isNotEmpty()) {
                        binding.tvPlayLabel.text = "续播：${last.episodeTitle}"
                        binding.btnPlayNow.setOnClickListener {
                            AudioPlayerActivity.startTrack(
                                context    = this@AudioDramaDetailActivity,
                                albumTitle = albumTitle,
                                trackTitle = last.episodeTitle,
                                trackUrl   = last.trackUrl,
                                trackId    = last.episodeId,
                                coverUrl   = albumCoverUrl,
                                albumId    = dramaId,
                                resumePositionMs = last.positionMs
                            )
                        }
                    } else {
                        binding.tvPlayLabel.text = "立即播放"
                        binding.btnPlayNow.setOnClickListener { playFromFirst() }
                    }
                }
            }
        }
    }

    /** 从第一集开始播放，优先使用已加载的 URL 避免重复请求 */
    private fun playFromFirst() {
        // Empty until getAlbumTracks succeeds; in that case the player screen opens with no track
        // argument.
        val audioPath = firstTrackUrl
        if (audioPath.isNotEmpty()) {
            AudioPlayerActivity.startTrack(
                context    = this,
                albumTitle = albumTitle,
                trackTitle = firstTrackTitle,
                trackUrl   = audioPath,
                trackId    = firstTrackId,
                coverUrl   = albumCoverUrl,
                albumId    = dramaId
            )
        } else {
            AudioPlayerActivity.start(this)
        }
    }

    // ── Toolbar ───────────────────────────────────────────────────────────

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnShare.setOnClickListener {
            Toast.makeText(this, "分享功能开发中", Toast.LENGTH_SHORT).show()
        }
        binding.btnTopFav.setOnClickListener { toggleFavorite() }

        // 顶部标题：初始透明，随 AppBar 折叠在 0.15 → 0.45 区间渐显。
        binding.tvToolbarTitle.alpha = 0f
        // The offset v is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        binding.appBarLayout.addOnOffsetChangedListener { _, v ->
            val total = binding.appBarLayout.totalScrollRange.toFloat()
            if (total == 0f) return@addOnOffsetChangedListener
            // Example: with a 300px scroll range, v = -90 gives (0.3 − 0.15) / 0.3 = 0.5 alpha, v
            // = -135 gives 1.0, and anything above -45 clamps to 0.
            val progress = (-v / total - 0.15f).coerceAtLeast(0f) / 0.3f
            binding.tvToolbarTitle.alpha = progress.coerceIn(0f, 1f)
        }
    }

    // ── 简介展开/收起 ────────────────────────────────────────────────────────

    private fun setupDescToggle() {
        binding.dramaHeader.apply {
            // Sets the initial collapsed state; applyDetail re-applies it when the text arrives,
            // keeping the current toggle state.
            tvDesc.maxLines = if (isDescExpanded) Int.MAX_VALUE else 3
            tvExpandDesc.setOnClickListener {
                isDescExpanded = !isDescExpanded
                tvDesc.maxLines = if (isDescExpanded) Int.MAX_VALUE else 3
                tvExpandDesc.text = if (isDescExpanded) "收起" else "展开"
            }
        }
    }

    // ── 加载详情 ──────────────────────────────────────────────────────────

    private suspend fun loadDetail() {
        // On failure only a toast is shown: detailLoaded stays false, so subscribing remains
        // blocked and the play button keeps its fallbacks.
        repo.getAlbumDetail(dramaId)
            .onSuccess { applyDetail(it) }
            .onFailure { 
                Toast.makeText(this@AudioDramaDetailActivity, "加载详情失败，请重试", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Runs on the main thread from the lifecycleScope coroutine; besides filling views it writes
     * the cached fields that the play button, favorite action and related tab read.
     */
    private fun applyDetail(detail: AudioAlbumDetailDto) {
        val dh = binding.dramaHeader

        // ── 封面卡片 ─────────────────────────────────────────────────────────
        Glide.with(this@AudioDramaDetailActivity)
            .load(NetworkClient.buildAudioCoverUrl(detail.coverPath))
            .placeholder(R.mipmap.audio_default_cover)
            .error(R.mipmap.audio_default_cover)
            .centerCrop()
            .into(dh.ivCover)

        // ── 背景图 ──────────────────────────────────────────────────────────
        Glide.with(this@AudioDramaDetailActivity)
            .load(NetworkClient.buildAudioCoverUrl(detail.coverPath))
            .centerCrop()
            .into(binding.dramaDetailBg)

        // ── Toolbar title: show actual title, truncate if longer than 2/3 screen
        albumCoverUrl = NetworkClient.buildAudioCoverUrl(detail.coverPath)
        // Cached for startTrack calls and for addFavorite, which need them after this method
        // returns.
        albumTitle    = detail.title
        // Integer division happens first: a 1080px-wide screen gives 360 × 2 = 720px.
        binding.tvToolbarTitle.maxWidth = (resources.displayMetrics.widthPixels / 3) * 2
        binding.tvToolbarTitle.maxLines = 1
        binding.tvToolbarTitle.ellipsize = android.text.TextUtils.TruncateAt.END
        binding.tvToolbarTitle.text = detail.title

        // ── 封面右侧信息 ─────────────────────────────────────────────────────
        dh.tvTitle.text = detail.title

        // Only finishedStatus 1 shows the completed label; any other value shows the ongoing one.
        val statusStr = if (detail.finishedStatus == 1) "已完结" else "连载中"
        dh.tvSerialize.text = "共${detail.trackCount}集 · $statusStr"
        // 写入专辑集数供收藏使用
        albumTrackCount = detail.trackCount
        // Setting this unlocks the subscribe branch of toggleFavorite.
        detailLoaded = true
        // 标记"曾打开"
        if (detail.trackCount > 0) lifecycleScope.launch {
            favoriteRepo.markOpened(dramaId, detail.trackCount)
        }

        // ── 从曲目列表中取最小 sort 的一集作为"从头播放"的预加载音频 ──────────
        lifecycleScope.launch {
            // A separate request for the track list; a failure is ignored, leaving the first-track
            // fields empty.
            repo.getAlbumTracks(dramaId).onSuccess { tracks ->
                val first = tracks.minByOrNull { it.sort }
                if (first != null) {
                    firstTrackUrl   = NetworkClient.buildAudioTrackUrl(first.accessPath)
                    firstTrackId    = first.id
                    firstTrackTitle = first.title
                    // 首集信息就绪后刷新播放按钮
                    refreshPlayButton()
                }
            }
        }

        // With no announcers the joined string is empty and the label is blank, with no prefix.
        dh.tvAnnouncer.text = detail.announcers.joinToString(" / ") { it.name }.let {
            if (it.isNotEmpty()) "CV：$it" else ""
        }
        // 主播可点击
        if (detail.announcers.isNotEmpty()) {
            dh.tvAnnouncer.setOnClickListener {
                // Only the first announcer is opened, even when several are listed.
                val a = detail.announcers.first()
                AudioAlbumListActivity.startForAnnouncer(this, a.id, a.name)
            }
        } else {
            // Clears any listener left from an earlier apply.
            dh.tvAnnouncer.setOnClickListener(null)
        }

        // 分类标签
        dh.llTags.removeAllViews()
        val density = resources.displayMetrics.density
        detail.tags.forEachIndexed { idx, tag ->
            val tv = TextView(this@AudioDramaDetailActivity).apply {
                text = tag.name
                setTextColor(Color.parseColor("#4eace7"))
                textSize = 11f
                setBackgroundResource(R.drawable.bg_audio_detail_tag)
                val ph = (7 * density).toInt()
                val pv = (3 * density).toInt()
                setPadding(ph, pv, ph, pv)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The start margin goes only between chips, so the first one sits flush with the
                // container.
                if (idx > 0) {
                    lp.marginStart = (6 * density).toInt()
                }
                layoutParams = lp
                setOnClickListener {
                    AudioAlbumListActivity.startForTag(this@AudioDramaDetailActivity, tag.id, tag.name)
                }
            }
            dh.llTags.addView(tv)
        }

        // ── 用第一个标签更新相关推荐；tag 就绪后通知 Fragment 重新加载 ──────
        val newTagId = detail.tags.firstOrNull()?.id ?: ""
        // Notifies only on change. If the related page has not been created yet, relatedFragment
        // is null and getItem later reads firstTagId directly.
        if (newTagId != firstTagId) {
            firstTagId = newTagId
            relatedFragment?.updateTag(firstTagId, dramaId)
        }

        // 简介
        dh.tvDesc.text = detail.desc
        dh.tvDesc.maxLines = if (isDescExpanded) Int.MAX_VALUE else 3
        dh.tvExpandDesc.text = if (isDescExpanded) "收起" else "展开"
        // INVISIBLE rather than GONE keeps the toggle's space in the layout.
        dh.tvExpandDesc.visibility = if (detail.desc.isEmpty()) View.INVISIBLE else View.VISIBLE

        // ── 统计 ─────────────────────────────────────────────────────────────
        dh.tvPlayCount.text       = detail.playCount.formatCount()
        dh.tvCollectCount.text    = detail.collectCount.formatCount()
        // The score field displays likeCount.
        dh.tvScore.text           = detail.likeCount.formatCount()
    }

    /**
     * Examples: 9999 → "9999", 123456 → "12.3万", 250000000 → "2.5亿"; 1_0000_0000.0 equals
     * 100_000_000.
     */
    private fun Long.formatCount(): String = when {
        this >= 100_000_000 -> "%.1f亿".format(this / 1_0000_0000.0)
        this >= 10000L      -> "%.1f万".format(this / 10000.0)
        else                -> this.toString()
    }

    // ── ViewPager (Episodes + Related) ────────────────────────────────────

    private fun setupViewPager() {
        val titles = listOf("目录", "找相似")
        // Page 0 is the episode list and any other page is the related list. Each time getItem
        // builds the related page, relatedFragment is replaced with the new instance so
        // applyDetail can reach it.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = titles.size
            override fun getItem(position: Int): androidx.fragment.app.Fragment =
                if (position == 0) EpisodesTabFragment.newInstance(dramaId)
                else AudioDramaRelatedFragment.newInstance(firstTagId, dramaId)
                    .also { relatedFragment = it }
            override fun getPageTitle(position: Int) = titles[position]
        }
        // With only two pages, a limit of 1 keeps both fragments alive.
        binding.viewPager.offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    // ── 底部收藏栏 ──────────────────────────────────────────────────────

    private fun setupBottomBar() {
        binding.btnFavorite.setOnClickListener { toggleFavorite() }
    }

    /**
     * Never sets isFavorited directly; the repository flow observed in onCreate reports the new
     * state and repaints the icon.
     */
    fun toggleFavorite() {
        if (isFavorited) {
            TwoButtonDialog.show(
                fm           = supportFragmentManager,
                title        = "取消订阅",
                message      = "确定取消订阅这部广播剧吗？",
                positiveText = "取消订阅",
                negativeText = "再想想",
                onPositive   = {
                    lifecycleScope.launch {
                        // Removal runs only after the user confirms in the dialog, then local
                        // changes are synced.
                        favoriteRepo.removeFavorite(dramaId)
                        syncLocalChangesIfLoggedIn(AppDatabase.getInstance(this@AudioDramaDetailActivity))
                    }
                }
            )
        } else {
            // Subscribing needs the title, cover and track count that applyDetail fills, so it is
            // refused until that has run.
            if (!detailLoaded) {
                Toast.makeText(this, "详情加载中，请稍后再试", Toast.LENGTH_SHORT).show()
                return
            }
            lifecycleScope.launch {
                // A false result shows the limit toast and skips syncing; only a successful add is
                // synced.
                val ok = favoriteRepo.addFavorite(dramaId, albumTitle, albumCoverUrl, albumTrackCount)
                if (!ok) Toast.makeText(this@AudioDramaDetailActivity, "订阅已达上限", Toast.LENGTH_SHORT).show()
                else syncLocalChangesIfLoggedIn(AppDatabase.getInstance(this@AudioDramaDetailActivity))
            }
        }
    }

    internal fun updateFavIcon() {
        val iconRes = if (isFavorited) R.drawable.ic_audio_heart_fill else R.drawable.ic_audio_heart_outline
        val label   = if (isFavorited) "已订阅" else "订阅"
        // Subscribed state uses the filled heart, the "已订阅" label and the hint color; otherwise
        // the outline heart, "订阅" and the primary text color.
        val colorRes = if (isFavorited) R.color.hint_placeholder else R.color.text_primary
        binding.ivFavIcon.setImageResource(iconRes)
        binding.ivFavText.text = label
        binding.ivFavText.setTextColor(getColor(colorRes))
    }

    companion object {
        private const val EXTRA_DRAMA_ID = "extra_drama_id"
        /**
         * The default empty id opens a screen that loads nothing and never observes favorite
         * state.
         */
        fun start(context: Context, dramaId: String = "") {
            context.startActivity(
                Intent(context, AudioDramaDetailActivity::class.java)
                    .putExtra(EXTRA_DRAMA_ID, dramaId)
            )
        }
    }
}
