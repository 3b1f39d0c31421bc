/*
 * Runs the comic reader screen. It reads the comic and chapter from the launching Intent, passes
 * them to ReaderViewModel, and feeds the page list it publishes into two adapters at once: a
 * vertical RecyclerView and a horizontal ViewPager2, of which the current reading mode shows only
 * one. Taps, volume keys, the seek bar, the progress sheet and the chapter catalog drawer all
 * become page-index jumps through jumpToPosition. Scroll and page callbacks report the visible
 * page back to the view model and to the reward-ad read check. Auto reading runs on a main-thread
 * Handler, guarded by a run token, and the vertical preload depth is recomputed from measured page
 * heights.
 */
package com.melvalia.funnycomic.ui.reader

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.loader.FeedAdLoader
import com.melvalia.funnycomic.databinding.ActivityReaderBinding
import com.melvalia.funnycomic.token.TokenPrefs
import com.melvalia.funnycomic.ui.ad.AdTaskActivity
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.ui.detail.FavoriteAddResult
import com.melvalia.funnycomic.ui.reader.adapter.CatalogAdapter
import com.melvalia.funnycomic.ui.reader.adapter.ChapterRangeAdapter
import com.melvalia.funnycomic.ui.reader.adapter.HorizontalPageAdapter
import com.melvalia.funnycomic.ui.reader.adapter.VerticalPageAdapter
import com.melvalia.funnycomic.ui.reader.widget.PreloadLinearLayoutManager
import com.melvalia.funnycomic.data.network.ReaderImageRouteManager
import com.melvalia.funnycomic.util.AppLog
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.SystemUiHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import kotlin.math.ceil

class ReaderActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReaderBinding
    private val viewModel: ReaderViewModel by viewModels()
    private lateinit var horizontalAdapter: HorizontalPageAdapter
    private lateinit var verticalAdapter: VerticalPageAdapter
    private lateinit var catalogAdapter: CatalogAdapter
    /**
     * One loader is shared by both page adapters when feed ads are enabled, so only one ad is
     * fetched at a time for the whole screen. It is released in onDestroy.
     */
    private val feedAdLoader = FeedAdLoader()

    /**
     * The starting value is replaced in onCreate by the stored preference. currentPosition,
     * jumpToPosition, handleTap and auto reading all branch on this field to decide whether the
     * RecyclerView or the ViewPager2 is the live view.
     */
    private var currentMode = ReadingMode.VERTICAL
    private var imageZoomEnabled = true
    private var volumeKeyPagingEnabled = true
    private var isOverlayVisible = false
    private var isSeekBarTracking = false
    /**
     * Stays false until the view model's initialPosition arrives, and onNewIntent resets it. While
     * it is false, pageChangeCallback ignores selections, applyReadingMode does not restore a
     * position, and the loading overlay stays up over a non-empty list so the initial jump is not
     * seen.
     */
    private var initialPositionApplied = false
    private var comicId = ""
    /**
     * Starts at -1, which no page index can equal, so the first page reported to the read check is
     * always counted.
     */
    private var lastCheckedPage = -1
    private var pagesViewed = 0
    /**
     * The three flags below make each dialog open at most once. The read-time flag is cleared
     * again when the user accepts the ad task or when onResume dismisses the dialog.
     */
    private var readTimeDialogShown = false
    private var takenDownDialogShown = false
    private var catalogEmptyDialogShown = false
    /**
     * Set when the user leaves for AdTaskActivity from the read-time dialog. The next onResume
     * consumes it and decides between refreshing images and re-checking the read time.
     */
    private var pendingImageRefreshOnResume = false

    private var isAutoReading = false
    /**
     * Remembers that auto reading was running when the overlay opened. hideOverlay restarts it at
     * the end of its animation unless a caller cancels this first.
     */
    private var resumeAutoReadOnHide = false
    /**
     * This is an index into AutoReadSpeedBottomSheet.SPEED_VALUES and SPEED_LABELS. The default of
     * 1 is replaced in onCreate by the stored index.
     */
    private var autoReadSpeedIndex = 1

    /**
     * The speed multiplier scales the 300 px/s base. For example, a multiplier of 2 gives 600 px/s
     * of vertical auto scrolling.
     */
    private val currentScrollPxPerSecond: Float
        get() = AutoReadSpeedBottomSheet.SPEED_VALUES[autoReadSpeedIndex] * AUTO_SCROLL_BASE_PX_PER_SECOND
    /**
     * The base interval of 5000 ms is divided by the multiplier, so faster speeds flip pages
     * sooner. A multiplier of 2 gives one page every 2500 ms.
     */
    private val currentPageIntervalMs: Long
        get() = (AUTO_PAGE_BASE_MS / AutoReadSpeedBottomSheet.SPEED_VALUES[autoReadSpeedIndex]).toLong()

    /**
     * Uses the main looper because both auto-read paths touch views directly from their callbacks.
     */
    private val autoReadHandler = Handler(Looper.getMainLooper())
    /**
     * The preload item count last applied to the layout manager, plus the visible range and time
     * of the last recompute. updateVerticalPreloadWindow uses these to skip repeated work during
     * steady scrolling.
     */
    private var verticalPreloadItemCount = VERTICAL_PRELOAD_MIN_ITEM_COUNT
    private var lastVerticalPreloadFirstVisible = -1
    private var lastVerticalPreloadLastVisible = -1
    private var lastVerticalPreloadUpdateMs = 0L
    /**
     * Incremented by every startAutoRead and stopAutoRead call. Each chain of vertical frame
     * callbacks captures the value it started with and stops once the value differs. A restart
     * therefore never leaves two chains scrolling at once.
     */
    private var autoReadRunToken = 0
    /**
     * Holds the fractional pixels that are not yet scrolled, because scrollBy only takes whole
     * pixels.
     */
    private var scrollAccumulator = 0f
    private var lastAutoScrollTimeMs = 0L

    /**
     * Flips the pager forward one item and re-posts itself after the current interval. When the
     * last adapter item is reached it stops auto reading instead of wrapping around.
     */
    private val horizontalPageRunnable = object : Runnable {
        override fun run() {
            // The runnable checks the flag again because a callback may already be queued when
            // auto reading is switched off.
            if (!isAutoReading) return
            val adapter = binding.viewPager.adapter ?: return
            val nextIndex = binding.viewPager.currentItem + 1
            if (nextIndex < adapter.itemCount) {
                binding.viewPager.setCurrentItem(nextIndex, true)
                autoReadHandler.postDelayed(this, currentPageIntervalMs)
            } else {
                stopAutoRead()
            }
        }
    }

    /**
     * Remembers which 50-chapter range was last picked in the quick-locate sheet, with -1 meaning
     * none. Closing the drawer resets it, so the next sheet falls back to the range of the current
     * chapter.
     */
    private var catalogSelectedRangeIndex = -1
    private var isCatalogSortReversed = false

    /**
     * Setup order matters here. The adapters must exist before the pager and list are attached,
     * both views must be configured before applyReadingMode picks one, and the observers are
     * registered before viewModel.init so its first results are rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws the content edge to edge. The insets listener below then pads the bars by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // On API 28 and above, content may extend into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        binding = ActivityReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.enterImmersive(this)

        // Uses insets that ignore visibility, so the top and bottom bars keep their padding even
        // while the system bars are hidden in immersive mode. The insets are returned as they
        // came, which leaves them for child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val sysBar = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            val navBar = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            val topBar = binding.topBar.root
            topBar.setPadding(topBar.paddingLeft, sysBar.top, topBar.paddingRight, topBar.paddingBottom)
            val bottomBar = binding.bottomBar.root
            bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, navBar.bottom)
            val spacerLp = binding.catalogDrawer.statusBarSpacer.layoutParams
            spacerLp.height = sysBar.top
            binding.catalogDrawer.statusBarSpacer.layoutParams = spacerLp
            val pill = binding.btnAutoReadPill
            val pillLp = pill.layoutParams as FrameLayout.LayoutParams
            // Lifts the auto-read pill above the navigation bar by the bar height plus a fixed
            // dimension margin.
            pillLp.bottomMargin = navBar.bottom + resources.getDimensionPixelSize(R.dimen.auto_read_pill_margin)
            pill.layoutParams = pillLp
            val debugPreloadCount = binding.tvDebugPreloadCount
            val debugLp = debugPreloadCount.layoutParams as FrameLayout.LayoutParams
            // Places the debug preload label 36 dp below the status bar.
            debugLp.topMargin = sysBar.top + dpToPx(36)
            debugPreloadCount.layoutParams = debugLp
            insets
        }

        // Missing extras become empty strings, and these are passed on to the view model as they
        // are.
        comicId = intent.getStringExtra(EXTRA_COMIC_ID) ?: ""
        val chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID) ?: ""
        val comicTitle = intent.getStringExtra(EXTRA_COMIC_TITLE) ?: ""
        val coverUrl = intent.getStringExtra(EXTRA_COVER_URL) ?: ""

        // Locking the drawer closed blocks swipe gestures. The catalog button can still open it in
        // code through openDrawer.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        currentMode = ReaderPreferenceStore.getReadingMode(this)
        // The last valid index of SPEED_VALUES is passed to the preference store together with the
        // context. The same pattern is used when the index is saved.
        autoReadSpeedIndex = ReaderPreferenceStore.getAutoReadSpeedIndex(
            this,
            AutoReadSpeedBottomSheet.SPEED_VALUES.lastIndex
        )
        imageZoomEnabled = ReaderPreferenceStore.isImageZoomEnabled(this)
        volumeKeyPagingEnabled = ReaderPreferenceStore.isVolumeKeyPagingEnabled(this)

        setupAdapters()
        setupViewPager()
        setupRecyclerView()
        setupOverlay()
        setupCatalogDrawer()
        applyReadingMode(currentMode)
        observeViewModel()
        viewModel.init(comicId, chapterId, comicTitle, coverUrl)
    }

    /**
     * Reuses this activity for a new comic or chapter. Clearing initialPositionApplied brings back
     * the loading overlay and mutes page callbacks until the new initial position arrives.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val newComicId = intent.getStringExtra(EXTRA_COMIC_ID) ?: ""
        val newChapterId = intent.getStringExtra(EXTRA_CHAPTER_ID) ?: ""
        val newComicTitle = intent.getStringExtra(EXTRA_COMIC_TITLE) ?: ""
        val newCoverUrl = intent.getStringExtra(EXTRA_COVER_URL) ?: ""
        comicId = newComicId
        initialPositionApplied = false
        viewModel.reinit(newComicId, newChapterId, newComicTitle, newCoverUrl)
    }

    override fun onBackPressed() {
        // While any TwoButtonDialog is found under its tag, Back closes the whole reader rather
        // than only the dialog or drawer.
        if (supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG)?.isAdded == true) {
            finish()
            return
        }
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * After a trip to the ad task, a token that is no longer expired closes the read-time dialog
     * and reloads images. An expired token instead repeats the forced read check, and so does
     * every other resume.
     */
    override fun onResume() {
        super.onResume()
        if (pendingImageRefreshOnResume) {
            pendingImageRefreshOnResume = false
            if (!TokenPrefs.isExpired()) {
                dismissReadTimeDialog()
                refreshPageImages()
            } else {
                checkCurrentPageReadTime(force = true)
            }
        } else {
            checkCurrentPageReadTime(force = true)
        }
    }

    /**
     * Stops auto reading so it does not run in the background, and saves the reading progress
     * right away instead of waiting.
     */
    override fun onPause() {
        super.onPause()
        stopAutoRead()
        viewModel.saveProgressImmediate()
    }

    /**
     * Removes the scroll and page listeners that setupRecyclerView and setupViewPager registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAutoRead()
        feedAdLoader.release()
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Returns to immersive mode when focus comes back, for example after a dialog closes. It skips
     * this while the overlay bars are showing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !isOverlayVisible) {
            SystemUiHelper.enterImmersive(this)
        }
    }

    /**
     * Taps on horizontal pages come in through the adapter constructor, while vertical taps come
     * from the list itself in setupRecyclerView.
     */
    private fun setupAdapters() {
        horizontalAdapter = HorizontalPageAdapter { x, y ->
            handleTap(x, y)
        }
        horizontalAdapter.setImageZoomEnabled(imageZoomEnabled)
        verticalAdapter = VerticalPageAdapter()

        // A page skipped in one adapter is also skipped in the other, so both lists keep the same
        // pages for position mapping. Both directions pass false as the second argument.
        horizontalAdapter.onPageSkipped = { pageIndex ->
            verticalAdapter.skipPage(pageIndex, false)
        }
        verticalAdapter.onPageSkipped = { pageIndex ->
            horizontalAdapter.skipPage(pageIndex, false)
        }

        // Runs after both adapters exist, because initFeedAd sets ad fields on each of them.
        initFeedAd()
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = horizontalAdapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.itemAnimator = null
        // Keeps four pages on each side of the current one laid out, so neighbouring images are
        // already loaded when the user pages.
        binding.viewPager.offscreenPageLimit = 4
    }

    private fun setupRecyclerView() {
        // Starts with the minimum preload count. updateVerticalPreloadWindow replaces it once real
        // page heights are known.
        binding.recyclerView.layoutManager = PreloadLinearLayoutManager(this).apply {
            setPreloadItemCount(VERTICAL_PRELOAD_MIN_ITEM_COUNT)
            setPreloadScreenCount(VERTICAL_PRELOAD_TARGET_SCREENS)
        }
        binding.recyclerView.adapter = verticalAdapter
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.recyclerView.onSingleTap = { x, y ->
            handleTap(x, y)
        }
        // Taps on subsampling images arrive in screen coordinates. Subtracting the list's screen
        // position turns them into list-local ones, so the quarter zones in handleTap work. For
        // example, a raw y of 700 over a list starting at y 100 becomes 600.
        verticalAdapter.onSubsamplingTap = { x, y ->
            val loc = IntArray(2)
            binding.recyclerView.getLocationOnScreen(loc)
            handleTap(x - loc[0], y - loc[1])
        }
        binding.recyclerView.isZoomEnabled = imageZoomEnabled
        updateDebugPreloadCount()
        // Posted so the first preload calculation runs after the list has a measured height and
        // laid-out children.
        binding.recyclerView.post {
            updateVerticalPreloadWindow(binding.recyclerView, force = true)
        }
    }

    /**
     * Posted to the content view so the position is read after pending layout. The check is
     * skipped while there are no pages.
     */
    private fun checkCurrentPageReadTime(force: Boolean = false) {
        binding.readerContent.post {
            if (!viewModel.pages.value.isNullOrEmpty()) {
                onPageViewedForReadCheck(currentPosition(), force = force)
            }
        }
    }

    /**
     * This is the gate for the reward-ad dialog. It does nothing while that dialog is flagged or
     * showing, or when there is no readerRewardAd config, and it only goes on when global ad
     * display and the config allow it and TokenPrefs reports the token as expired.
     */
    private fun onPageViewedForReadCheck(pageIndex: Int, force: Boolean = false) {
        if (readTimeDialogShown || isReadTimeDialogShowing()) return
        val config = AdManager.setting?.readerRewardAd ?: return
        if (!AdManager.globalShow || !config.show || !TokenPrefs.isExpired()) return

        // Without force, repeated reports of the same page from scroll callbacks return here. This
        // way only a change of page goes further.
        if (!force && pageIndex == lastCheckedPage) return
        lastCheckedPage = pageIndex

        // A forced call keeps the counter at 1 or more, and any other call adds one. Either way
        // the counter is at least 1 after this step, so the dialog opens on the first call that
        // passes the gates above.
        pagesViewed = if (force) {
            pagesViewed.coerceAtLeast(1)
        } else {
            pagesViewed + 1
        }

        if (force || pagesViewed >= 1) {
            // The flag is set before anything else so scroll callbacks fired while the dialog
            // appears return at the first check. Clearing resumeAutoReadOnHide keeps a later
            // overlay hide from restarting auto reading under the dialog.
            readTimeDialogShown = true
            resumeAutoReadOnHide = false
            stopAutoRead()
            // Falls back to a built-in message when the configured description is blank.
            val description = config.description.ifBlank { "我们也是喜欢漫画的一群人，但是服务器成本较高，为了能给各位带来越来越好的阅读体验，希望各位衣食父母支持下，只需要看几个广告即可畅享全天阅读时长！" }
            TwoButtonDialog.show(
                fm = supportFragmentManager,
                title = "看广告·畅读一天",
                message = description,
                positiveText = "去做任务",
                negativeText = "取消",
                cancelable = false,
                onPositive = {
                    readTimeDialogShown = false
                    pendingImageRefreshOnResume = true
                    startActivity(Intent(this, AdTaskActivity::class.java))
                },
                onNegative = { finish() }
            )
        }
    }

    /**
     * Detects any TwoButtonDialog currently added under its tag, not only the read-time one.
     */
    private fun isReadTimeDialogShowing(): Boolean {
        return supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG)?.isAdded == true
    }

    /**
     * Clears the flag as well as the dialog, so the read check can run again later. Dismissal
     * allows state loss because this runs from onResume.
     */
    private fun dismissReadTimeDialog() {
        readTimeDialogShown = false
        (supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG) as? TwoButtonDialog)
            ?.dismissAllowingStateLoss()
    }

    /**
     * Bumps the reader image refresh version held by PageLoadController and clears Glide's memory
     * cache. It then rebinds every item in both adapters, so visible pages load again.
     */
    private fun refreshPageImages() {
        PageLoadController.bumpReaderImageRefreshVersion()
        Glide.get(this).clearMemory()
        horizontalAdapter.notifyDataSetChanged()
        verticalAdapter.notifyDataSetChanged()
    }

    /**
     * Returns without touching the adapters when there is no readerFeedAd config, when ads are off
     * globally or for this slot, or when pureActive is set. In that case no feed ads are ever
     * placed.
     */
    private fun initFeedAd() {
        val feedAdSetting = AdManager.setting?.readerFeedAd ?: return
        if (!AdManager.show || !feedAdSetting.show || AdManager.pureActive) return

        feedAdLoader.init(this, feedAdSetting)
        // Both adapters take their feedAdChapterInterval from the config's maxShowCount.
        val chapterInterval = feedAdSetting.maxShowCount

        verticalAdapter.apply {
            feedAdLoader = this@ReaderActivity.feedAdLoader
            activity = this@ReaderActivity
            feedAdChapterInterval = chapterInterval
            feedAdEnabled = true
            // Each time an adapter uses up the loaded ad, another load is started so the next slot
            // has one ready.
            onAdConsumed = { preloadFeedAd() }
        }

        horizontalAdapter.apply {
            feedAdLoader = this@ReaderActivity.feedAdLoader
            activity = this@ReaderActivity
            feedAdChapterInterval = chapterInterval
            feedAdEnabled = true
            onAdConsumed = { preloadFeedAd() }
        }

        preloadFeedAd()
    }

    /**
     * Starts a load only when no ad is held and none is in flight, which keeps at most one request
     * running.
     */
    private fun preloadFeedAd() {
        if (!AdManager.pureActive && !feedAdLoader.hasAd && !feedAdLoader.isLoading) {
            feedAdLoader.load(this)
        }
    }

    private fun setupOverlay() {
        binding.topBar.btnBack.setOnClickListener { finish() }
        // An existing favorite asks for confirmation before removal, with wording for local versus
        // cloud favorites. A new favorite is added straight away, and the callback reports where
        // it was stored.
        binding.topBar.btnCollect.setOnClickListener {
            val fav = viewModel.isFavorite.value == true
            if (fav) {
                val title = if (viewModel.isLocalFavorited) "删除本地收藏" else "取消收藏"
                val msg = if (viewModel.isLocalFavorited) "确定从本地收藏中删除这部漫画吗？" else "确定取消收藏这部漫画吗？"
                val btnText = if (viewModel.isLocalFavorited) "删除" else "取消收藏"
                TwoButtonDialog.show(
                    fm = supportFragmentManager,
                    title = title,
                    message = msg,
                    positiveText = btnText,
                    negativeText = "再想想",
                    onPositive = { viewModel.toggleFavorite() }
                )
                return@setOnClickListener
            }
            viewModel.toggleFavorite { result ->
                when (result) {
                    is FavoriteAddResult.AddedCloud -> {
                        Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show()
                    }
                    is FavoriteAddResult.AddedLocal -> {
                        // The first time a favorite falls back to local storage, a dialog explains
                        // that cloud favorites are full and that local ones stay on this device.
                        // Later local saves only show a toast.
                        if (result.isFirstTime) {
                            AlertDialog.Builder(this)
                                .setTitle("收藏已保存到本地")
                                .setMessage("云端收藏已达到 100 个，本次收藏将保存到「本地收藏」。\n\n本地收藏仅保存在当前设备，不会同步到其他设备，也不会自动检测漫画更新。\n\n你可以在「书架 → 本地收藏」中查看和管理。")
                                .setPositiveButton("知道了", null)
                                .show()
                        } else {
                            Toast.makeText(this, "已保存到本地收藏", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        binding.topBar.btnDetail.setOnClickListener {
            ComicDetailActivity.start(this, comicId)
        }
        // Only flips the global night-mode setting. The flow collected below then repaints the
        // reader.
        binding.topBar.btnDayNight.setOnClickListener {
            NightModeManager.setEnabled(this, !NightModeManager.isNightMode.value)
        }
        applyDayNightMode(NightModeManager.isNightMode.value)
        // The collection is tied to lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            NightModeManager.isNightMode.collect { nightMode ->
                applyDayNightMode(nightMode)
            }
        }

        binding.bottomBar.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, p: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(sb: SeekBar) {
                isSeekBarTracking = true
            }

            // Jumps only when the thumb is released, not on every progress change. The seek bar
            // works in chapter-relative positions, which getAbsolutePosition turns into an
            // absolute page index.
            override fun onStopTrackingTouch(sb: SeekBar) {
                isSeekBarTracking = false
                jumpToPosition(viewModel.getAbsolutePosition(sb.progress), smoothScroll = false)
            }
        })
        binding.bottomBar.btnPrevChapter.setOnClickListener { viewModel.jumpToPrevChapter() }
        binding.bottomBar.btnNextChapter.setOnClickListener { viewModel.jumpToNextChapter() }
        // Opening the catalog cancels any pending auto-read resume. The scroll to the current
        // chapter is posted so it runs after the drawer's list has laid out, and it leaves an 80
        // px offset from the top.
        binding.bottomBar.btnCatalog.setOnClickListener {
            hideOverlay(cancelAutoReadResume = true)
            binding.drawerLayout.openDrawer(GravityCompat.START)
            val currentId = viewModel.currentChapterId.value ?: return@setOnClickListener
            val target = catalogAdapter.indexOfChapter(currentId)
            if (target >= 0) {
                binding.catalogDrawer.rvCatalogChapters.post {
                    val lm = binding.catalogDrawer.rvCatalogChapters.layoutManager as LinearLayoutManager
                    lm.scrollToPositionWithOffset(target, 80)
                }
            }
        }
        // The sheet's maximum is at least 1, so a one-page chapter still gives a working bar. Its
        // auto-read state counts a pending resume, because hideOverlay here keeps
        // resumeAutoReadOnHide and restarts reading when its animation ends.
        binding.bottomBar.btnProgress.setOnClickListener {
            val progress = viewModel.chapterProgress.value ?: return@setOnClickListener
            hideOverlay()
            ReaderProgressBottomSheet(
                initialMax = (progress.total - 1).coerceAtLeast(1),
                initialProgress = progress.current,
                isAutoReading = isAutoReading || resumeAutoReadOnHide,
                onSeekTo = { pos ->
                    jumpToPosition(viewModel.getAbsolutePosition(pos), smoothScroll = false)
                },
                onPrevChapter = { viewModel.jumpToPrevChapter() },
                onNextChapter = { viewModel.jumpToNextChapter() },
                onAutoReadToggle = { enabled ->
                    if (enabled) startAutoRead() else {
                        resumeAutoReadOnHide = false
                        stopAutoRead()
                    }
                }
            ).show(supportFragmentManager, "ReaderProgressBottomSheet")
        }
        // Cancels the auto-read resume so reading does not start again behind the route sheet.
        binding.bottomBar.btnSwitchSource.setOnClickListener {
            hideOverlay(cancelAutoReadResume = true)
            showRouteSelector()
        }
        updateRouteButtonState()
        binding.bottomBar.btnSettings.setOnClickListener {
            hideOverlay(cancelAutoReadResume = true)
            showSettingsMenu()
        }
        binding.btnAutoReadPill.setOnClickListener { showAutoReadSpeedSheet() }
    }

    private fun observeViewModel() {
        // The loading overlay is updated with the incoming list before both adapters receive it,
        // and again afterwards. Both adapters get the same list, so page indexes match between the
        // two modes.
        viewModel.pages.observe(this) { pages ->
            AppLog.i("showReaderGuide", "iewModel.pages.observe")
            updateInitialLoadingOverlay(pages)
            horizontalAdapter.submitList(pages)
            verticalAdapter.submitList(pages)
            updateInitialLoadingOverlay()
        }

        viewModel.loading.observe(this) {
            updateInitialLoadingOverlay()
        }

        // The flag is set before the jump, so the page selections it causes pass
        // pageChangeCallback's gate. The overlay update, guide and forced read check are posted so
        // they run after the jump has laid out.
        viewModel.initialPosition.observe(this) { position ->
            initialPositionApplied = true
            jumpToPosition(position, smoothScroll = false)
            viewModel.onPageChanged(position)
            AppLog.i("showReaderGuide", "viewModel.initialPosition.observe")
            binding.readerContent.post {
                updateInitialLoadingOverlay()
                maybeShowGuide()
                onPageViewedForReadCheck(position, force = true)
            }
        }

        // Pages inserted before the reader's position move it forward by the same count. For
        // example, reading page 3 when 20 pages are prepended leads to a jump to page 23, which
        // keeps the same picture on screen.
        viewModel.prependedCount.observe(this) { count ->
            val currentPos = currentPosition()
            jumpToPosition(currentPos + count, smoothScroll = false)
        }

        viewModel.chapterTitle.observe(this) { title ->
            binding.topBar.tvChapterTitle.text = title
        }

        // The seek bar is left alone while the user drags it. The indicator is 1-based: current 0
        // of 12 pages shows "1/12", with a seek maximum of 11.
        viewModel.chapterProgress.observe(this) { progress ->
            if (!isSeekBarTracking) {
                binding.bottomBar.seekBar.max = (progress.total - 1).coerceAtLeast(1)
                binding.bottomBar.seekBar.progress = progress.current
            }
            binding.tvPageIndicator.text = "${progress.current + 1}/${progress.total}"
        }

        viewModel.error.observe(this) { error ->
            if (!error.isNullOrEmpty()) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.comicTakenDown.observe(this) { takenDown ->
            if (takenDown == true) showTakenDownDialog()
        }

        // The event is consumed after showing, so the dialog is not opened again from the same
        // value.
        viewModel.catalogEmpty.observe(this) { empty ->
            if (empty == true) {
                showCatalogEmptyDialog()
                viewModel.consumeCatalogEmpty()
            }
        }

        viewModel.catalogTitle.observe(this) { title ->
            binding.catalogDrawer.tvCatalogComicTitle.text = title
        }

        // The adapter shows reversed order when sorting is flipped. Quick locate appears only for
        // more than 50 chapters, the size of one range. lastChapterId is always taken from the
        // unreversed list.
        viewModel.catalogItems.observe(this) { items ->
            val currentId = viewModel.currentChapterId.value ?: ""
            val sorted = if (isCatalogSortReversed) items.reversed() else items
            catalogAdapter.submitData(sorted, currentId)
            binding.catalogDrawer.tvCatalogChapterCount.text = "共${items.size}话"
            binding.catalogDrawer.btnCatalogQuickLocate.visibility =
                if (items.size > 50) View.VISIBLE else View.GONE
            val lastId = items.lastOrNull()?.chapterId
            verticalAdapter.lastChapterId = lastId
            horizontalAdapter.lastChapterId = lastId
        }

        viewModel.currentChapterId.observe(this) { chapterId ->
            catalogAdapter.setCurrentChapter(chapterId)
        }

        // A filled heart shows without tint, while the outline is tinted with the reader text
        // colour.
        viewModel.isFavorite.observe(this) { fav ->
            if (fav) {
                binding.topBar.btnCollect.clearColorFilter()
                binding.topBar.btnCollect.setImageResource(R.drawable.ic_heart_filled)
            } else {
                binding.topBar.btnCollect.setImageResource(R.drawable.ic_heart_outline)
                binding.topBar.btnCollect.setColorFilter(
                    ContextCompat.getColor(this, R.color.reader_text)
                )
            }
        }

        // Banner changes apply only while in vertical mode, since only the vertical adapter has a
        // header and footer.
        viewModel.showTopBanner.observe(this) { show ->
            if (currentMode == ReadingMode.VERTICAL) {
                verticalAdapter.setShowHeader(show)
            }
        }

        viewModel.showBottomBanner.observe(this) { show ->
            if (currentMode == ReadingMode.VERTICAL) {
                verticalAdapter.setShowFooter(show)
            }
        }

        viewModel.toast.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                viewModel.consumeToast()
            }
        }
    }

    /**
     * Shown at most once, and not while the activity is finishing or destroyed. Both buttons and
     * the non-cancelable setting leave only one way out: closing the reader.
     */
    private fun showTakenDownDialog() {
        if (takenDownDialogShown || isFinishing || isDestroyed) return
        takenDownDialogShown = true
        stopAutoRead()
        TwoButtonDialog.show(
            fm = supportFragmentManager,
            title = "漫画已下架",
            message = "该漫画已下架，暂时无法阅读。",
            positiveText = "知道了",
            negativeText = "返回",
            cancelable = false,
            onPositive = { finish() },
            onNegative = { finish() }
        )
    }

    /**
     * Also skipped when the taken-down dialog has already been shown, so the two never stack.
     */
    private fun showCatalogEmptyDialog() {
        if (catalogEmptyDialogShown || takenDownDialogShown || isFinishing || isDestroyed) return
        catalogEmptyDialogShown = true
        stopAutoRead()
        TwoButtonDialog.show(
            fm = supportFragmentManager,
            title = "暂无章节",
            message = "该漫画暂无可阅读章节，请稍后再试。",
            positiveText = "知道了",
            negativeText = "返回",
            cancelable = false,
            onPositive = { finish() },
            onNegative = { finish() }
        )
    }

    /**
     * The overlay shows while loading with no pages, or while pages exist but the initial position
     * has not been applied yet. The optional argument lets the pages observer pass the new list
     * directly.
     */
    private fun updateInitialLoadingOverlay(incomingPages: List<ReaderPage>? = null) {
        val pages = incomingPages ?: viewModel.pages.value
        val shouldShow = (viewModel.loading.value == true && pages.isNullOrEmpty()) ||
            (!initialPositionApplied && !pages.isNullOrEmpty())
        binding.loadingOverlay.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun applyReadingMode(mode: ReadingMode) {
        // The position is read before currentMode changes, because currentPosition reads from
        // whichever view the mode names. Before the initial position arrives it is -1, and no jump
        // is made.
        val keepPosition = if (initialPositionApplied) currentPosition() else -1
        currentMode = mode
        ReaderPreferenceStore.saveReadingMode(this, mode)
        when (mode) {
            ReadingMode.VERTICAL -> {
                binding.viewPager.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.tvPageIndicator.visibility = View.GONE
            }
            ReadingMode.HORIZONTAL_LTR -> {
                binding.recyclerView.visibility = View.GONE
                binding.viewPager.visibility = View.VISIBLE
                binding.viewPager.layoutDirection = View.LAYOUT_DIRECTION_LTR
                binding.tvPageIndicator.visibility = View.VISIBLE
            }
            ReadingMode.HORIZONTAL_RTL -> {
                binding.recyclerView.visibility = View.GONE
                binding.viewPager.visibility = View.VISIBLE
                binding.viewPager.layoutDirection = View.LAYOUT_DIRECTION_RTL
                binding.tvPageIndicator.visibility = View.VISIBLE
            }
        }
        updateDebugPreloadCount()
        // Restores the same page in the newly shown view. The guide for the new mode is posted so
        // it appears after layout.
        if (keepPosition >= 0) jumpToPosition(keepPosition, smoothScroll = false)
        if (initialPositionApplied) {
            binding.readerContent.post { maybeShowGuide() }
        }
    }

    /**
     * Only a different route is applied. It switches the route, updates the button, clears Glide's
     * memory cache and reloads the chapter, so images are fetched through the new route.
     */
    private fun showRouteSelector() {
        ReaderRouteBottomSheet(
            routes = ReaderImageRouteManager.getRoutes().toList(),
            currentRoute = ReaderImageRouteManager.getCurrentRoute(),
            onRouteSelected = { route ->
                if (route != ReaderImageRouteManager.getCurrentRoute()) {
                    ReaderImageRouteManager.switchTo(route)
                    updateRouteButtonState()
                    Glide.get(this).clearMemory()
                    viewModel.reloadCurrentChapter()
                }
            }
        ).show(supportFragmentManager, "ReaderRouteBottomSheet")
    }

    /**
     * The visible label stays fixed, and the current route name goes only into the content
     * description.
     */
    private fun updateRouteButtonState() {
        val routeName = ReaderImageRouteManager.getCurrentRoute().label
        binding.bottomBar.tvSwitchSourceLabel.text = "图片线路"
        binding.bottomBar.btnSwitchSource.contentDescription = "当前线路：$routeName"
    }

    private fun setupCatalogDrawer() {
        // The drawer takes 80% of the screen width. On a 1080 px wide screen that is 864 px.
        val drawerWidth = resources.displayMetrics.widthPixels * 4 / 5
        val drawerView = binding.catalogDrawer.root
        drawerView.layoutParams = drawerView.layoutParams.apply { width = drawerWidth }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                catalogSelectedRangeIndex = -1
            }
        })

        catalogAdapter = CatalogAdapter { chapterId ->
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            viewModel.jumpToChapter(chapterId)
        }
        binding.catalogDrawer.rvCatalogChapters.layoutManager = LinearLayoutManager(this)
        binding.catalogDrawer.rvCatalogChapters.adapter = catalogAdapter

        // Each press adds 180 degrees to the icon's current rotation instead of setting an
        // absolute angle. The catalog is then resubmitted in the new order and scrolled back to
        // the current chapter.
        binding.catalogDrawer.btnCatalogSort.setOnClickListener {
            isCatalogSortReversed = !isCatalogSortReversed
            binding.catalogDrawer.tvCatalogSortLabel.text = if (isCatalogSortReversed) "倒序" else "正序"
            val currentRotation = binding.catalogDrawer.ivCatalogSortIcon.rotation
            binding.catalogDrawer.ivCatalogSortIcon.animate()
                .rotation(currentRotation + 180f)
                .setDuration(250)
                .setInterpolator(DecelerateInterpolator())
                .start()
            val source = viewModel.catalogItems.value ?: return@setOnClickListener
            val currentChapterId = viewModel.currentChapterId.value ?: ""
            catalogAdapter.submitData(if (isCatalogSortReversed) source.reversed() else source, currentChapterId)
            val target = catalogAdapter.indexOfChapter(currentChapterId)
            if (target >= 0) {
                binding.catalogDrawer.rvCatalogChapters.post {
                    val lm = binding.catalogDrawer.rvCatalogChapters.layoutManager as LinearLayoutManager
                    lm.scrollToPositionWithOffset(target, 80)
                }
            }
        }
        binding.catalogDrawer.btnCatalogScrollToCurrent.setOnClickListener {
            val currentId = viewModel.currentChapterId.value ?: return@setOnClickListener
            val target = catalogAdapter.indexOfChapter(currentId)
            if (target >= 0) {
                val lm = binding.catalogDrawer.rvCatalogChapters.layoutManager as LinearLayoutManager
                lm.scrollToPositionWithOffset(target, 80)
            }
        }
        binding.catalogDrawer.btnCatalogScrollToTop.setOnClickListener {
            (binding.catalogDrawer.rvCatalogChapters.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(0, 0)
        }
        binding.catalogDrawer.btnCatalogScrollToBottom.setOnClickListener {
            // Falls back to 0 when the list has no adapter.
            val lastIndex = (binding.catalogDrawer.rvCatalogChapters.adapter?.itemCount ?: 1) - 1
            (binding.catalogDrawer.rvCatalogChapters.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(lastIndex, 0)
        }
        binding.catalogDrawer.btnCatalogDownload.setOnClickListener {
            Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show()
        }
        binding.catalogDrawer.btnCatalogQuickLocate.setOnClickListener {
            showChapterRangeSheet()
        }
    }

    /**
     * Splits the catalog into ranges of 50 chapter indexes in original order. For example, 120
     * chapters give 0..49, 50..99 and 100..119.
     */
    private fun showChapterRangeSheet() {
        val catalog = viewModel.catalogItems.value ?: return
        val total = catalog.size
        val currentChapterId = viewModel.currentChapterId.value ?: ""

        val rangeSize = 50
        val ranges = mutableListOf<IntRange>()
        var start = 0
        while (start < total) {
            val end = minOf(start + rangeSize - 1, total - 1)
            ranges.add(start..end)
            start += rangeSize
        }

        val currentIdx = catalog.indexOfFirst { it.chapterId == currentChapterId }
        // Preselects the range that holds the current chapter, such as index 75 giving range 1. A
        // range picked earlier while the drawer was open takes precedence.
        var defaultSelected = if (currentIdx >= 0) currentIdx / rangeSize else -1
        if (catalogSelectedRangeIndex >= 0) defaultSelected = catalogSelectedRangeIndex

        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_chapter_range, null)
        dialog.setContentView(view)

        val rv = view.findViewById<RecyclerView>(R.id.rvChapterRanges)
        val glm = GridLayoutManager(this, 3)
        rv.layoutManager = glm
        // The callback receives the first chapter index of the chosen range.
        val adapter = ChapterRangeAdapter(ranges, defaultSelected) { startPos ->
            val rangeIdx = startPos / rangeSize
            catalogSelectedRangeIndex = rangeIdx
            (rv.adapter as ChapterRangeAdapter).setActiveIndex(rangeIdx)
            // In reversed order the range's last chapter sits highest in the list. With 120
            // chapters, range 0..49 maps to list row 119 - 49 = 70, and range 100..119 maps to row
            // 0.
            val endPos = minOf(startPos + rangeSize - 1, total - 1)
            val actualPos = if (isCatalogSortReversed) {
                total - 1 - endPos
            } else startPos
            (binding.catalogDrawer.rvCatalogChapters.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(actualPos, 0)
            dialog.dismiss()
        }
        rv.adapter = adapter

        if (defaultSelected >= 0) {
            // The grid is scrolled to the preselected range once the dialog is showing.
            dialog.setOnShowListener { glm.scrollToPositionWithOffset(defaultSelected, 0) }
        }

        dialog.show()
    }

    /**
     * Night mode uses the reader background colour and white is used otherwise. The pager's parent
     * is painted too, so no other colour shows around the pages. The button shows a sun at night
     * and a moon by day.
     */
    fun applyDayNightMode(isNight: Boolean) {
        val bgColor = if (isNight) {
            ContextCompat.getColor(this, R.color.reader_bg)
        } else {
            Color.WHITE
        }
        binding.recyclerView.setBackgroundColor(bgColor)
        binding.viewPager.setBackgroundColor(bgColor)
        (binding.viewPager.parent as? View)?.setBackgroundColor(bgColor)
        val icon = if (isNight) R.drawable.ic_sun else R.drawable.ic_moon
        binding.topBar.btnDayNight.setImageResource(icon)
    }

    /**
     * The sheet receives the current settings and reports each change back through the apply
     * methods below, which also persist the change.
     */
    private fun showSettingsMenu() {
        ReaderSettingsBottomSheet(
            currentMode = currentMode,
            imageZoomEnabled = imageZoomEnabled,
            volumeKeyPagingEnabled = volumeKeyPagingEnabled,
            onModeSelected = { mode -> applyReadingMode(mode) },
            onImageZoomChanged = { enabled -> applyImageZoomEnabled(enabled) },
            onVolumeKeyPagingChanged = { enabled -> applyVolumeKeyPaging(enabled) }
        ).show(supportFragmentManager, "ReaderSettingsBottomSheet")
    }

    /**
     * Applies the setting to both views at once, the list's own zoom and the horizontal adapter's
     * pages, so switching modes keeps the choice.
     */
    private fun applyImageZoomEnabled(enabled: Boolean) {
        imageZoomEnabled = enabled
        ReaderPreferenceStore.saveImageZoomEnabled(this, enabled)
        binding.recyclerView.isZoomEnabled = enabled
        horizontalAdapter.setImageZoomEnabled(enabled)
    }

    private fun applyVolumeKeyPaging(enabled: Boolean) {
        volumeKeyPagingEnabled = enabled
        ReaderPreferenceStore.saveVolumeKeyPagingEnabled(this, enabled)
    }

    private fun pageForward() {
        when (currentMode) {
            ReadingMode.VERTICAL -> scrollVerticalByPage(1)
            else -> nextPage()
        }
    }

    private fun pageBackward() {
        when (currentMode) {
            ReadingMode.VERTICAL -> scrollVerticalByPage(-1)
            else -> prevPage()
        }
    }

    /**
     * Volume keys page only when that setting is on and the catalog drawer is closed. Otherwise
     * they keep their normal role.
     */
    private fun shouldHandleVolumeKeys(): Boolean {
        return volumeKeyPagingEnabled && !binding.drawerLayout.isDrawerOpen(GravityCompat.START)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) &&
            shouldHandleVolumeKeys()
        ) {
            // Only the first down event pages, so holding a key does not turn many pages. Volume
            // down moves forward and volume up moves back.
            if (event?.repeatCount == 0) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    pageForward()
                } else {
                    pageBackward()
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The matching key-up is consumed as well, so the system does not change the volume on
     * release.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) &&
            shouldHandleVolumeKeys()
        ) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * While the overlay is up, any tap only hides it. Otherwise the outer quarters page and the
     * middle half opens the overlay. On a list 2000 px tall, y below 500 goes back and y above
     * 1500 goes forward.
     */
    private fun handleTap(x: Float, y: Float) {
        if (isOverlayVisible) {
            hideOverlay()
            return
        }
        when (currentMode) {
            ReadingMode.VERTICAL -> {
                val height = binding.recyclerView.height.toFloat()
                when {
                    y < height * 0.25f -> scrollVerticalByPage(-1)
                    y > height * 0.75f -> scrollVerticalByPage(1)
                    else -> showOverlay()
                }
            }
            ReadingMode.HORIZONTAL_LTR -> {
                val width = binding.viewPager.width.toFloat()
                when {
                    x < width * 0.25f -> prevPage()
                    x > width * 0.75f -> nextPage()
                    else -> showOverlay()
                }
            }
            // The zones are mirrored for right-to-left reading, so the left quarter moves to the
            // next page.
            ReadingMode.HORIZONTAL_RTL -> {
                val width = binding.viewPager.width.toFloat()
                when {
                    x < width * 0.25f -> nextPage()
                    x > width * 0.75f -> prevPage()
                    else -> showOverlay()
                }
            }
        }
    }

    private fun nextPage() {
        val current = binding.viewPager.currentItem
        // An absent adapter counts as zero items, so nothing moves. The last item is never passed.
        val total = binding.viewPager.adapter?.itemCount ?: 0
        if (current < total - 1) {
            binding.viewPager.setCurrentItem(current + 1, true)
        }
    }

    private fun prevPage() {
        val current = binding.viewPager.currentItem
        if (current > 0) {
            binding.viewPager.setCurrentItem(current - 1, true)
        }
    }

    /**
     * Scrolls by 60% of the list height, which leaves some overlap with the previous view. On a
     * 2000 px list that is 1200 px per press.
     */
    private fun scrollVerticalByPage(direction: Int) {
        val amount = (binding.recyclerView.height * 0.6f * direction).toInt()
        binding.recyclerView.smoothScrollBy(0, amount)
    }

    /**
     * Guide visibility is stored separately for vertical and horizontal reading. It is marked
     * shown before display, so each kind of guide appears once.
     */
    private fun maybeShowGuide() {
        val isVertical = currentMode == ReadingMode.VERTICAL
        if (ReaderPreferenceStore.hasShownGuide(this, isVertical)) return
        ReaderPreferenceStore.markGuideShown(this, isVertical)
        showReaderGuide()
    }

    /**
     * The guide is laid over the reader content and removed by a tap anywhere on it. For
     * right-to-left reading, the labels and arrows are swapped to match the mirrored tap zones.
     */
    private fun showReaderGuide() {
        val guide = layoutInflater.inflate(R.layout.view_reader_guide, binding.readerContent, false)
        val guideHorizontal = guide.findViewById<View>(R.id.guide_horizontal)
        val guideVertical = guide.findViewById<View>(R.id.guide_vertical)
        AppLog.i("showReaderGuide", "showReaderGuide Success")

        when (currentMode) {
            ReadingMode.VERTICAL -> {
                guideHorizontal.visibility = View.GONE
                guideVertical.visibility = View.VISIBLE
            }
            ReadingMode.HORIZONTAL_LTR -> {
                guideHorizontal.visibility = View.VISIBLE
                guideVertical.visibility = View.GONE
            }
            ReadingMode.HORIZONTAL_RTL -> {
                guideHorizontal.visibility = View.VISIBLE
                guideVertical.visibility = View.GONE
                guide.findViewById<TextView>(R.id.tv_left_label).text = "下一页"
                guide.findViewById<TextView>(R.id.tv_right_label).text = "上一页"
                guide.findViewById<TextView>(R.id.tv_left_arrow).text = "→"
                guide.findViewById<TextView>(R.id.tv_right_arrow).text = "←"
            }
        }

        guide.setOnClickListener { binding.readerContent.removeView(guide) }
        binding.readerContent.addView(guide)
    }

    private fun toggleOverlay() {
        if (isOverlayVisible) hideOverlay() else showOverlay()
    }

    /**
     * Remembers whether auto reading was running, then stops it. Bars that are already visible
     * animate from where they are, and hidden bars first move 120 px off-screen and become
     * transparent.
     */
    private fun showOverlay() {
        resumeAutoReadOnHide = isAutoReading
        stopAutoRead()
        isOverlayVisible = true
        val interpolator = LinearOutSlowInInterpolator()

        val top = binding.topBar.root
        top.animate().cancel()
        if (top.visibility != View.VISIBLE) {
            top.translationY = -120f
            top.alpha = 0f
            top.visibility = View.VISIBLE
        }
        top.animate().translationY(0f).alpha(1f).setDuration(300).setInterpolator(interpolator).start()

        val bottom = binding.bottomBar.root
        bottom.animate().cancel()
        if (bottom.visibility != View.VISIBLE) {
            bottom.translationY = 120f
            bottom.alpha = 0f
            bottom.visibility = View.VISIBLE
        }
        bottom.animate().translationY(0f).alpha(1f).setDuration(300).setInterpolator(interpolator).start()
    }

    /**
     * Cancelling in showOverlay stops this animation before its end action runs. A quickly
     * re-shown overlay is therefore not made GONE and does not restart auto reading.
     */
    private fun hideOverlay(cancelAutoReadResume: Boolean = false) {
        isOverlayVisible = false
        if (cancelAutoReadResume) resumeAutoReadOnHide = false
        SystemUiHelper.enterImmersive(this)
        val interpolator = FastOutLinearInInterpolator()

        val top = binding.topBar.root
        top.animate().cancel()
        // Slides each bar out by its own measured height, or by 120 px before it has been
        // measured.
        val topDist = if (top.height > 0) -top.height.toFloat() else -120f
        top.animate().translationY(topDist).alpha(0f).setDuration(220).setInterpolator(interpolator).withEndAction {
            top.visibility = View.GONE
            top.translationY = 0f
        }.start()

        val bottom = binding.bottomBar.root
        bottom.animate().cancel()
        val bottomDist = if (bottom.height > 0) bottom.height.toFloat() else 120f
        bottom.animate().translationY(bottomDist).alpha(0f).setDuration(220).setInterpolator(interpolator).withEndAction {
            bottom.visibility = View.GONE
            bottom.translationY = 0f
            // Auto reading resumes only when the bottom bar's hide finishes, and only if no caller
            // cancelled the resume first.
            if (resumeAutoReadOnHide) {
                resumeAutoReadOnHide = false
                startAutoRead()
            }
        }.start()
    }

    /**
     * Returns a page index, not an adapter position. In vertical mode the first visible item is
     * mapped to the nearest page, and the result is clamped to at least 0 for an empty or
     * unlaid-out list.
     */
    private fun currentPosition(): Int {
        return when (currentMode) {
            ReadingMode.VERTICAL -> {
                val firstVisible = (binding.recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                verticalAdapter.nearestPageIndexAt(firstVisible).coerceAtLeast(0)
            }
            else -> horizontalAdapter.nearestPageIndexAt(binding.viewPager.currentItem)
        }
    }

    /**
     * Turns a page index into an adapter position for the active view. Items such as headers or
     * ads may sit between pages, so the two numbers can differ.
     */
    private fun jumpToPosition(position: Int, smoothScroll: Boolean = false) {
        when (currentMode) {
            ReadingMode.VERTICAL -> {
                val adapterPosition = verticalAdapter.adapterPositionFor(position)
                if (smoothScroll) {
                    binding.recyclerView.smoothScrollToPosition(adapterPosition)
                } else {
                    binding.recyclerView.scrollToPosition(adapterPosition)
                }
            }
            else -> {
                val adapterItem = horizontalAdapter.adapterPositionFor(position)
                binding.viewPager.setCurrentItem(adapterItem, smoothScroll)
            }
        }
    }

    private fun syncSeekBarToPosition(absolutePosition: Int) {
    }

    /**
     * Bumping the token ends any previous vertical frame chain, and removing the runnable clears a
     * pending page flip. Resetting the time to 0 makes the first vertical frame scroll nothing.
     * Horizontal reading flips its first page only after one full interval.
     */
    private fun startAutoRead() {
        isAutoReading = true
        autoReadRunToken++
        autoReadHandler.removeCallbacks(horizontalPageRunnable)
        scrollAccumulator = 0f
        lastAutoScrollTimeMs = 0L
        when (currentMode) {
            ReadingMode.VERTICAL -> {
                setVerticalContinuousPreload(true)
                scheduleVerticalAutoScroll(autoReadRunToken)
            }
            else -> {
                setVerticalContinuousPreload(false)
                autoReadHandler.postDelayed(horizontalPageRunnable, currentPageIntervalMs)
            }
        }
        updateAutoReadPill()
    }

    /**
     * Called from the lifecycle, dialogs, the overlay and the speed sheet. Besides stopping both
     * paths, it returns the list to normal preload depth and hides the pill.
     */
    private fun stopAutoRead() {
        isAutoReading = false
        autoReadRunToken++
        autoReadHandler.removeCallbacks(horizontalPageRunnable)
        setVerticalContinuousPreload(false)
        scrollAccumulator = 0f
        lastAutoScrollTimeMs = 0L
        binding.btnAutoReadPill.visibility = View.GONE
    }

    /**
     * Auto scrolling preloads about six screens ahead with continuous bottom preloading, and
     * normal reading about five. The window is recomputed at once for the new target.
     */
    private fun setVerticalContinuousPreload(enabled: Boolean) {
        (binding.recyclerView.layoutManager as? PreloadLinearLayoutManager)?.apply {
            setPreloadScreenCount(
                if (enabled) VERTICAL_AUTO_PRELOAD_TARGET_SCREENS
                else VERTICAL_PRELOAD_TARGET_SCREENS
            )
            setContinuousBottomPreload(enabled)
            updateVerticalPreloadWindow(binding.recyclerView, force = true)
        }
    }

    /**
     * Sizes the vertical preload count so it covers a target number of screens at the average
     * height of the visible pages. It does nothing outside vertical mode or before any item is
     * visible.
     */
    private fun updateVerticalPreloadWindow(recyclerView: RecyclerView, force: Boolean = false) {
        if (currentMode != ReadingMode.VERTICAL) return
        val layoutManager = recyclerView.layoutManager as? PreloadLinearLayoutManager ?: return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return
        val now = SystemClock.uptimeMillis()
        // Unless forced, a recompute with the same visible range within 250 ms of the last one is
        // skipped. Any change in the range always recomputes.
        if (!force &&
            firstVisible == lastVerticalPreloadFirstVisible &&
            lastVisible == lastVerticalPreloadLastVisible &&
            now - lastVerticalPreloadUpdateMs < VERTICAL_PRELOAD_RECALC_MIN_MS
        ) {
            return
        }
        lastVerticalPreloadFirstVisible = firstVisible
        lastVerticalPreloadLastVisible = lastVisible
        lastVerticalPreloadUpdateMs = now

        val viewportHeight = recyclerView.height
        if (viewportHeight <= 0) return

        var usedHeight = 0
        var countedItems = 0
        // Only children that map to a real page, are visible and have a height count toward the
        // average. Ads and headers therefore do not change it.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val pageIndex = verticalAdapter.pageIndexAt(position)
            if (pageIndex < 0 || child.visibility != View.VISIBLE || child.height <= 0) continue
            usedHeight += child.height
            countedItems++
        }

        if (countedItems == 0) return
        val averageItemHeight = usedHeight.toFloat() / countedItems
        if (averageItemHeight <= 0f) return

        val targetScreens = if (isAutoReading) {
            VERTICAL_AUTO_PRELOAD_TARGET_SCREENS
        } else {
            VERTICAL_PRELOAD_TARGET_SCREENS
        }
        // Enough items to cover the target number of screens at the average page height.
        val desiredCount = ceil((viewportHeight * targetScreens) / averageItemHeight)
            .toInt()
            .coerceIn(VERTICAL_PRELOAD_MIN_ITEM_COUNT, VERTICAL_PRELOAD_MAX_ITEM_COUNT)
        // With a 2000 px viewport, five screens and an average page of 800 px, ceil(10000 / 800) =
        // 13 items. An average of 1500 px gives 7, raised to the minimum of 8. The result never
        // exceeds 18.
        if (desiredCount == verticalPreloadItemCount) return

        verticalPreloadItemCount = desiredCount
        layoutManager.setPreloadItemCount(desiredCount)
        updateDebugPreloadCount()
    }

    /**
     * The preload count label appears only in debuggable builds and only in vertical mode.
     */
    private fun updateDebugPreloadCount() {
        val visible = isDebugBuild() && currentMode == ReadingMode.VERTICAL
        binding.tvDebugPreloadCount.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.tvDebugPreloadCount.text = "预加载 $verticalPreloadItemCount"
        }
    }

    private fun isDebugBuild(): Boolean {
        return applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * Runs once per display frame and stops on a stale token, a mode change, or when auto reading
     * is off. Each frame's time is capped at 30 ms, so after a stall the list does not jump. At
     * 300 px/s, a 16 ms frame adds 4.8 px: it scrolls 4 and keeps 0.8.
     */
    private fun scheduleVerticalAutoScroll(token: Int) {
        binding.recyclerView.postOnAnimation {
            if (!isAutoReading || token != autoReadRunToken || currentMode != ReadingMode.VERTICAL) return@postOnAnimation
            val now = SystemClock.uptimeMillis()
            val rawDeltaMs = if (lastAutoScrollTimeMs == 0L) 0L else now - lastAutoScrollTimeMs
            val deltaMs = rawDeltaMs.coerceIn(0L, MAX_AUTO_SCROLL_FRAME_MS)
            lastAutoScrollTimeMs = now

            scrollAccumulator += currentScrollPxPerSecond * deltaMs / 1000f
            val deltaPx = scrollAccumulator.toInt()
            if (deltaPx > 0) {
                binding.recyclerView.scrollBy(0, deltaPx)
                scrollAccumulator -= deltaPx
            }
            scheduleVerticalAutoScroll(token)
        }
    }

    /**
     * The pill shows the label for the current speed index, for example a label of 1.5 displayed
     * as 1.5x.
     */
    private fun updateAutoReadPill() {
        val label = AutoReadSpeedBottomSheet.SPEED_LABELS[autoReadSpeedIndex]
        binding.btnAutoReadPill.text = "自动阅读中 ${label}x"
        binding.btnAutoReadPill.visibility = View.VISIBLE
    }

    /**
     * The new index is clamped to valid indexes before it is stored. While auto reading, the
     * reader restarts it so the new interval or pixel rate applies under a fresh token.
     */
    private fun showAutoReadSpeedSheet() {
        AutoReadSpeedBottomSheet(
            currentSpeedIndex = autoReadSpeedIndex,
            onSpeedChanged = { newIndex ->
                autoReadSpeedIndex = newIndex.coerceIn(AutoReadSpeedBottomSheet.SPEED_VALUES.indices)
                ReaderPreferenceStore.saveAutoReadSpeedIndex(
                    this,
                    autoReadSpeedIndex,
                    AutoReadSpeedBottomSheet.SPEED_VALUES.lastIndex
                )
                if (isAutoReading) startAutoRead()
                updateAutoReadPill()
            },
            onExit = { stopAutoRead() }
        ).show(supportFragmentManager, "AutoReadSpeedBottomSheet")
    }

    /**
     * Selections before the initial position is applied are ignored, so setup and list submission
     * do not report false progress. Starting a drag hides the overlay.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (!initialPositionApplied) return
            val pagerIndex = horizontalAdapter.nearestPageIndexAt(position)
            viewModel.onPageChanged(pagerIndex)
            if (!isSeekBarTracking) {
                syncSeekBarToPosition(pagerIndex)
            }
            onPageViewedForReadCheck(pagerIndex)
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING && isOverlayVisible) {
                hideOverlay()
            }
        }
    }

    /**
     * A drag hides the overlay, and reaching idle forces a preload recompute from the final
     * layout. Every scroll event reports the nearest page and then attempts a throttled recompute.
     * The read check itself only counts page changes.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isOverlayVisible) {
                hideOverlay()
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateVerticalPreloadWindow(recyclerView, force = true)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            if (firstVisible >= 0) {
                val pagerIndex = verticalAdapter.nearestPageIndexAt(firstVisible)
                viewModel.onPageChanged(pagerIndex)
                if (!isSeekBarTracking) {
                    syncSeekBarToPosition(pagerIndex)
                }
                onPageViewedForReadCheck(pagerIndex)
            }
            updateVerticalPreloadWindow(recyclerView)
        }
    }

    /**
     * Truncates toward zero. For example, 36 dp at a density of 2.75 gives 99 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    companion object {
        private const val EXTRA_COMIC_ID = "extra_comic_id"
        private const val EXTRA_CHAPTER_ID = "extra_chapter_id"
        private const val EXTRA_COMIC_TITLE = "extra_comic_title"
        private const val EXTRA_COVER_URL = "extra_cover_url"
        /**
         * A preload target is measured in screens of viewport height. Both preload counts are item
         * bounds for updateVerticalPreloadWindow, and the recompute interval is in milliseconds.
         */
        private const val VERTICAL_PRELOAD_TARGET_SCREENS = 5
        private const val VERTICAL_AUTO_PRELOAD_TARGET_SCREENS = 6
        private const val VERTICAL_PRELOAD_MIN_ITEM_COUNT = 8
        private const val VERTICAL_PRELOAD_MAX_ITEM_COUNT = 18
        private const val VERTICAL_PRELOAD_RECALC_MIN_MS = 250L
        /**
         * These are the auto-read bases at a speed multiplier of 1, plus the frame-time cap for
         * scroll steps.
         */
        private const val AUTO_PAGE_BASE_MS = 5000L
        private const val AUTO_SCROLL_BASE_PX_PER_SECOND = 300f
        private const val MAX_AUTO_SCROLL_FRAME_MS = 30L

        /**
         * Title and cover default to empty strings, which the activity forwards to the view model
         * as they are.
         */
        fun start(context: Context, comicId: String, chapterId: String, comicTitle: String = "", coverUrl: String = "") {
            context.startActivity(
                Intent(context, ReaderActivity::class.java).apply {
                    putExtra(EXTRA_COMIC_ID, comicId)
                    putExtra(EXTRA_CHAPTER_ID, chapterId)
                    putExtra(EXTRA_COMIC_TITLE, comicTitle)
                    putExtra(EXTRA_COVER_URL, coverUrl)
                }
            )
        }
    }
}
