package com.melvalia.funnycomic

import android.os.Looper
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs a test in the app against the backend stand-in; waits for work on the app's own threads. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val server get() = TestFunnyComicApp.server
    val app: FunnyComicApp get() = RuntimeEnvironment.getApplication() as FunnyComicApp

    /** Lets the main looper's clock run (delays included) until [done] holds. */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
