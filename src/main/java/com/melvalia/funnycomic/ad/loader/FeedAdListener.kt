package com.melvalia.funnycomic.ad.loader

/** 信息流广告展示生命周期（[onAdShow] 在 impression 回调触发，无需手动通知） */
interface FeedAdListener {
    /**
     * Both callbacks default to no-ops, so implementers override only what they need.
     */
    fun onAdShow() {}
    fun onAdClose() {}
}
