/*
 * Handles the outcome of loading a rewarded video. On success, it shows the ad through the same
 * loader. When the reward is verified, it stores an absolute expiry time in AdPrefs.pureTime and
 * shows a toast with the hour count. On failure, it only shows a toast. Toasts go through
 * runOnUiThread, so they appear on the UI thread whichever thread delivers the callback.
 */
package com.melvalia.funnycomic.ui.profile

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.melvalia.funnycomic.ad.AdPrefs
import com.melvalia.funnycomic.ad.loader.RewardVideoAdListener
import com.melvalia.funnycomic.ad.loader.RewardVideoAdLoadListener
import com.melvalia.funnycomic.ad.loader.RewardVideoAdLoader
import com.melvalia.funnycomic.db.entity.AdSettingEntity

/**
 * 个人主页-纯净模式 激励视频广告加载监听器
 * 广告加载成功后展示，奖励验证通过后开启纯净模式并吐司提示；
 * 加载失败时吐司提示用户。
 */
class PureModeRewardAdLoadListener(
    private val loader: RewardVideoAdLoader,
    private val activity: FragmentActivity,
    private val adEntity: AdSettingEntity
) : RewardVideoAdLoadListener {

    /**
     * The ad is shown only after loading succeeds, and the same loader that loaded it is asked to
     * display it.
     */
    override fun onRewardVideoAdLoad() {
        loader.show(activity, object : RewardVideoAdListener {
            override fun onRewardVerify(transId: String?) {
                // 未配置有效时长时默认 4 小时
                val durationMs = adEntity.rewardDuration?.takeIf { it > 0 } ?: 14_400_000L
                // pureTime is a deadline in epoch milliseconds, not a duration, so a second reward
                // replaces the earlier deadline rather than extending it.
                AdPrefs.pureTime = System.currentTimeMillis() + durationMs

                // Integer division truncates: 14,400,000 ms gives 4, but 5,400,000 ms (1.5 h)
                // shows as 1 hour.
                val durationHours = durationMs / (60 * 60 * 1000)
                activity.runOnUiThread {
                    Toast.makeText(
                        activity,
                        "纯净模式已开启，${durationHours}小时内广告已屏蔽",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Nothing is done on show, close or skip; only reward verification changes state here.
            override fun onAdShow() {
            }

            override fun onAdClose() {
            }

            override fun onAdSkip() {
            }
        })
    }

    /**
     * The code and message are ignored, so every failure shows the same generic toast.
     */
    override fun onRewardVideoLoadFail(code: Int, message: String?) {
        activity.runOnUiThread {
            Toast.makeText(activity, "广告加载失败，请稍后再试", Toast.LENGTH_SHORT).show()
        }
    }
}
