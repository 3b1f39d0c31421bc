/*
 * Keeps the reader's chosen chapter-image route. The chosen base URL is saved in preferences and
 * checked against the current chapter routes from ServicesConfigManager on every lookup, and image
 * URLs and Glide models are built from that route. Call init before switchTo, because without
 * prefs a switch lives only in memory.
 */
package com.melvalia.funnycomic.data.network

import android.content.Context
import android.content.SharedPreferences
import com.melvalia.funnycomic.util.AppLog

object ReaderImageRouteManager {
    private const val PREF_NAME = "reader_image_route_settings"
    private const val KEY_CURRENT_ROUTE = "current_route_base_url"
    private const val TAG = "ReaderImageRoute"

    private var prefs: SharedPreferences? = null
    private var selectedBaseUrl: String? = null

    fun getRoutes(): List<ImageRoute> = ServicesConfigManager.chapterRoutes()

    /**
     * A saved base URL that no longer appears in the latest config, or a null one before any
     * choice, falls back to the first route.
     */
    fun getCurrentRoute(): ImageRoute {
        val all = getRoutes()
        return all.firstOrNull { it.baseUrl == selectedBaseUrl } ?: all.firstOrNull() ?: ImageRoute("self", "默认线路", "", "")
    }

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        selectedBaseUrl = prefs?.getString(KEY_CURRENT_ROUTE, null)
        AppLog.i(TAG, "init route: ${getCurrentRoute().label}")
    }

    fun switchTo(route: ImageRoute) {
        AppLog.i(TAG, "switch route: ${getCurrentRoute().label} -> ${route.label}")
        selectedBaseUrl = route.baseUrl
        prefs?.edit()?.putString(KEY_CURRENT_ROUTE, route.baseUrl)?.apply()
    }

    fun directRouteBaseUrl(): String = getRoutes().directRoute().baseUrl

    fun applyRoute(originalUrl: String): String = ImageRouteManager.applyRoute(originalUrl, getCurrentRoute())

    fun glideModel(originalUrl: String): Any? = ImageRouteManager.glideModel(originalUrl, getCurrentRoute())

    /**
     * Picks the first route flagged direct, otherwise the first route.
     */
    private fun List<ImageRoute>.directRoute(): ImageRoute {
        return firstOrNull { it.isDirect } ?: firstOrNull() ?: ImageRoute("self", "默认线路", "", "")
    }
}
