package com.melvalia.funnycomic.core.stats

import com.melvalia.funnycomic.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

/** The reward steps of a pure-mode grant reach report/stat/push in one payload. */
class AppStatsTest : AppTestBase() {

    @Test
    fun rewardDoneFlushesQueuedEventsToServer() {
        val before = server.received("stat").size
        AppStats.onMediaLoadStart("reward", "slot-1")
        AppStats.onMediaEnd("reward", "slot-1", 0)
        AppStats.onRewardStep(1)
        AppStats.onRewardDone(1_000L, 1_000L + 4 * 3600_000L)
        // Other flushes may land too; take the one that carries this grant.
        fun sent() = server.received("stat").drop(before).map { it.asJsonObject }.firstOrNull { it.toString().contains("slot-1") }
        waitUntil { sent() != null }
        val payload = sent()!!
        assertEquals("guest", payload["uid"].asString)
        assertEquals(AppStats.sessionId, payload["sid"].asString)
        val names = payload["ev"].asJsonArray.map { it.asJsonObject["n"].asString }
        assertEquals(listOf("m.start", "m.end", "r.step", "r.done"), names.takeLast(4))
    }
}
