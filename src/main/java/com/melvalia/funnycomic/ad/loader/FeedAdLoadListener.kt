/*
 * Callbacks for a feed ad prefetch: success or failure with an error code.
 */
package com.melvalia.funnycomic.ad.loader

/** 信息流广告预拉取结果（[onLoaded] 仅表示进入缓存池，不是展示） */
interface FeedAdLoadListener {
    fun onLoaded() {}
    fun onLoadFail(code: Int, message: String?) {}
}
