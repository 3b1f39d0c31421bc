/*
 * Callbacks for an interstitial prefetch: success or failure with an error code.
 */
package com.melvalia.funnycomic.ad.loader

/** 插屏广告预拉取结果（[onLoaded] 仅表示加载完成，不是展示） */
interface InterstitialAdLoadListener {
    fun onLoaded() {}
    fun onLoadFail(code: Int, message: String?) {}
}
