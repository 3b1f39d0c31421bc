/*
 * Loads the ad configuration at startup, starts the TAKU SDK, and answers whether ads should show.
 * init hands a non-null cloud result from CloudControl to AdSetting.setUp, then reloads setting
 * through AdSetting.load, so a failed fetch falls back to what was stored before. show, globalShow
 * and pureActive combine that setting with timestamps held in AdPrefs.
 */
package com.melvalia.funnycomic.ad

import android.app.Application

import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATSDKInitListener
import com.melvalia.funnycomic.data.model.AdConfigResponse
import com.melvalia.funnycomic.data.model.AdInfo
import com.melvalia.funnycomic.data.network.CloudControl
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.util.AppLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 广告初始化：启动时拉云端配置存 DB + TAKU SDK 初始化。
 */
object AdManager {

    private const val TAG = "AdManager"

    /**
     * Null until init has loaded it; show, globalShow and pureActive all report false while it is
     * null.
     */
    var setting: AdSetting? = null
    var initSuccess = false
    /**
     * Set only from the SDK callback, which may arrive after init returns, so it can still be
     * false just after init.
     */
    var sdkReady = false
    /**
     * 总体开关：globalAd.show 控制，且已过免费时间（freeTime=-1 表示没有免费时间）
     */
    val show: Boolean get() {
        val current = setting ?: return false
        if (!current.globalAd.show) return false
        val freeTime = AdPrefs.freeTime
        // Example: with freeTime -1, ads show at once; with freeTime one hour ahead, they stay off
        // until that moment passes.
        return if (freeTime == -1L) true else System.currentTimeMillis() > freeTime
    }

    val globalShow: Boolean get() = setting?.globalAd?.show == true

    val pureActive: Boolean
        get() {
            val current = setting ?: return false
            if (!current.pureModeRewardAd.show) return false
            // Needs both the pure-mode entry switched on and an expiry in the future, e.g.
            // pureTime one hour ahead gives true.
            return AdPrefs.pureTime > System.currentTimeMillis()
        }

    suspend fun init(app: Application) {
        try {
            val infos = loadAdInfos()
            if (infos != null) {
                AppLog.i(TAG, "云端广告配置获取成功，写入数据库 $infos")
                AdSetting.setUp(app, infos)
            } else {
                AppLog.w(TAG, "云端广告配置获取失败，使用本地缓存")
            }
            setting = AdSetting.load(app)
            initSuccess = true
            AppLog.i(TAG, "AdManager 初始化完成，globalAd.show=${setting?.globalAd?.show}")

            if (setting?.globalAd?.show == true) {
                initSdk(app)
            }
        } catch (e: Exception) {
            // Any exception from fetching, storing, loading or starting the SDK resets initSuccess
            // to false, even if setting was already loaded.
            initSuccess = false
            AppLog.e(TAG, "AdManager 初始化异常", e)
        }
    }

    private suspend fun initSdk(app: Application) {
        val globalConfig = setting?.globalAd ?: return
        val appId = globalConfig.codeId
        // The SDK app id is taken from codeId and the app key from name of the global entry.
        val appKey = globalConfig.name
        if (appId.isBlank() || appKey.isBlank()) {
            AppLog.w(TAG, "TAKU appId/appKey 为空，跳过 SDK 初始化")
            return
        }
        // init waits only until ATSDK.init returns on the main dispatcher, not until the listener
        // fires.
        withContext(Dispatchers.Main) {
            ATSDK.setNetworkLogDebug(false)
            ATSDK.init(app, appId, appKey, null, object : ATSDKInitListener {
                override fun onSuccess() {
                    sdkReady = true
                    AppLog.i(TAG, "TAKU SDK 初始化成功")
                }
                override fun onFail(msg: String) {
                    sdkReady = false
                    AppLog.e(TAG, "TAKU SDK 初始化失败: $msg")
                }
            })
        }
    }

    private suspend fun loadAdInfos(): List<AdInfo>? {
        // A null result makes init skip setUp and keep the stored configuration.
        val result = CloudControl.fetch<AdConfigResponse>(
            fileName = "adConfig.json",
            isEmpty = { it.data.isNullOrEmpty() },
            request = { NetworkClient.cloudControlApi.getAdConfig(it) }
        )
        return result?.data
    }
}
