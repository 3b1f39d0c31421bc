/*
 * Opens the ad task screen with RewardingAd as the reward ad fill and waits for the first task row
 * and its locked label. It then taps the watch button and waits until TokenPrefs holds a token
 * that differs from the stored one and is not expired.
 */
package com.melvalia.funnycomic.ui.ad

import android.content.Intent
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.token.TokenPrefs
import com.melvalia.funnycomic.ui.audiodrama.RewardingAd
import com.melvalia.funnycomic.ui.audiodrama.awaitAds
import com.melvalia.funnycomic.ui.audiodrama.tapWatchAd
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric

/** The ad task screen lists the day's tasks; a watched reward ad earns a task token from the server. */
class AdTaskActivityTest : AppTestBase() {
    @After
    fun resetFill() {
        // testFill is set on the class, not on an instance, so it is cleared after each test to
        // keep the rewarding fill out of later tests.
        ATRewardVideoAd.testFill = null
    }

    @Test
    fun aWatchedAdEarnsATaskToken() {
        ATRewardVideoAd.testFill = RewardingAd()
        awaitAds()
        val activity = Robolectric.buildActivity(AdTaskActivity::class.java, Intent(app, AdTaskActivity::class.java)).setup().get()
        waitForTexts(activity, "观看第 1 个广告", "待解锁")
        // Remembered before the tap so the wait below can tell a newly earned token from the one
        // already stored.
        val freeToken = TokenPrefs.token
        tapWatchAd(activity.window.decorView)
        waitUntil { TokenPrefs.token != freeToken && !TokenPrefs.isExpired() }
    }
}
