/*
 * Shows the launch screen, then moves to MainActivity either straight away or after a splash ad.
 * Two coroutines start together. One is a 20-second fallback timer. The other waits up to 5
 * seconds for ad SDK initialisation and then decides whether to load an ad. The skip button, both
 * coroutines and the ad callbacks can all end in toMain. The shared finished flag makes sure only
 * the first of them navigates.
 */
package com.melvalia.funnycomic.ui.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.databinding.ActivitySplashBinding
import com.melvalia.funnycomic.util.AppLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "SplashActivity"

/**
 * The same 5000 ms limit bounds the init polling loop and is also passed to ATSplashAd as its load
 * timeout.
 */
private const val AD_LOAD_TIMEOUT_MS = 5_000L   // 等待 SDK 初始化与开屏广告加载的超时
private const val TOTAL_TIMEOUT_MS = 20_000L     // 兜底 20 秒后跳转首页

/**
 * 启动页：等待广告 SDK 初始化后决定是否展示开屏广告，随后进入首页。
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private var splashAd: ATSplashAd? = null

    /**
     * Flips to true once, inside toMain. Late callbacks and the fallback timer read it so they do
     * nothing after navigation.
     */
    private val finished = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 内容延伸到状态栏与导航栏之下（边到边），不预留系统栏占位。
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 允许内容延伸进刘海/挖孔区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are written back to the window because changing the LayoutParams
            // object alone does not apply the new cutout mode.
            val p: WindowManager.LayoutParams = window.attributes
            p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = p
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnSkip.setOnClickListener { toMain() }

        // 总兜底超时
        startTotalTimeoutJob()
        // 等待 SDK 初始化后决定是否加载开屏广告
        startWaitAdInitJob()
    }

    // —— 总兜底计时器 ——
    // 无论广告加载到哪一步，只要超过 TOTAL_TIMEOUT_MS 还没跳走，强制跳首页。
    private fun startTotalTimeoutJob() {
        lifecycleScope.launch {
            delay(TOTAL_TIMEOUT_MS)
            // Another path already navigated, so the timer stops here.
            if (finished.get()) return@launch
            binding.btnSkip.visibility = View.VISIBLE
            toMain()
        }
    }

    // —— SDK 初始化等待 ——
    // 最多等待 AD_LOAD_TIMEOUT_MS，每 500ms 检查一次 AdManager.initSuccess。
    private fun startWaitAdInitJob() {
        lifecycleScope.launch {
            var waited = 0L
            // The loop exits as soon as initSuccess is true, or after at most 10 checks of 500 ms
            // each, which is 5000 ms. decideAndLoad runs either way, and sdkReady is checked again
            // there.
            while (waited < AD_LOAD_TIMEOUT_MS && !AdManager.initSuccess) {
                delay(500)
                waited += 500
            }
            decideAndLoad()
        }
    }

    // —— 决策 ——
    // 只有配置明确要求展示、pureActive 未开启、SDK 已就绪时，才真正去加载开屏广告。
    private fun decideAndLoad() {
        val config = AdManager.setting
        // If setting or splashAd is null, the safe calls give null, which is not true. So
        // shouldShowAd being true means both are non-null, and the !! below cannot throw.
        val shouldShowAd = AdManager.show && config?.splashAd?.show == true
        if (shouldShowAd && !AdManager.pureActive && AdManager.sdkReady) {
            loadSplashAd(config!!.splashAd!!.codeId)
        } else {
            AppLog.i(
                TAG,
                "跳过开屏广告：showAd=$shouldShowAd pureActive=${AdManager.pureActive} sdkReady=${AdManager.sdkReady}"
            )
            toMain()
        }
    }

    private fun loadSplashAd(codeId: String) {
        try {
            AppStats.onMediaLoadStart("splash", codeId)
            val ad = ATSplashAd(
                this@SplashActivity,
                codeId,
                object : ATSplashAdListener {
                    override fun onAdLoaded(isTimeout: Boolean) {
                        AppStats.onMediaLoaded("splash")
                        // A load marked as timed out, or one that arrives after navigation, is not
                        // shown. The timer or callback that already navigated owns the exit.
                        if (isTimeout || finished.get()) return
                        // splashAd is set before loadAd is called, so it is non-null by the time
                        // this callback runs.
                        splashAd?.show(this@SplashActivity, binding.lyAdContainer)
                    }
                    override fun onAdLoadTimeout() {
                        AppLog.e(TAG, "开屏广告加载超时")
                        toMain()
                    }
                    override fun onNoAdError(e: AdError) {
                        AppLog.e(TAG, "开屏广告无填充：${e.code} ${e.desc}")
                        toMain()
                    }
                    override fun onAdShow(info: ATAdInfo) {
                        AppStats.onMediaRendered("splash", false, binding.lyAdContainer.childCount)
                        AppStats.onMediaShown("splash")
                        AppStats.onMediaViewStart("splash")
                    }
                    override fun onAdClick(info: ATAdInfo) {}
                    override fun onAdDismiss(info: ATAdInfo, extraInfo: ATSplashAdExtraInfo) {
                        // A null adsourceId is reported as an empty string.
                        AppStats.onMediaEnd("splash", info.adsourceId ?: "", 0)
                        toMain()
                    }
                },
                AD_LOAD_TIMEOUT_MS.toInt()
            )
            splashAd = ad
            ad.loadAd()
        } catch (e: Exception) {
            AppLog.e(TAG, "开屏广告初始化异常，直接进首页", e)
            toMain()
        }
    }

    private fun toMain() {
        // compareAndSet lets only the first caller continue. Duplicate calls, such as a skip tap
        // racing an ad dismiss, return here without a second startActivity.
        if (!finished.compareAndSet(false, true)) return
        AppStats.flushAsync()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * The empty override ignores the back button, so the user cannot leave the splash screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }
}
