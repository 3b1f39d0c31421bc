/*
 * Shows a full-screen splash ad when the user returns to the app, then closes itself. onCreate
 * lays the window out edge to edge and wires the skip button. It then starts two coroutines: one
 * gives up after a fixed 20 seconds, and the other polls AdManager.initSuccess every 500 ms for up
 * to 5 seconds before calling loadSplashAd. The page leaves through toPage when the skip button is
 * tapped, when the 20-second job fires, when there is no placement, when the SDK is not ready,
 * when the ad loads too late, when there is no fill or load timeout, when the ad is dismissed, or
 * when an exception is thrown. The finished flag lets toPage take effect only once. The back key
 * does nothing.
 */
package com.melvalia.funnycomic.ui.splash

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.AdPrefs
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.databinding.ActivityResumeSplashBinding
import com.melvalia.funnycomic.util.AppLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "ResumeSplashActivity"

/** 广告初始化等待上限与开屏加载超时（毫秒） */
private const val AD_LOAD_TIMEOUT_MS = 5_000L

/** 总超时兜底（毫秒），超时后自动退场 */
private const val TOTAL_TIMEOUT_MS = 20_000L

/**
 * 回切开屏广告页
 */
class ResumeSplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivityResumeSplashBinding
    private var splashAd: ATSplashAd? = null
    /**
     * Set only by toPage. onAdLoaded also reads it so that an ad arriving after the page has begun
     * closing is never shown.
     */
    private val finished = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws under the system bars and, on Android P and above, into the display cutout so the
        // ad container can fill the screen.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        binding = ActivityResumeSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnSkip.setOnClickListener { toPage() }

        // 总超时兜底
        startTotalTimeoutJob()
        // The 20-second job starts first, so the page still closes on its own even if waiting for
        // init or loading never ends.
        startWaitAdInitJob()
    }

    /**
     * 等待广告 SDK 初始化完成（最多 AD_LOAD_TIMEOUT_MS）后再加载开屏广告
     */
    private fun startWaitAdInitJob() {
        lifecycleScope.launch {
            var waited = 0
            // Waits at most 10 steps of 500 ms, which is 5000 ms. It then calls loadSplashAd
            // whether or not init succeeded, and loadSplashAd checks sdkReady itself.
            while (waited < AD_LOAD_TIMEOUT_MS && !AdManager.initSuccess) {
                delay(500)
                waited += 500
            }
            loadSplashAd()
        }
    }

    private fun startTotalTimeoutJob() {
        lifecycleScope.launch {
            // This runs whatever state the ad is in, and toPage is called at the end of the job in
            // every case.
            delay(TOTAL_TIMEOUT_MS)
            if (!finished.get()) {
                binding.btnSkip.isVisible = true
            }
            toPage()
        }
    }

    /**
     * 加载并展示回切开屏
     * 无广告位、SDK 未就绪、无填充、加载超时或异常均直接放行。
     */
    private fun loadSplashAd() {
        // A missing setting, missing resumeSplashAd config or missing codeId all give null here,
        // and each one leaves the page at once.
        val placement = AdManager.setting?.resumeSplashAd?.codeId
        if (placement == null) {
            toPage()
            return
        }
        if (!AdManager.sdkReady) {
            toPage()
            return
        }
        try {
            // 媒体加载开始（开屏广告）
            AppStats.onMediaLoadStart("resume", placement)
            // The last argument passes AD_LOAD_TIMEOUT_MS to the SDK as an Int, 5000.
            splashAd = ATSplashAd(
                this,
                placement,
                object : ATSplashAdListener {
                    override fun onAdLoaded(isTimeout: Boolean) {
                        AppStats.onMediaLoaded("resume")
                        // 已超时或已退场则不展示广告
                        if (isTimeout || finished.get()) return
                        splashAd?.show(this@ResumeSplashActivity, binding.lyAdContainer)
                    }

                    override fun onAdLoadTimeout() {
                        AppLog.e(TAG, "回切开屏加载超时")
                        toPage()
                    }

                    // Stats are reported in a fixed order: rendered, with the container's child
                    // count at that moment, then shown, then view start.
                    override fun onAdShow(entity: ATAdInfo) {
                        // 按容器实际 childCount 上报渲染，随后上报展示与浏览开始
                        AppStats.onMediaRendered(
                            "resume", false,
                            binding.lyAdContainer.childCount
                        )
                        AppStats.onMediaShown("resume")
                        AppStats.onMediaViewStart("resume")
                        // 记录回切开屏展示
                        AdPrefs.recordResumeSplashShown()
                    }

                    override fun onAdClick(entity: ATAdInfo) {
                    }

                    override fun onAdDismiss(entity: ATAdInfo, splashAdExtra: ATSplashAdExtraInfo) {
                        // 浏览时长按 0 上报
                        AppStats.onMediaEnd(
                            "resume",
                            entity.adsourceId.orEmpty(), 0
                        )
                        toPage()
                    }

                    override fun onNoAdError(error: AdError) {
                        // 无填充：不重试，直接放行
                        AppLog.e(TAG, "回切开屏无填充：${error.code} ${error.desc}")
                        toPage()
                    }
                },
                AD_LOAD_TIMEOUT_MS.toInt()
            )
            splashAd?.loadAd()
        } catch (expected: Exception) {
            // 广告拉取 / 展示异常：直接放行，不阻断退场
            AppLog.e(TAG, "回切开屏广告初始化异常，直接放行", expected)
            toPage()
        }
    }

    private fun toPage() {
        // 幂等，防止被总超时 + 关闭等多次回调调用
        if (!finished.compareAndSet(false, true)) return
        // Pending stats are flushed asynchronously before the activity finishes, so finishing does
        // not wait for the flush.
        AppStats.flushAsync()
        finish()
    }

    /**
     * Because super is not called, the back key never closes the page, and only the paths through
     * toPage can end it.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 开屏期间拦截返回键
    }
}
