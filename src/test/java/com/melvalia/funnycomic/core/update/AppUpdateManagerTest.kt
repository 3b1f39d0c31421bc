package com.melvalia.funnycomic.core.update

import com.melvalia.funnycomic.AppTestBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The update check reads the cloud updateConfig; versionCode 6 (this build) is not an update, 7 is. */
class AppUpdateManagerTest : AppTestBase() {

    @Test
    fun sameVersionIsNoUpdateNewerIs() = runBlocking {
        val info = AppUpdateManager.fetchUpdateInfo()!!
        assertEquals(6, info.latestVersionCode)
        assertEquals("support@example.com", AppUpdateManager.getCachedEmail())
        assertFalse(AppUpdateManager.needUpdate(app, info))
        assertFalse(AppUpdateManager.isForce(info))
        val newer = info.copy(latestVersionCode = 7, latestVersionName = "1.0.7", updateType = 1)
        assertTrue(AppUpdateManager.needUpdate(app, newer))
        assertTrue(AppUpdateManager.isForce(newer))
    }
}
