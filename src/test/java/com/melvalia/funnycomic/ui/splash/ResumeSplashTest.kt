/*
 * Opens ReaderActivity for comic c5 and imitates a trip to the background and back. The app
 * receives TRIM_MEMORY_UI_HIDDEN, the system's signal that its UI is no longer visible, and then
 * the reader is paused and resumed. While ads are on and the ad-free time has not run out, no
 * activity is started. Once AdPrefs.freeTime is in the past, the same round trip starts
 * ResumeSplashActivity.
 */
package com.melvalia.funnycomic.ui.splash

import android.content.ComponentCallbacks2
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.AdPrefs
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.reader.ReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Back from the background into the reader, the resume splash shows once the first ad-free day is over. */
class ResumeSplashTest : AppTestBase() {
    @Test
    fun returningToTheReaderShowsTheResumeSplashOnlyAfterTheAdFreeDay() {
        waitUntil { AdManager.globalShow && AdPrefs.freeTime > System.currentTimeMillis() }
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, intentStartedBy { ReaderActivity.start(it, "c5", "c5-1", "t", "") }).setup()

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        reader.pause().resume()
        assertNull(shadowOf(reader.get()).nextStartedActivity)

        // One millisecond before now ends the ad-free window, since the wait above compares
        // freeTime with the current time.
        AdPrefs.freeTime = System.currentTimeMillis() - 1
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        reader.pause().resume()
        assertEquals(ResumeSplashActivity::class.java.name, shadowOf(reader.get()).nextStartedActivity.component!!.className)
    }
}
