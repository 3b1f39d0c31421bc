/*
 * Holds the remote services configuration. init restores the last saved copy from preferences,
 * fetch replaces it from cloud control and saves it, and the getters turn it into image route
 * lists and a base-URL override map, falling back to built-in routes when nothing is loaded. The
 * data field is volatile because fetch may write it on a coroutine thread while other threads read
 * it. A failed fetch, or one that returns no data, keeps the previous copy.
 */
package com.melvalia.funnycomic.data.network

import android.content.Context
import android.content.SharedPreferences
import com.melvalia.funnycomic.data.model.ImageRouteDto
import com.melvalia.funnycomic.data.model.ServicesConfigData
import com.melvalia.funnycomic.util.AppLog
import com.google.gson.Gson

object ServicesConfigManager {
    private const val PREF_NAME = "services_config"
    private const val KEY_DATA = "data"
    private const val TAG = "ServicesConfig"

    private var prefs: SharedPreferences? = null
    private val gson = Gson()

    @Volatile
    private var data: ServicesConfigData? = null

    private val DEFAULT_COVER_ROUTES = listOf(
        ImageRoute("self", "默认线路", "稳定但速度一般", "https://cover.comic-cdn.example/")
    )

    private val DEFAULT_CHAPTER_ROUTES = listOf(
        ImageRoute(
            type = "baidu",
            name = "尊享线路",
            desc = "速度超快",
            baseUrl = "https://gimg3.baidu.com/searchbox_feed/app=2001&fmt=auto&g=4n&n=0&q=100&src="
        ),
        ImageRoute("self", "默认线路", "稳定但速度一般", "https://images.comic-cdn.example/")
    )

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Gson returns null for a null string, and runCatching turns malformed JSON into null, so
        // a first launch or a corrupt entry leaves data unset.
        data = runCatching {
            gson.fromJson(prefs?.getString(KEY_DATA, null), ServicesConfigData::class.java)
        }.getOrNull()
        AppLog.i(TAG, "init services config: ${if (data == null) "none" else "loaded"}")
    }

    suspend fun fetch() {
        try {
            val response = CloudControl.fetch(
                fileName = "servicesConfig.json",
                isEmpty = { it.data == null },
                request = { NetworkClient.cloudControlApi.getServicesConfig(it) }
            )
            val result = response?.data ?: return
            data = result
            prefs?.edit()?.putString(KEY_DATA, gson.toJson(result))?.apply()
            AppLog.i(TAG, "fetched services config")
        } catch (e: Exception) {
            AppLog.e(TAG, "fetch services config failed", e)
        }
    }

    /**
     * A missing or empty cover list gives the defaults, because toRoutes returns null for an empty
     * list, so the result is never empty.
     */
    fun coverRoutes(): List<ImageRoute> {
        return data?.images?.coverImage?.toRoutes() ?: DEFAULT_COVER_ROUTES
    }

    fun chapterRoutes(): List<ImageRoute> {
        return data?.images?.chapterImage?.toRoutes() ?: DEFAULT_CHAPTER_ROUTES
    }

    /**
     * Maps fixed raw origins to configured base URLs for ServiceUrlOverrideInterceptor and skips
     * blank values. Some raw origins appear twice, and when both values are non-blank the later
     * put wins; for example, noticeUrl replaces cloudUrl.
     */
    fun urlOverrides(): Map<String, String> {
        val urls = data?.urls ?: return emptyMap()
        val map = linkedMapOf<String, String>()
        map.putIfValid("http://203.0.113.10:20101", urls.businessUrl)
        map.putIfValid("http://203.0.113.20:20111", urls.businessCacheUrl)
        map.putIfValid("http://203.0.113.10:20102", urls.searchUrl)
        map.putIfValid("http://203.0.113.10:20103", urls.userUrl)
        map.putIfValid("http://203.0.113.10:20104", urls.bookListUrl)
        map.putIfValid("http://203.0.113.10:20105", urls.commentUrl)
        map.putIfValid("http://203.0.113.20:30102", urls.cloudUrl)
        map.putIfValid("http://203.0.113.20:30102", urls.noticeUrl)
        map.putIfValid("http://203.0.113.10:12002", urls.tokenUrl)
        map.putIfValid("http://203.0.113.10:20201", urls.audioBusinessUrl)
        map.putIfValid("http://203.0.113.20:20111", urls.audioBusinessCacheUrl)
        map.putIfValid("http://203.0.113.10:20202", urls.audioSearchUrl)
        return map
    }

    private fun List<ImageRouteDto>.toRoutes(): List<ImageRoute>? {
        if (isEmpty()) return null
        return map {
            ImageRoute(
                type = it.type,
                name = it.name,
                desc = it.desc,
                baseUrl = it.baseUrl,
                extra = it.extra
            )
        }
    }

    private fun LinkedHashMap<String, String>.putIfValid(rawBase: String, newBase: String) {
        val clean = newBase.trim().trimEnd('/')
        if (clean.isNotEmpty()) {
            put(rawBase, clean)
        }
    }

}
