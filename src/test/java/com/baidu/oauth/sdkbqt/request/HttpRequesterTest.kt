/*
 * Runs HttpRequester under Robolectric against a JDK HttpServer on a free local port. The server's
 * handler counts requests per path and keeps the last query and body. It answers 304 for /cached,
 * 500 for the first /flaky request and 200 otherwise, with "METHOD path" as the body. The callback
 * folds each outcome into one string, and await idles the main looper until that string is set.
 */
package com.baidu.oauth.sdkbqt.request

import android.app.Application
import android.os.Looper
import com.baidu.oauth.sdkbqt.auth.BdOauthSdk
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.HashMap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpRequesterTest {
    private lateinit var server: HttpServer
    /**
     * Written on the server's handler thread. A path that was never requested has no entry, so the
     * no-context test reads null.
     */
    private val hits = HashMap<String, Int>()
    private var lastBody = ""
    private var lastQuery: String? = null
    private var result: String? = null

    /**
     * Success and failure both end up in the single string result, so each test compares one
     * value. result stays null until a callback fires, and await polls for that.
     */
    private val callback = object : RequestCallback() {
        override fun onSuccess(statusCode: Int, rawData: String, headers: HashMap<String, String>) {
            result = "ok $statusCode $rawData"
        }

        override fun onFailure(throwable: Throwable?, errorCode: Int, rawData: String?) {
            result = "fail $errorCode"
        }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; url() reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // /flaky fails its first request only; /cached always answers 304
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            // merge inserts 1 or adds 1 and returns the new count, so n is 1 on a path's first
            // request.
            val n = hits.merge(path, 1, Int::plus)!!
            lastQuery = ex.requestURI.query
            lastBody = ex.requestBody.readBytes().decodeToString()
            val status = when {
                path == "/cached" -> 304
                path == "/flaky" && n == 1 -> 500
                else -> 200
            }
            val body = "${ex.requestMethod} $path".toByteArray()
            // A length of -1 makes the server send no body, as a 304 requires.
            ex.sendResponseHeaders(status, if (status == 304) -1 else body.size.toLong())
            if (status != 304) ex.responseBody.write(body)
            ex.close()
        }
        server.start()
        // The requester needs this context; tearDown clears it so no test inherits it.
        BdOauthSdk.setContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop(0)
        BdOauthSdk.setContext(null)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun await() {
        // After 10 s it gives up without failing; the assertions then see null.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun getAndPostReachTheServerAndReportSuccess() {
        HttpRequester().sendMethod(url("/get"), HttpMethod().apply { put("q", "漫画1") }, callback)
        await()
        assertEquals("ok 200 GET /get", result)
        // URI.getQuery returns the decoded query, so this matches whether or not the client
        // percent-encodes the value.
        assertEquals("q=漫画1", lastQuery)

        // Reset so await waits for the POST's callback, not the GET's.
        result = null
        HttpRequester().postRequest(url("/post"), HttpMethod().apply { put("a", "1") }, callback)
        await()
        assertEquals("ok 200 POST /post", result)
        assertEquals("a=1", lastBody)
    }

    @Test
    fun aFailingFirstTryIsRetriedOnce() {
        HttpRequester().sendGet(url("/flaky"), callback)
        await()
        assertEquals("ok 200 GET /flaky", result)
        // Two hits: 500 on the first try, then 200 on exactly one retry.
        assertEquals(2, hits["/flaky"])
    }

    @Test
    fun notModifiedIsNotRetried() {
        HttpRequester().sendGet(url("/cached"), callback)
        await()
        // A 304 is reported as failure -201 after a single request.
        assertEquals("fail -201", result)
        assertEquals(1, hits["/cached"])
    }

    @Test
    fun noContextGivesMinus206WithoutSending() {
        BdOauthSdk.setContext(null)
        HttpRequester().sendGet(url("/get"), callback)
        // No await is needed: the failure arrives synchronously, before any request is sent.
        assertEquals("fail -206", result)
        assertEquals(null, hits["/get"])
    }
}
