/*
 * Results of a reward video prefetch; only the load success and load failure callbacks must be
 * implemented.
 */
package com.melvalia.funnycomic.ad.loader

/**
 * 激励视频预拉取结果。
 * 除 onRewardVideoAdLoad / onRewardVideoLoadFail 外，其余回调默认空实现。
 */
interface RewardVideoAdLoadListener {
    fun onRewardVideoAdLoad()
    fun onRewardVideoCached() {}
    fun onRewardVideoLoadFail(code: Int, message: String?)
    fun onRewardRepeatedLoad() {}
}
