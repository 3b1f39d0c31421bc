/*
 * Checks that AdPrefs.pureTime returns a value set through its setter and resets to 0 when the
 * stored time is altered or lies too far ahead. Each reset must also send a stat event, which the
 * server records.
 */
package com.melvalia.funnycomic.ad

import android.content.Context
import com.melvalia.funnycomic.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

/** The pure-mode end time is kept only while its StoreGuard mark matches and it lies within 48 h. */
class AdPrefsTest : AppTestBase() {

    private val hour = 60 * 60 * 1000L

    /**
     * Counted before the action, so the wait checks for a new report.
     */
    private fun statsWith(event: String) = server.received("stat").count { it.toString().contains("\"$event\"") }

    @Test
    fun grantedTimeIsKeptTamperedTimeIsReset() {
        val end = System.currentTimeMillis() + 4 * hour
        AdPrefs.pureTime = end
        assertEquals(end, AdPrefs.pureTime)

        val reports = statsWith("s.err")
        // now + 44 h stays under 48 h, so the reset comes from the mark mismatch.
        app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putLong("pure_time", end + 40 * hour).commit()
        assertEquals(0L, AdPrefs.pureTime)
        // A second read shows the reset holds.
        assertEquals(0L, AdPrefs.pureTime)
        waitUntil { statsWith("s.err") > reports }
    }

    @Test
    fun moreThan48hAheadIsReset() {
        val reports = statsWith("p.bad")
        // 49 h exceeds the 48 h limit.
        AdPrefs.pureTime = System.currentTimeMillis() + 49 * hour
        assertEquals(0L, AdPrefs.pureTime)
        waitUntil { statsWith("p.bad") > reports }
    }
}
