/*
 * Keeps the user's chosen image route, saved in shared preferences, and rewrites image URLs
 * through it. A non-direct route puts its base URL in front of the URL-encoded original, and Glide
 * models for such proxied URLs carry fixed Referer, User-Agent and Accept headers. The choice is
 * stored only as a base URL and is matched against the configured cover routes on every read, so a
 * route that disappears from the config falls back to the direct route. Proxied URLs are
 * recognised by host against every non-direct cover and chapter route, and
 * originalUrlFromBaiduProxy reverses the rewrite by decoding the src value.
 */
package com.melvalia.funnycomic.data.network

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.melvalia.funnycomic.util.AppLog
import java.net.URLDecoder
import java.net.URLEncoder

object ImageRouteManager {

    private const val TAG = "ImageRoute"
    private const val PREF_NAME = "image_route_settings"
    private const val KEY_CURRENT_ROUTE = "current_route_base_url"
    private const val IMAGE_ACCEPT = "image/avif,image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8"
    private const val PROXY_REFERER = "https://image.baidu.com/"
    private const val PROXY_USER_AGENT =
        "Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"

    /**
     * Null until init reads a saved value or switchTo runs; while null, currentRoute resolves to
     * the direct route.
     */
    private var selectedBaseUrl: String? = null
    private var prefs: SharedPreferences? = null

    val routes: List<ImageRoute>
        get() = ServicesConfigManager.coverRoutes()

    val currentRoute: ImageRoute
        get() {
            val options = routes
            return options.firstOrNull { it.baseUrl == selectedBaseUrl } ?: directRoute(options)
        }

    fun init(context: Context) {
        // Until init runs, prefs is null, so switchTo changes the route only in memory and nothing
        // is saved.
        prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        selectedBaseUrl = prefs?.getString(KEY_CURRENT_ROUTE, null)
        AppLog.i(TAG, "init route: ${currentRoute.label}")
    }

    fun switchTo(route: ImageRoute) {
        // The old label is read before selectedBaseUrl changes, so the log shows the route being
        // replaced.
        AppLog.i(TAG, "switch route: ${currentRoute.label} -> ${route.label}")
        selectedBaseUrl = route.baseUrl
        prefs?.edit()?.putString(KEY_CURRENT_ROUTE, route.baseUrl)?.apply()
    }

    fun directRouteBaseUrl(): String = directRoute(routes).baseUrl

    fun applyRoute(originalUrl: String): String {
        return applyRoute(originalUrl, currentRoute)
    }

    fun applyRoute(originalUrl: String, route: ImageRoute): String {
        if (route.isDirect) return originalUrl
        return proxy(originalUrl, route)
    }

    fun glideModel(url: String): Any {
        // Non-proxied URLs go to Glide as plain strings; only proxy-host URLs get the extra
        // headers.
        if (!isProxyUrl(url)) return url

        val headers = LazyHeaders.Builder()
            .addHeader("Referer", PROXY_REFERER)
            .addHeader("User-Agent", PROXY_USER_AGENT)
            .addHeader("Accept", IMAGE_ACCEPT)
            .build()
        return GlideUrl(url, headers)
    }

    fun glideModel(originalUrl: String, route: ImageRoute): Any {
        return glideModel(applyRoute(originalUrl, route))
    }

    fun directModel(originalUrl: String): Any = glideModel(originalUrl)

    fun originalUrl(url: String): String = originalUrlFromBaiduProxy(url) ?: url

    fun isBaiduProxyUrl(url: String): Boolean = isProxyUrl(url)

    fun originalUrlFromBaiduProxy(url: String): String? {
        if (!isProxyUrl(url)) return null

        val srcIndex = url.indexOf("src=")
        if (srcIndex == -1) return null

        var encoded = url.substring(srcIndex + "src=".length)
        if (encoded.contains("&")) {
            encoded = encoded.substring(0, encoded.indexOf("&"))
        }
        // A malformed percent escape makes decode throw, and the result becomes null instead.
        return runCatching { URLDecoder.decode(encoded, "UTF-8") }.getOrNull()
    }

    /**
     * Fallback order is the first direct route, then the first route of any kind, then a built-in
     * route with an empty base URL.
     */
    private fun directRoute(options: List<ImageRoute>): ImageRoute =
        options.firstOrNull { it.isDirect } ?: options.firstOrNull() ?: ImageRoute("self", "默认线路", "", "")

    private fun proxy(url: String, route: ImageRoute): String {
        // An already-proxied URL is returned unchanged, so applying a route twice never nests
        // encodings.
        if (isProxyUrl(url)) return url
        val encoded = URLEncoder.encode(url, "UTF-8")
        return "${route.baseUrl}$encoded"
    }

    private fun isProxyUrl(url: String): Boolean {
        // A URL that cannot be parsed or has no host counts as not proxied.
        val host = runCatching { Uri.parse(url).host }.getOrNull() ?: return false
        return proxyHosts().any { it.equals(host, ignoreCase = true) }
    }

    private fun proxyHosts(): Set<String> =
        (ServicesConfigManager.coverRoutes() + ServicesConfigManager.chapterRoutes())
            .filterNot { it.isDirect }
            .mapNotNull { route -> runCatching { Uri.parse(route.baseUrl).host }.getOrNull() }
            .toSet()
}
