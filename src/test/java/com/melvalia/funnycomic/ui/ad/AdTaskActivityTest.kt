package com.melvalia.funnycomic.ui.ad

import android.content.Intent
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.Test
import org.robolectric.Robolectric

/** The ad task screen lists the day's tasks, the first one in progress. */
class AdTaskActivityTest : AppTestBase() {
    @Test
    fun showsTasks() {
        val activity = Robolectric.buildActivity(AdTaskActivity::class.java, Intent(app, AdTaskActivity::class.java)).setup().get()
        waitForTexts(activity, "观看第 1 个广告", "待解锁")
    }
}
