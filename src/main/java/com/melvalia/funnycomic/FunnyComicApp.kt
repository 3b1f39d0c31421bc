/*
 * Sets up app-wide state when the process starts. It forces light mode and installs activity
 * callbacks that lock this package's activities to portrait and may open a resume splash ad. It
 * then initializes the global singletons with the application context and registers a periodic
 * sync job. Last, it runs network-bound setup on an IO coroutine. The cameFromBackground flag is
 * the only state shared between onTrimMemory, which sets it when the UI is hidden, and
 * onActivityResumed, which clears it. The splash check therefore runs at most once per return to
 * the foreground.
 */
package com.melvalia.funnycomic

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.AdPrefs
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.core.update.ApkInstaller
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.ImageRouteManager
import com.melvalia.funnycomic.data.network.ReaderImageRouteManager
import com.melvalia.funnycomic.data.network.ServicesConfigManager
import com.melvalia.funnycomic.data.sync.SyncWorker
import com.melvalia.funnycomic.token.TokenManager
import com.melvalia.funnycomic.ui.audiodrama.FloatingMiniPlayerController
import com.melvalia.funnycomic.ui.reader.ReaderActivity
import com.melvalia.funnycomic.ui.splash.ResumeSplashActivity
import com.melvalia.funnycomic.util.DeviceIdUtils
import com.melvalia.funnycomic.util.NightModeManager
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class FunnyComicApp : Application(), Configuration.Provider {
    /**
     * instance is assigned in onCreate, so reading it before that throws
     * UninitializedPropertyAccessException. The JvmName keeps the property's JVM getter from
     * clashing with the explicit getInstance() below.
     */
    companion object {
        @get:JvmName("instance")
        lateinit var instance: FunnyComicApp

        fun getInstance(): FunnyComicApp {
            return instance
        }
    }

    // 标记是否刚从后台恢复，用于控制 ResumeSplash 显示时机
    private var cameFromBackground = false

    override fun onCreate() {
        // 强制 App 级别 Light模式（setDefaultNightMode 在 Application 中调用）
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate()
        instance = this

        // 统一强制竖屏 + ActivityLifecycleCallbacks（监听后台转前台）
        registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: Bundle?) {
                try {
                    // Matching on the class-name prefix leaves activities from other packages in
                    // their own orientation. Any throw from setting the orientation is swallowed.
                    if (activity.javaClass.name.startsWith("com.melvalia.funnycomic")) {
                        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                } catch (_: Throwable) {}
            }
            override fun onActivityStarted(activity: android.app.Activity) {}
            override fun onActivityResumed(activity: android.app.Activity) {
                // 仅在"从后台切回前台"的第一个 Resume 时触发开屏
                if (!cameFromBackground) return
                // The flag is cleared before the type checks below. If the first activity resumed
                // after returning is not a ReaderActivity, no splash shows until the app goes to
                // the background again.
                cameFromBackground = false
                // 跳过开屏本身
                if (activity is ResumeSplashActivity) return
                // 只在漫画阅读页展示开屏广告
                if (activity !is ReaderActivity) return
                try {
                    val config = AdManager.setting
                    val resumeConfig = config?.resumeSplashAd
                    // If AdManager.setting is still null, for example before AdManager.init on the
                    // IO coroutine has run, resumeConfig is null and the comparison with true
                    // fails, so no splash shows.
                    if (AdManager.show && resumeConfig?.show == true && !AdManager.pureActive) {
                        val now = System.currentTimeMillis()
                        // A showInterval or maxShowCount of zero or less disables that limit. For
                        // example, with showInterval 60000 and the last show 30000 ms ago,
                        // intervalOk is false. With maxShowCount 3 and 3 shows today, maxCountOk
                        // is false.
                        val intervalOk = resumeConfig.showInterval <= 0 ||
                            now - AdPrefs.resumeSplashLastShowTime >= resumeConfig.showInterval
                        val maxCountOk = resumeConfig.maxShowCount <= 0 ||
                            AdPrefs.resumeSplashShownToday() < resumeConfig.maxShowCount
                        if (intervalOk && maxCountOk) {
                            activity.startActivity(Intent(activity, ResumeSplashActivity::class.java))
                        }
                    }
                } catch (_: Exception) {}
            }
            override fun onActivityPaused(activity: android.app.Activity) {}
            override fun onActivityStopped(activity: android.app.Activity) {}
            override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: android.app.Activity) {}
        })
        
        FloatingMiniPlayerController.register(this)
        
        // 初始化全局工具类
        DeviceIdUtils.init(this)
        AppStats.init(this)
        UserSession.init(this)
        NightModeManager.init(this)
        // These init calls run synchronously on the main thread before the coroutine below starts,
        // so ServicesConfigManager.fetch there runs after ServicesConfigManager.init.
        ServicesConfigManager.init(this)
        ImageRouteManager.init(this)
        ReaderImageRouteManager.init(this)
        
        // 初始化友盟统计
        initUmeng()
        
        scheduleSyncWorker()
        
        // onCreate returns without waiting for this work. The four steps run in order on one
        // coroutine that is not tied to any lifecycle, so an exception in an earlier step stops
        // the later ones.
        GlobalScope.launch(Dispatchers.IO) {
            ApkInstaller.cleanupDownloadedApks(this@FunnyComicApp)
            ServicesConfigManager.fetch()
            AdManager.init(this@FunnyComicApp)
            // 广告配置初始化完成后再请求 Token
            TokenManager.ensureFreeToken()
        }
        
    }

    /**
     * 初始化友盟统计 SDK
     * 从 meta-data 读取 AppKey 和渠道，两者都存在时先 preInit 再 init
     */
    private fun initUmeng() {
        try {
            val appInfo = packageManager.getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA)
            // A missing meta-data bundle or key gives an empty string, which skips both SDK calls.
            val umengKey = appInfo.metaData?.getString("UMENG_APPKEY") ?: ""
            val umengChannel = appInfo.metaData?.getString("UMENG_CHANNEL") ?: ""
            if (umengKey.isNotEmpty() && umengChannel.isNotEmpty()) {
                UMConfigure.preInit(this, umengKey, umengChannel)
                // init 真正初始化
                UMConfigure.init(this, umengKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, "")
            }
        } catch (_: Throwable) {
            // 友盟未集成时不崩溃
        }
    }

    // WorkManager starts on demand with this configuration the first time scheduleSyncWorker asks for it.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun scheduleSyncWorker() {
        // Fifteen minutes is WorkManager's minimum periodic interval. Each run also waits for a
        // connected network.
        val workRequest = PeriodicWorkRequestBuilder<SyncWorker>(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // With KEEP, an existing job under this name keeps its schedule and this request is
        // dropped, so calling this on every process start does not reset the period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "funny_comic_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }


    /**
     * Trim levels other than TRIM_MEMORY_UI_HIDDEN leave the flag unchanged.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // 界面已隐藏（进入后台），下次 Resume 视为从后台恢复
        // onActivityResumed 会被同一 Activity 在窗口重现时再次触发，需要此标志防误判
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            cameFromBackground = true
        }
    }
}
