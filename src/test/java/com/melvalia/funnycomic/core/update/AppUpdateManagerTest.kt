/*
 * Checks the update decision against the cloud update config served in the test setup, then checks
 * that a forced update dialog lives through an activity rebuild. The first test compares the
 * fetched info with this build and derives a newer copy to flip needUpdate and isForce. The second
 * builds MainActivity with Robolectric, shows AppUpdateDialog, recreates the activity, and waits
 * for the restored fragment before asserting.
 */
package com.melvalia.funnycomic.core.update

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.ui.shownDialogWithText
import com.melvalia.funnycomic.ui.update.AppUpdateDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The update check reads the cloud updateConfig; versionCode 6 (this build) is not an update, 7 is; a forced one holds the screen. */
class AppUpdateManagerTest : AppTestBase() {

    @Test
    fun sameVersionIsNoUpdateNewerIs() = runBlocking {
        val info = AppUpdateManager.fetchUpdateInfo()!!
        assertEquals(6, info.latestVersionCode)
        assertEquals("support@example.com", AppUpdateManager.getCachedEmail())
        assertFalse(AppUpdateManager.needUpdate(app, info))
        assertFalse(AppUpdateManager.isForce(info))
        // copy keeps every other fetched field and only raises the version to 7 and sets
        // updateType 1, which the next two assertions read as newer and forced.
        val newer = info.copy(latestVersionCode = 7, latestVersionName = "1.0.7", updateType = 1)
        assertTrue(AppUpdateManager.needUpdate(app, newer))
        assertTrue(AppUpdateManager.isForce(newer))
    }

    @Test
    fun aForcedUpdateStaysOpenWhenTheScreenIsRecreated() {
        val info = runBlocking { AppUpdateManager.fetchUpdateInfo()!! }.copy(latestVersionCode = 7, latestVersionName = "1.0.7", updateType = 1)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppUpdateDialog.show(controller.get().supportFragmentManager, info)
        waitUntil { shownDialogWithText("最新版本：1.0.7") != null }
        // recreate tears down and rebuilds the activity, so the dialog must come back from the
        // fragment manager's saved state under its TAG, not from a second show call.
        controller.recreate()
        // Waiting for isResumed on the instance found by TAG keeps the text check from running
        // before the restored dialog is on screen.
        waitUntil { (controller.get().supportFragmentManager.findFragmentByTag(AppUpdateDialog.TAG) as? AppUpdateDialog)?.isResumed == true }
        assertTrue(shownDialogWithText("最新版本：1.0.7") != null)
        // A DialogFragment with isCancelable false is not closed by back or an outside tap, which
        // is what holds the screen.
        assertFalse((controller.get().supportFragmentManager.findFragmentByTag(AppUpdateDialog.TAG) as AppUpdateDialog).isCancelable)
    }
}
