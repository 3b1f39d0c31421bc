/*
 * Drives CloudControl.fetch with a fake request that records each path it is asked for, so the
 * test sees the exact fallback order. The first call shows a thrown error and an empty answer both
 * moving on; the second passes a directory, which prefixes every path with a slash, and all-empty
 * answers give null.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.ad.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Cloud files are looked up appKey/channel/file, then appKey/file, then file; a failed or empty answer moves on. */
class CloudControlTest : AppTestBase() {

    @Test
    fun fallsBackThroughTheThreePaths() = runBlocking {
        val key = AppConfig.appKey
        val channel = AppConfig.appChannel
        val tried = mutableListOf<String>()
        val found = CloudControl.fetch(
            fileName = "tips.json",
            isEmpty = { it.isEmpty() },
            request = { path ->
                tried += path
                when (tried.size) {
                    // The first path throws; fetch has to count this as a miss and not let the
                    // exception out.
                    1 -> error("offline")
                    2 -> ""
                    else -> "hit:$path"
                }
            },
        )
        assertEquals("hit:tips.json", found)
        assertEquals(listOf("$key/$channel/tips.json", "$key/tips.json", "tips.json"), tried)

        tried.clear()
        val none = CloudControl.fetch("notice.json", { it: String -> it.isEmpty() }, { path -> tried += path; "" }, "global")
        assertNull(none)
        assertEquals(listOf("/global/$key/$channel/notice.json", "/global/$key/notice.json", "/global/notice.json"), tried)
    }
}
