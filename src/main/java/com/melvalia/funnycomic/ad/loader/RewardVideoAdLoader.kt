/*
 * Wraps a single reward-video ad from the AnyThink SDK so callers can load it, show it once it is
 * ready, and receive result callbacks. load creates the ad on first use and stores one pending
 * load listener, which the SDK callbacks answer and then clear. show stores a pending show
 * listener that receives the reward, show and close events. The isLoading and loaded flags are
 * shared between the public methods and the callbacks. init must run before load, because load
 * reads the code id from adEntity. Once playback starts, the next ad is requested in the
 * background.
 */
package com.melvalia.funnycomic.ad.loader

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.db.entity.AdSettingEntity
import com.melvalia.funnycomic.util.AppLog

class RewardVideoAdLoader {
    private val TAG = "RewardVideoAdLoader"

    var isLoading = false
    var loaded = false
    var lastLoadedTime: Long = 0

    var context: Context? = null
    private var atRewardVideo: ATRewardVideoAd? = null

    var adEntity: AdSettingEntity? = null

    private var pendingLoadListener: RewardVideoAdLoadListener? = null
    private var pendingShowListener: RewardVideoAdListener? = null

    fun init(context: Context, adEntity: AdSettingEntity) {
        this.context = context
        this.adEntity = adEntity
    }

    fun load(activity: Activity, listener: RewardVideoAdLoadListener? = null) {
        val codeId = adEntity?.codeId
        if (codeId == null) {
            listener?.onRewardVideoLoadFail(-1, "codeId 为空")
            return
        }

        // A ready ad that is not in the middle of a load answers the caller at once, without
        // sending another request.
        if (!isLoading && loaded && atRewardVideo?.isAdReady == true) {
            listener?.onRewardVideoAdLoad()
            return
        }

        // While a request is in flight, a newer listener replaces the earlier one, so only the
        // last caller hears the result.
        if (isLoading) {
            pendingLoadListener = listener
            return
        }

        pendingLoadListener = listener
        AppStats.onMediaLoadStart("reward", codeId)
        isLoading = true

        // The ad object and its listener are created once and reused for later loads until destroy
        // clears them.
        if (atRewardVideo == null) {
            val ad = ATRewardVideoAd(activity, codeId)
            ad.setAdListener(createListener(codeId))
            atRewardVideo = ad
        }

        atRewardVideo!!.load(activity)
    }

    fun destroy() {
        // Detaching the listener first keeps late SDK callbacks from changing flags or calling
        // listeners after teardown.
        atRewardVideo?.setAdListener(null)
        atRewardVideo = null
        pendingLoadListener = null
        pendingShowListener = null
        isLoading = false
        loaded = false
    }

    fun show(activity: Activity, listener: RewardVideoAdListener? = null) {
        val ad = atRewardVideo ?: return
        // Show does nothing unless a load succeeded and the SDK still reports the ad ready, and
        // the listener is not called in that case.
        if (!loaded || !ad.isAdReady) return

        pendingShowListener = listener

        ad.show(activity)
        // Clearing loaded means the next show needs a new successful load, and the preload in the
        // play-start callback depends on it.
        loaded = false
    }

    private fun createListener(codeId: String) = object : ATRewardVideoListener {

        override fun onReward(info: ATAdInfo) {
            pendingShowListener?.onRewardVerify(info.showId)
        }

        override fun onRewardedVideoAdFailed(e: AdError) {
            isLoading = false
            loaded = false
            AppLog.e(TAG, "激励广告加载失败($codeId): ${e.code} ${e.desc}")
            // SDK error codes that are not numeric are reported as -1.
            pendingLoadListener?.onRewardVideoLoadFail(
                e.code.toIntOrNull() ?: -1,
                e.desc
            )
            pendingLoadListener = null
        }

        override fun onRewardedVideoAdLoaded() {
            isLoading = false
            loaded = true
            lastLoadedTime = System.currentTimeMillis()
            AppStats.onMediaLoaded("reward")
            AppLog.i(TAG, "激励广告加载成功($codeId)")
            pendingLoadListener?.onRewardVideoAdLoad()
            pendingLoadListener = null
        }

        override fun onRewardedVideoAdPlayStart(info: ATAdInfo) {
            AppStats.onMediaRendered("reward", false, 0)
            AppStats.onMediaViewStart("reward")
            AppStats.onMediaShown("reward")
            AppLog.i(TAG, "激励广告展示($codeId)")
            pendingShowListener?.onAdShow()

            // 展示开始后预加载下一个广告
            if (!isLoading && !loaded) {
                // This reload sets no pending load listener, so its result only updates the flags
                // and lastLoadedTime, unless a caller's load arrives meanwhile.
                isLoading = true
                atRewardVideo?.load()
            }
        }

        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo) {}

        override fun onRewardedVideoAdPlayFailed(e: AdError, info: ATAdInfo) {}

        override fun onRewardedVideoAdClosed(info: ATAdInfo) {
            AppStats.onMediaEnd("reward", codeId, 0)
            // The show listener is kept until close so that onReward, which fires during playback,
            // can still reach it.
            pendingShowListener?.onAdClose()
            pendingShowListener = null
        }

        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo) {}
    }
}
