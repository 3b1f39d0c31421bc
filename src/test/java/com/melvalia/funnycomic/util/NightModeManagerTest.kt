/*
 * Opens MainActivity, goes to the profile tab and flips the switch in the dark-mode row. Dimming
 * is detected through a view tagged night_mode_overlay in each window's decor view. Switching on
 * must show the overlay on the open activity and on a NoticeActivity created afterwards, and store
 * enabled = true in the night_mode preferences. Switching off must hide both overlays and store
 * false.
 */
package com.melvalia.funnycomic.util

import android.content.Intent
import android.view.View
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.notice.NoticeActivity
import org.junit.Test
import org.robolectric.Robolectric

/** The profile's day/night switch dims every screen, the open one and the next, and is remembered. */
class NightModeManagerTest : AppTestBase() {
    /**
     * A window with no overlay counts as not dimmed, through the null-safe call.
     */
    private fun overlayShown(activity: android.app.Activity) =
        activity.window.decorView.findViewWithTag<View>("night_mode_overlay")?.visibility == View.VISIBLE

    @Test
    fun toggleDimsScreensAndPersists() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_profile).performClick()
        val switch = main.findViewById<View>(R.id.menu_dark_mode).findViewById<View>(R.id.sw_toggle)
        // Waiting for the overlay to be attached first keeps the next check from passing merely
        // because no overlay exists yet.
        waitUntil { main.window.decorView.findViewWithTag<View>("night_mode_overlay") != null }
        check(!overlayShown(main))

        switch.performClick()
        waitUntil { overlayShown(main) }
        // The default false means a missing key fails this check.
        check(app.getSharedPreferences("night_mode", 0).getBoolean("enabled", false))
        val next = Robolectric.buildActivity(NoticeActivity::class.java, Intent(app, NoticeActivity::class.java)).setup().get()
        waitUntil { overlayShown(next) }

        switch.performClick()
        waitUntil { !overlayShown(main) && !overlayShown(next) }
        // The default true means a missing key fails this check, so false must really have been
        // written.
        check(!app.getSharedPreferences("night_mode", 0).getBoolean("enabled", true))
    }
}
