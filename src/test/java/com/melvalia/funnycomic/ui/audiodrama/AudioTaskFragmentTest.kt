package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.waitForTexts
import android.app.Activity
import android.view.View
import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.audiodrama.AudioListenPrefs
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.shownViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Daily listen tasks as the stand-in's ad config sets them: three reward-ad tasks of one hour each. */
@Config(qualifiers = PHONE)
class AudioTaskFragmentTest : AppTestBase() {

    @After
    fun resetFill() {
        ATRewardVideoAd.testFill = null
    }

    private fun openDailyTab(): AudioDramaActivity {
        awaitAds()
        val channel = Robolectric.buildActivity(AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.start(it) })
            .setup().get()
        channel.findViewById<View>(R.id.nav_daily).performClick()
        waitForTexts(channel, "观看第 1 个广告", "完成后可获取1小时听剧时长", "当日还没有完成任务哦～", "0 / 3")
        return channel
    }

    @Test
    fun aWatchedAdGrantsAnHourForTodayAndStartsTheCooldown() {
        ATRewardVideoAd.testFill = RewardingAd()
        val channel = openDailyTab()
        tapWatchAd(channel.window.decorView)

        waitUntil { AudioListenPrefs.isValid }
        assertEquals(3_600_000.0, AudioListenPrefs.remainingMs().toDouble(), 5_000.0)
        waitForTexts(channel, "1 / 3", "已完成", "当日听剧时长还剩：", "后可继续")
        // The next task waits out its 10-minute cooldown.
        check(clickShownTextContaining(channel.window.decorView, "后可继续"))
        assertEquals("请等待 10 分钟后再进行下个任务", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noFillGrantsNothing() {
        val channel = openDailyTab()
        tapWatchAd(channel.window.decorView)
        waitUntil { ShadowToast.getTextOfLatestToast() == "广告加载失败，请稍后重试" }
        waitForTexts(channel, "0 / 3", "当日还没有完成任务哦～")
        assertFalse(AudioListenPrefs.isValid)
    }
}

/** Waits until this test's app start has loaded the stand-in's ad config (ads on) and started the ad SDK stand-in. */
internal fun AppTestBase.awaitAds() = waitUntil { AdManager.globalShow && AdManager.sdkReady }

/** A reward video that fills and plays to its reward at once. */
internal class RewardingAd : ATRewardVideoAd.TestFill {
    override fun load(ad: ATRewardVideoAd, listener: ATRewardVideoListener) = listener.onRewardedVideoAdLoaded()
    override fun isAdReady(ad: ATRewardVideoAd) = true
    override fun show(ad: ATRewardVideoAd, activity: Activity, listener: ATRewardVideoListener) {
        val info = ATAdInfo("show-1", "source-1")
        listener.onRewardedVideoAdPlayStart(info)
        listener.onReward(info)
        listener.onRewardedVideoAdClosed(info)
    }
}

/** Earns listen time as a user does: the channel's daily tab, first ad watched (the caller installs [RewardingAd]). */
internal fun AppTestBase.earnListenTime() {
    awaitAds()
    val controller = Robolectric.buildActivity(AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.start(it) }).setup()
    val channel = controller.get()
    channel.findViewById<View>(R.id.nav_daily).performClick()
    waitForTexts(channel, "观看第 1 个广告")
    tapWatchAd(channel.window.decorView)
    waitUntil { AudioListenPrefs.isValid }
    controller.pause().stop().destroy()
    assertTrue(AudioListenPrefs.isValid)
}

/** Clicks the nearest clickable holder of the first shown text containing [part]. */
internal fun clickShownTextContaining(root: View, part: String): Boolean {
    var v: View? = shownViews(root) { it is android.widget.TextView && it.text.contains(part) }.firstOrNull()
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    return v?.performClick() ?: false
}

/** Taps the watch-ad button of the task in progress, once its row is laid out under [root]. */
internal fun AppTestBase.tapWatchAd(root: View) {
    waitUntil { shownViews(root) { it.id == R.id.btnWatchAd && it.width > 0 }.isNotEmpty() }
    shownViews(root) { it.id == R.id.btnWatchAd }.single().performClick()
}
