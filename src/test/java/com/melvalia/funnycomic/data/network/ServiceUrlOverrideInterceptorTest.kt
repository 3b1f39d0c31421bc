package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.AppTestBase
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

/** The seeded services config moves requests built for a fixed base to the configured one. */
class ServiceUrlOverrideInterceptorTest : AppTestBase() {

    private val sent = mutableListOf<String>()

    /** Lets only requests to this machine through; anything else is recorded and answered 599 here. */
    private val client = OkHttpClient.Builder()
        .addInterceptor(ServiceUrlOverrideInterceptor { ServicesConfigManager.urlOverrides() })
        .addInterceptor { chain ->
            val url = chain.request().url
            sent += url.toString()
            if (url.host == "127.0.0.1") chain.proceed(chain.request())
            else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(599).message("held")
                .body("".toResponseBody()).build()
        }
        .build()

    private fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute().use { it.code }

    @Test
    fun fixedBaseGoesToConfiguredBaseAndOthersStay() {
        assertEquals(200, get("${NetworkClient.HOMEPAGE_BASE_URL}banner.json"))
        assertEquals("${server.baseUrl()}/api/comic/v1/business/homepage/banner.json", sent.last())
        // A host:port the config does not name is left as it is.
        assertEquals(599, get("http://203.0.113.10:29999/api/x.json"))
        assertEquals("http://203.0.113.10:29999/api/x.json", sent.last())
    }
}
