package com.melvalia.funnycomic.ad.loader

/** 插屏展示生命周期（[onAdShow] 在 impression 回调触发，[onAdClose] 在关闭时触发） */
interface InterstitialAdListener {
    fun onAdShow() {}
    /**
     * Has no default, so every implementer must handle close.
     */
    fun onAdClose()
}
