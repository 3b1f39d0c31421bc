/*
 * Checks the app's start path end to end. The single launcher activity must be SplashActivity, and
 * the activity it starts must be MainActivity. That MainActivity, built from the captured intent,
 * must show the expected home title. The start must also leave one entry under the unique sync
 * work name. Clicking each tab must then leave only that tab's fragment visible.
 */
package com.melvalia.funnycomic

import android.content.Intent
import android.view.View
import androidx.work.WorkManager
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The start: the launcher's SplashActivity hands on to MainActivity, whose home shows the stand-in's comics. */
class AppStartTest : AppTestBase() {
    @Test
    fun splashLeadsToMainWhereHomeShowsComicsAndEveryTabOpens() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails if the manifest declares no launcher activity or more than one.
        val entry = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, entry)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is saved inside the loop.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits longer because the home data arrives over the network.
        waitUntil(30_000) { main.showsText("星海旅人") }
        // the start also schedules the periodic data sync
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("funny_comic_sync").get().size)

        // Pairs each tab's view id with its fragment tag. Home comes last, so the loop returns to
        // the first tab.
        val tabs = listOf(
            R.id.tab_bookshelf to "bookshelf", R.id.tab_promo to "promo_reward",
            R.id.tab_category to "booklist_square", R.id.tab_profile to "profile", R.id.tab_home to "home",
        )
        for ((tab, tag) in tabs) {
            main.findViewById<View>(tab).performClick()
            waitUntil { main.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true }
            val others = tabs.map { it.second } - tag
            // The tag is the assertion message, which names the tab that failed.
            assertTrue(tag, others.none { main.supportFragmentManager.findFragmentByTag(it)?.isVisible == true })
        }
    }
}
