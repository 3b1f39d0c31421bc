/*
 * Loads and shows one interstitial at a time through ATInterstitial, with frequency caps taken
 * from the ad setting. The flags loaded and isLoading control the calls. load is ignored while a
 * request is in flight or a ready ad is held. show runs only when loaded is set and the SDK
 * reports the ad ready, and then checks the interval and daily caps that AdPrefs stores by setting
 * id. A single listener, built on the first load, updates the flags, forwards results to the
 * pending load and show listeners, and records each impression in AdPrefs, so the next show sees
 * the new counts.
 */
package com.melvalia.funnycomic.ad.loader

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.melvalia.funnycomic.ad.AdPrefs
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.db.entity.AdSettingEntity
import com.melvalia.funnycomic.util.AppLog

/**
 * 插屏（全屏）广告加载 / 展示。
 *
 * 展示时内部读取 [adEntity] 做频控判定。
 * 展示成功后通过 [AdPrefs] 计数（间隔 + 日上限，按 slotId 独立）。
 */
class InterstitialAdLoader {
    private val TAG = "InterstitialAdLoader"
    /**
     * Created once, on the first load; its listener keeps the codeId from that call.
     */
    private var atInterstitial: ATInterstitial? = null
    /**
     * True from a successful load until show() is accepted. While true and the SDK still reports
     * the ad ready, load() does nothing.
     */
    var loaded = false
    var isLoading = false
    var lastLoadedTime = 0L
    var adEntity: AdSettingEntity? = null
    var context: Context? = null

    /**
     * Set on each accepted load and cleared after that load's result is delivered.
     */
    private var pendingLoadListener: InterstitialAdLoadListener? = null
    /**
     * Set when show is accepted and cleared when the ad closes.
     */
    private var pendingShowListener: InterstitialAdListener? = null

    fun init(context: Context, adEntity: AdSettingEntity) {
        this.context = context
        this.adEntity = adEntity
    }

    /**
     * Returns without calling listener while a request is in flight or a ready ad is held.
     */
    fun load(activity: Activity, listener: InterstitialAdLoadListener? = null) {
        // If the SDK no longer reports the held ad as ready, loaded is reset so a new request can
        // go ahead.
        if (loaded && atInterstitial?.isAdReady() != true) loaded = false
        if (isLoading || loaded) return
        val codeId = adEntity?.codeId
        if (codeId == null) {
            listener?.onLoadFail(-1, "codeId 为空")
            return
        }
        pendingLoadListener = listener
        AppStats.onMediaLoadStart("interstitial", codeId)
        isLoading = true
        if (atInterstitial == null) {
            atInterstitial = ATInterstitial(activity, codeId).apply {
                setAdListener(createListener(codeId))
            }
        }
        atInterstitial!!.load(activity)
    }

    /**
     * true means the SDK was asked to show the ad; the impression and close arrive later through
     * pendingShowListener.
     */
    fun show(activity: Activity, listener: InterstitialAdListener? = null): Boolean {
        val inter = atInterstitial ?: return false
        if (!loaded || !inter.isAdReady()) return false
        val entity = adEntity ?: return false
        val codeId = entity.codeId

        // 频控：显示间隔
        if (entity.showInterval > 0 &&
            System.currentTimeMillis() - lastShowTime(entity.id) < entity.showInterval) {
            // Times are in milliseconds: with showInterval 60000 and the last show 30000 ms ago,
            // 30000 < 60000, so the ad is skipped; 0 turns the check off.
            AppLog.i(TAG, "插屏广告展示间隔未到，跳过")
            return false
        }
        // 频控：每日最大次数
        if (entity.maxShowCount > 0 && shownToday(entity.id) >= entity.maxShowCount) {
            AppLog.i(TAG, "插屏广告今日次数已达上限，跳过")
            return false
        }

        // The listener is stored before show so the SDK's show and close callbacks can find it.
        pendingShowListener = listener
        inter.show(activity, codeId)
        // Reset as soon as show is accepted, so the next load issues a new request.
        loaded = false
        return true
    }

    private fun createListener(codeId: String): ATInterstitialListener {
        return object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                isLoading = false
                loaded = true
                lastLoadedTime = System.currentTimeMillis()
                AppStats.onMediaLoaded("interstitial")
                AppLog.i(TAG, "插屏广告加载成功($codeId)")
                pendingLoadListener?.onLoaded()
                pendingLoadListener = null
            }

            override fun onInterstitialAdLoadFail(adError: AdError) {
                isLoading = false
                loaded = false
                AppLog.e(TAG, "插屏广告加载失败($codeId): ${adError.getCode()} ${adError.getDesc()}")
                pendingLoadListener?.onLoadFail(adError.getCode().toIntOrNull() ?: -1, adError.getDesc())
                pendingLoadListener = null
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo) {
                // impression：广告展示
                AppStats.onMediaRendered("interstitial", false, 0)
                AppStats.onMediaViewStart("interstitial")
                AppStats.onMediaShown("interstitial")
                // The count is recorded on impression rather than when show is called, so the caps
                // count only ads that were actually displayed.
                recordShown(adEntity!!.id)
                AppLog.i(TAG, "插屏广告展示($codeId)")
                pendingShowListener?.onAdShow()
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {}
            override fun onInterstitialAdClose(atAdInfo: ATAdInfo) {
                AppStats.onMediaEnd("interstitial", codeId, 0)
                pendingShowListener?.onAdClose()
                pendingShowListener = null
            }
            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {}
            override fun onInterstitialAdVideoError(adError: AdError?) {}
            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo) {}
        }
    }

    /** 按插屏类型（slotId）读取上次展示时间，区分书架插屏与其他插屏 */
    private fun lastShowTime(slotId: String): Long =
        if (slotId == "BOOKSHELF_INTERSTITIAL") AdPrefs.bookshelfInterstitialLastShowTime
        else AdPrefs.interstitialLastShowTime(slotId)

    /**
     * The bookshelf id uses its own AdPrefs counters; every other id is keyed by its value.
     */
    private fun shownToday(slotId: String): Int =
        if (slotId == "BOOKSHELF_INTERSTITIAL") AdPrefs.bookshelfInterstitialShownToday()
        else AdPrefs.interstitialShownToday(slotId)

    /**
     * Must use the same routing as lastShowTime and shownToday, or the caps would read counters
     * that never grow.
     */
    private fun recordShown(slotId: String) {
        if (slotId == "BOOKSHELF_INTERSTITIAL") AdPrefs.recordBookshelfInterstitialShown()
        else AdPrefs.recordInterstitialShown(slotId)
    }
}
