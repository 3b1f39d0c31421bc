/*
 * Drives TokenManager against the test server and checks what it stores in TokenPrefs: the token,
 * its expiry and its source. Each test starts only after the app's own startup request for the
 * free token has finished, so a free token is already stored. Task tokens switch the source to
 * task or latestTask and end the free period. A refused promotion code must leave all three stored
 * values as they were.
 */
package com.melvalia.funnycomic.token

import com.melvalia.funnycomic.AppTestBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.UUID

/** Reading tokens from the stand-in — free, task and latestTask — and a refused promotion code. */
class TokenManagerTest : AppTestBase() {

    /** The app's start asks for the free token itself (FunnyComicApp.onCreate); let it finish first. */
    @Before
    fun startupTokenDone() = waitUntil { TokenPrefs.freeTokenRequested }

    @Test
    fun startFetchesFreeTokenGivingFreePeriod() = runBlocking {
        // Read before the call, so the assert shows that ensureFreeToken keeps the token stored at
        // startup instead of replacing it.
        val token = TokenPrefs.token
        TokenManager.ensureFreeToken()
        assertEquals(token, TokenPrefs.token)
        assertEquals(TokenPrefs.SOURCE_FREE, TokenPrefs.source)
        assertTrue(TokenPrefs.token.startsWith("free-"))
        assertTrue(TokenManager.inFreePeriod())
    }

    @Test
    fun taskTokensReplaceTheFreePeriod() = runBlocking {
        val task = TokenManager.fetchTaskToken(isLastTask = false, transId = UUID.randomUUID().toString())!!
        assertEquals(task.token, TokenPrefs.token)
        assertEquals(TokenPrefs.SOURCE_TASK, TokenPrefs.source)
        assertFalse(TokenManager.inFreePeriod())
        assertFalse(TokenPrefs.isExpired())
        val last = TokenManager.fetchTaskToken(isLastTask = true, transId = UUID.randomUUID().toString())!!
        assertEquals(TokenPrefs.SOURCE_LATEST_TASK, TokenPrefs.source)
        // The latestTask token, fetched right after the plain task token, must expire later than
        // it.
        assertTrue(last.expireTime > task.expireTime)
    }

    @Test
    fun refusedPromotionCodeLeavesTokenAsItWas() = runBlocking {
        TokenManager.fetchTaskToken(isLastTask = false, transId = UUID.randomUUID().toString())!!
        // Token, expiry and source are compared as one list, so a change to any of them fails the
        // assert below.
        val before = listOf(TokenPrefs.token, TokenPrefs.expireTime, TokenPrefs.source)
        assertNull(TokenManager.fetchPromoToken("NOT-A-CODE"))
        assertEquals(before, listOf(TokenPrefs.token, TokenPrefs.expireTime, TokenPrefs.source))
    }
}
