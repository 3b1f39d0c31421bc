/*
 * Runs a loopback JDK HttpServer that records every path it serves and picks a status by path
 * prefix, plus an OkHttp client whose only interceptor maps the live prefix to the static one.
 * Each body echoes the served path, so the body shows which URL answered, and the hit list shows
 * every URL tried, in order.
 */
package com.melvalia.funnycomic.data.network

import android.app.Application
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress

/** Static-first routing of .json requests: a static 404 falls back to the live URL, other statuses do not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaticUrlFallbackInterceptorTest {

    private val hits = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port; the real port is read back from http.address below.
     */
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path
            // The handler runs on the server's thread, not the test thread, so the shared list is
            // guarded.
            synchronized(hits) { hits += path }
            val status = when {
                path.startsWith("/static/gone") -> 404
                path.startsWith("/static/busy") -> 503
                else -> 200
            }
            val body = path.toByteArray()
            // The full length is sent up front because the whole body is written in one go.
            ex.sendResponseHeaders(status, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${http.address.port}"
    private val client = OkHttpClient.Builder()
        .addInterceptor(StaticUrlFallbackInterceptor(mapOf("$base/live/" to "$base/static/")))
        .build()

    /**
     * Stopping with no delay frees the port; JUnit makes a new instance per test, so each test
     * gets its own server.
     */
    @After
    fun stop() = http.stop(0)

    private fun get(path: String): Pair<Int, String> =
        client.newCall(Request.Builder().url(base + path).build()).execute().use { it.code to it.body!!.string() }

    @Test
    fun staticFirstThenLiveOnlyOn404() {
        assertEquals(200 to "/static/ok.json", get("/live/ok.json"))
        // The static URL answers 404, so a second request goes to the live URL, and both paths
        // show up in hits.
        assertEquals(200 to "/live/gone.json", get("/live/gone.json"))
        // A 503 is handed back as it is; no live request follows.
        assertEquals(503 to "/static/busy.json", get("/live/busy.json"))
        // Not .json: straight to the live URL.
        assertEquals(200 to "/live/cover.png", get("/live/cover.png"))
        assertEquals(listOf("/static/ok.json", "/static/gone.json", "/live/gone.json", "/static/busy.json", "/live/cover.png"), hits)
    }
}
