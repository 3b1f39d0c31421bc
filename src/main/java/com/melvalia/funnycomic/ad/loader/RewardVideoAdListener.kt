/*
 * Callbacks for a reward video being shown, skipped, closed or rewarded.
 */
package com.melvalia.funnycomic.ad.loader

/** 激励视频展示生命周期 */
interface RewardVideoAdListener {
    fun onAdShow()
    fun onAdSkip()
    fun onAdClose()
    fun onRewardVerify(transId: String?)
}
