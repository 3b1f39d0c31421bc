/*
 * Loads native feed ads through the AnyThink ATNative SDK into an in-memory first-in-first-out
 * queue, then renders them one at a time into a caller's container. init must run first so that
 * load has a codeId. load creates one ATNative on first use and reuses its network listener. That
 * listener moves every ready ad from the SDK into the queue, reports to the most recent load
 * listener and wakes the callbacks registered by awaitAd. render takes the oldest queued ad,
 * attaches close and impression callbacks, and shows it in a new ATNativeAdView.
 */
package com.melvalia.funnycomic.ad.loader

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.db.entity.AdSettingEntity
import com.melvalia.funnycomic.util.AppLog

/**
 * 信息流原生广告加载 / 渲染 / 缓存。
 *
 * impression 事件：由 [ATNativeEventListener.onAdImpressed] 自动触发 onAdShow。
 */
class FeedAdLoader {
    private val TAG = "FeedAdLoader"
    /**
     * Created only when null, so the codeId from the first load stays in effect for this instance
     * even if adEntity changes later.
     */
    private var atNative: ATNative? = null
    /**
     * Oldest ad first: the network listener appends at the back and render takes from the front.
     */
    private val nativeAds = ArrayDeque<NativeAd>()
    /**
     * Set on each load success; nothing in this class reads it.
     */
    var lastLoadedTime = 0L
    /**
     * True from makeAdRequest until the success or failure callback; load returns early while it
     * is set.
     */
    var isLoading = false
    var adEntity: AdSettingEntity? = null
    var context: Context? = null

    // 当前等待加载完成的回调（Loading → 广告渲染的衔接）
    private val pendingWaiters = mutableListOf<() -> Unit>()

    // Listener of the most recent load call; the reused network listener reports to it.
    private var loadListener: FeedAdLoadListener? = null

    val hasAd: Boolean
        get() = nativeAds.isNotEmpty()

    /**
     * Must be called before load; without adEntity, load reports code -1.
     */
    fun init(context: Context, adEntity: AdSettingEntity) {
        this.context = context
        this.adEntity = adEntity
    }

    /**
     * While a request is in flight this returns without calling listener, so that listener never
     * gets a result.
     */
    fun load(activity: Activity, count: Int = 2, listener: FeedAdLoadListener? = null) {
        if (isLoading) return
        val codeId = adEntity?.codeId
        if (codeId == null) {
            listener?.onLoadFail(-1, "codeId 为空")
            return
        }
        // Replaced on every accepted call; the shared network listener always reports to the
        // latest one.
        loadListener = listener
        if (atNative == null) {
            atNative = ATNative(activity, codeId, object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    isLoading = false
                    lastLoadedTime = System.currentTimeMillis()
                    // getNativeAd returns null once the SDK has nothing left, so the loop takes
                    // every ready ad; if two are ready, the queue grows by two.
                    var ad: NativeAd? = atNative?.getNativeAd()
                    while (ad != null) {
                        nativeAds.addLast(ad)
                        ad = atNative?.getNativeAd()
                    }
                    // If the SDK delivered no ads, neither the load listener nor the waiters are
                    // called, and the waiters stay registered for a later load.
                    if (nativeAds.isNotEmpty()) {
                        AppStats.onMediaLoaded("feed")
                        AppLog.i(TAG, "信息流广告加载成功(${nativeAds.size}条, $codeId)")
                        loadListener?.onLoaded()
                        // 唤醒等待渲染的调用方
                        val waiters = pendingWaiters.toList()
                        pendingWaiters.clear()
                        waiters.forEach { it.invoke() }
                    }
                }

                override fun onNativeAdLoadFail(adError: AdError) {
                    isLoading = false
                    AppLog.e(TAG, "信息流广告加载失败($codeId): ${adError.getCode()} ${adError.getDesc()}")
                    // Waiters are dropped without being called on failure, so an awaitAd caller
                    // gets no signal.
                    pendingWaiters.clear()
                    // The SDK code is a string: "4001" becomes 4001, and any non-numeric code
                    // becomes -1.
                    loadListener?.onLoadFail(adError.getCode().toIntOrNull() ?: -1, adError.getDesc())
                }
            })
        }
        AppStats.onMediaLoadStart("feed", codeId)
        isLoading = true
        atNative!!.makeAdRequest()
    }

    /** 已有缓存广告时立即回调，否则登记等待并触发加载 */
    fun awaitAd(activity: Activity, onReady: () -> Unit) {
        if (hasAd) {
            onReady()
            return
        }
        // The waiter is added before load runs, so if a request is already in flight, that
        // request's result wakes it.
        pendingWaiters.add(onReady)
        load(activity)
    }

    /**
     * 从缓存池摘取一条广告渲染到容器。
     *
     * @return true=广告已渲染到 container；false=无可用广告
     */
    fun render(activity: Activity, container: ViewGroup, listener: FeedAdListener? = null): Boolean {
        // With an empty queue this returns false and leaves container as it was.
        val ad = nativeAds.removeFirstOrNull() ?: return false
        val adView = ATNativeAdView(activity)
        val codeId = adEntity?.codeId.orEmpty()

        ad.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                // The close button removes the ad and hides the container; render sets it back to
                // VISIBLE next time.
                container.removeAllViews()
                container.visibility = View.GONE
                listener?.onAdClose()
            }
        })
        ad.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                // 广告曝光时计展示
                AppStats.onMediaRendered("feed", false, 0)
                AppStats.onMediaShown("feed")
                AppLog.i(TAG, "信息流广告展示($codeId)")
                listener?.onAdShow()
            }

            override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {}

            override fun onAdVideoStart(adView: ATNativeAdView?) {}
            override fun onAdVideoEnd(adView: ATNativeAdView?) {}
            override fun onAdVideoProgress(adView: ATNativeAdView?, i: Int) {}
        })

        // 先把 adView 从原父容器移除并加入 container，再渲染广告
        (adView.parent as? ViewGroup)?.removeView(adView)
        // Any previous ad view in the container is replaced.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
        // The ad is rendered only after adView is attached to container.
        ad.renderAdContainer(adView, null)
        return true
    }

    /**
     * The queue and waiters are cleared, but atNative and loadListener are kept, so the next load
     * reuses the same instance.
     */
    fun release() {
        nativeAds.clear()
        pendingWaiters.clear()
        isLoading = false
    }
}
