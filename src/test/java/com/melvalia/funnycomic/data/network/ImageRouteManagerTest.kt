package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.AppTestBase
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Cover and reader image routes come from the seeded services config; a chosen route that is gone falls back to the direct one. */
class ImageRouteManagerTest : AppTestBase() {

    @Test
    fun routesComeFromServicesConfigAndImagesLoad() {
        val self = "${server.baseUrl()}/"
        assertEquals(listOf(self), ImageRouteManager.routes.map { it.baseUrl })
        assertEquals(listOf(self), ReaderImageRouteManager.getRoutes().map { it.baseUrl })
        val cover = NetworkClient.buildCoverUrl("/res/cover/c1.png")
        assertEquals("${server.baseUrl()}/res/cover/c1.png", cover)
        assertEquals("${server.baseUrl()}/res/cover/c1.png", NetworkClient.buildImageUrl("/res/cover/c1.png"))
        OkHttpClient().newCall(Request.Builder().url(cover).build()).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun proxyRouteWrapsUrlAndStaleChoiceFallsBackToDirect() {
        val proxy = ImageRoute("baidu", "尊享线路", "", "https://proxy.example/?src=")
        val raw = "${server.baseUrl()}/res/cover/c1.png"
        val wrapped = ImageRouteManager.applyRoute(raw, proxy)
        assertTrue(wrapped.startsWith("https://proxy.example/?src=http%3A%2F%2F127.0.0.1"))
        // The chosen route is not in the configured list (e.g. the config dropped it): the direct route is used.
        ImageRouteManager.switchTo(proxy)
        ReaderImageRouteManager.switchTo(proxy)
        assertEquals("${server.baseUrl()}/", ImageRouteManager.currentRoute.baseUrl)
        assertEquals("${server.baseUrl()}/", ReaderImageRouteManager.getCurrentRoute().baseUrl)
        assertEquals(raw, NetworkClient.buildCoverUrl("/res/cover/c1.png"))
    }
}
