/*
 * Logs reader image loads from Glide with the chapter, the page, the route and the URL, and flags
 * decoded images too small to be real pages. Each log line gets a "baidu" or "direct" route label
 * from ImageRouteManager. modelUrl turns the Glide model into text, using GlideUrl's own URL
 * string and an empty string for null.
 */
package com.melvalia.funnycomic.ui.reader

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.melvalia.funnycomic.data.network.ImageRouteManager
import com.melvalia.funnycomic.util.AppLog

object ImageLoadDebugLogger {
    private const val TAG = "ReaderImage"
    private const val MIN_VALID_EDGE = 32

    fun isSuspiciousDrawable(resource: Drawable): Boolean {
        val width = resource.intrinsicWidth
        val height = resource.intrinsicHeight
        // An edge counts only from 1 to 31 pixels. A 20x1000 drawable is flagged. A 0 or -1 edge,
        // which drawables report when they have no intrinsic size, is not flagged.
        return (width in 1 until MIN_VALID_EDGE) || (height in 1 until MIN_VALID_EDGE)
    }

    fun logSuccess(page: ReaderPage, model: Any, dataSource: DataSource) {
        AppLog.d(
            TAG,
            "load success chapter=${page.chapterId} page=${page.pageIndex} source=$dataSource route=${routeLabel(modelUrl(model))} url=${modelUrl(model)}"
        )
    }

    fun logSuspicious(
        page: ReaderPage,
        model: Any?,
        resource: Drawable,
        action: String,
        attempt: Int
    ) {
        // Falls back to the page's own URL when the model gives an empty string, such as a null
        // model.
        val url = modelUrl(model).ifEmpty { page.imageUrl }
        AppLog.w(
            TAG,
            "suspicious drawable chapter=${page.chapterId} page=${page.pageIndex} size=${resource.intrinsicWidth}x${resource.intrinsicHeight} route=${routeLabel(url)} action=$action attempt=$attempt url=$url"
        )
    }

    fun logFailure(page: ReaderPage, model: Any?, e: GlideException?) {
        val requestUrl = modelUrl(model)
        // The route label below comes from page.imageUrl, not the request URL, and the unwrapped
        // source URL is logged next to the request URL.
        val sourceUrl = ImageRouteManager.originalUrlFromBaiduProxy(page.imageUrl)
        AppLog.e(
            TAG,
            "load failed chapter=${page.chapterId} page=${page.pageIndex} route=${routeLabel(page.imageUrl)} url=$requestUrl src=$sourceUrl message=${e?.message}"
        )
        // Logs each root cause with its class name and passes the throwable, so its stack trace is
        // also written.
        e?.rootCauses?.forEachIndexed { index, cause ->
            AppLog.e(TAG, "rootCause[$index] ${cause::class.java.name}: ${cause.message}", cause)
        }
        e?.logRootCauses(TAG)
    }

    private fun routeLabel(url: String): String {
        return if (ImageRouteManager.isBaiduProxyUrl(url)) "baidu" else "direct"
    }

    internal fun modelUrl(model: Any?): String {
        return when (model) {
            is GlideUrl -> model.toStringUrl()
            else -> model?.toString().orEmpty()
        }
    }
}
