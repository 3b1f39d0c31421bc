/*
 * Builds Glide requests for images that can be fetched through a selectable route or straight from
 * their direct model. Every entry point first turns the URL back into its original form with
 * ImageRouteManager.originalUrl. It then either loads a single model, or builds a chain of error
 * requests that retries the current route before trying the direct model. Cover loading also adds
 * a listener that treats tiny decoded images as bad. When it sees one, it clears the view and
 * reloads with caching off, first through the current route and then directly.
 */
package com.melvalia.funnycomic.data.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melvalia.funnycomic.R

/**
 * Extra current-route attempts after the first one; with 3, a chain tries the current route four
 * times in all before the direct model.
 */
private const val ROUTE_RETRY_COUNT = 3
/**
 * How many uncached current-route reloads a suspicious cover gets before the single direct reload.
 */
private const val SUSPICIOUS_RETRY_COUNT = ROUTE_RETRY_COUNT
private const val BOOKSHELF_COVER_CACHE_WIDTH = 360
private const val BOOKSHELF_COVER_CACHE_HEIGHT = 480
/**
 * Decoded edges from 1 up to 31 pixels count as suspicious; see isSuspiciousDrawable.
 */
private const val MIN_VALID_EDGE = 32

/**
 * RESOURCE disk caching stores the decoded 360x480 result, so bookshelf covers are cached at that
 * size rather than as source data.
 */
fun RequestManager.loadBookshelfCoverThumbnail(url: String): RequestBuilder<Drawable> =
    loadImageWithRouteFallback(url)
        .override(BOOKSHELF_COVER_CACHE_WIDTH, BOOKSHELF_COVER_CACHE_HEIGHT)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

fun RequestManager.loadImageWithRouteFallback(url: String): RequestBuilder<Drawable> =
    asDrawable().loadWithRouteFallback(url)

fun RequestManager.loadReaderImageWithRouteFallback(url: String): RequestBuilder<Drawable> =
    asDrawable().loadReaderWithRouteFallback(url)

fun RequestManager.loadDirectImage(url: String): RequestBuilder<Drawable> =
    asDrawable().loadDirect(url)

fun RequestManager.loadCurrentRouteImage(url: String): RequestBuilder<Drawable> =
    asDrawable().loadCurrentRoute(url)

fun RequestManager.loadReaderCurrentRouteImage(url: String): RequestBuilder<Drawable> =
    asDrawable().loadReaderCurrentRoute(url)

fun <T> RequestBuilder<T>.loadWithRouteFallback(url: String): RequestBuilder<T> {
    return loadWithRouteFallback(url, ImageRouteManager.currentRoute)
}

fun <T> RequestBuilder<T>.loadReaderWithRouteFallback(url: String): RequestBuilder<T> {
    return loadWithRouteFallback(url, ReaderImageRouteManager.getCurrentRoute())
}

private fun <T> RequestBuilder<T>.loadWithRouteFallback(
    url: String,
    currentRoute: ImageRoute
): RequestBuilder<T> {
    val originalUrl = ImageRouteManager.originalUrl(url)
    val currentModel = ImageRouteManager.glideModel(originalUrl, currentRoute)
    val directModel = ImageRouteManager.directModel(originalUrl)

    // Retry the current route several times, then fall back to the direct URL.
    var request: RequestBuilder<T> = clone().load(directModel)
    // Each pass wraps the chain built so far as the error fallback, so the direct request ends up
    // innermost and runs last.
    repeat(ROUTE_RETRY_COUNT) {
        request = clone().load(currentModel).error(request)
    }

    // The outer request is the first attempt; with ROUTE_RETRY_COUNT 3 the order is current,
    // current, current, current, then direct.
    return clone()
        .load(currentModel)
        .error(request)
}

/**
 * Builds the same chain as loadWithRouteFallback, always on ImageRouteManager's route, except that
 * a failed direct load ends in the default cover drawable.
 */
private fun RequestBuilder<Drawable>.loadCoverWithRouteFallback(url: String): RequestBuilder<Drawable> {
    val originalUrl = ImageRouteManager.originalUrl(url)
    val currentRoute = ImageRouteManager.currentRoute
    val currentModel = ImageRouteManager.glideModel(originalUrl, currentRoute)
    val directModel = ImageRouteManager.directModel(originalUrl)

    var request: RequestBuilder<Drawable> = clone()
        .load(directModel)
        .error(R.drawable.bg_default_cover)

    repeat(ROUTE_RETRY_COUNT) {
        request = clone().load(currentModel).error(request)
    }

    return clone()
        .load(currentModel)
        .error(request)
}

fun <T> RequestBuilder<T>.loadDirect(url: String): RequestBuilder<T> =
    load(ImageRouteManager.directModel(ImageRouteManager.originalUrl(url)))

fun <T> RequestBuilder<T>.loadCurrentRoute(url: String): RequestBuilder<T> {
    val originalUrl = ImageRouteManager.originalUrl(url)
    return load(ImageRouteManager.glideModel(originalUrl, ImageRouteManager.currentRoute))
}

fun <T> RequestBuilder<T>.loadReaderCurrentRoute(url: String): RequestBuilder<T> {
    val originalUrl = ImageRouteManager.originalUrl(url)
    return load(ReaderImageRouteManager.glideModel(originalUrl))
}

fun RequestBuilder<Drawable>.intoWithSuspiciousFallback(imageView: ImageView, url: String) {
    intoWithSuspiciousFallback(imageView, url, 0, false)
}

fun RequestBuilder<Drawable>.intoCoverWithFallback(imageView: ImageView, url: String?) {
    // Null, blank and the literal text null in any case skip loading; clearing first stops an
    // earlier request for this view from landing after the default cover is set.
    if (url.isNullOrBlank() || url.equals("null", true)) {
        Glide.with(imageView).clear(imageView)
        imageView.setImageResource(R.drawable.bg_default_cover)
        return
    }
    intoWithSuspiciousFallback(imageView, url)
}

/**
 * suspiciousRetryCount counts uncached current-route reloads, and useDirectAfterSuspicious marks
 * the final direct reload. For a source that keeps decoding tiny, the loads go: count 0 with the
 * full fallback chain, then counts 1, 2 and 3 on the current route only, then one direct load.
 */
private fun RequestBuilder<Drawable>.intoWithSuspiciousFallback(
    imageView: ImageView,
    url: String,
    suspiciousRetryCount: Int,
    useDirectAfterSuspicious: Boolean
) {
    val request = if (useDirectAfterSuspicious) {
        // Retries skip the memory and disk caches so the same tiny result is not served again from
        // cache.
        clone()
            .error(R.drawable.bg_default_cover)
            .loadDirect(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
    } else if (suspiciousRetryCount > 0) {
        clone()
            .error(R.drawable.bg_default_cover)
            .loadCurrentRoute(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
    } else {
        clone()
            .loadCoverWithRouteFallback(url)
    }

    // Each branch starts from clone(), and retries clone the receiver again, so every attempt
    // begins from the caller's original options.
    request
        .addListener(object : RequestListener<Drawable> {
            // Failures are left to Glide, which moves on to the error request or drawable.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Normal-sized images return false so Glide shows them as usual.
                if (!resource.isSuspiciousDrawable()) return false

                // Returning true below keeps Glide from setting the tiny image, so the view is
                // blanked here.
                imageView.setImageDrawable(null)
                // Starts the reload from the view's message queue rather than inside this Glide
                // callback.
                imageView.post {
                    when {
                        !useDirectAfterSuspicious && suspiciousRetryCount < SUSPICIOUS_RETRY_COUNT -> {
                            clone().intoWithSuspiciousFallback(
                                imageView = imageView,
                                url = url,
                                suspiciousRetryCount = suspiciousRetryCount + 1,
                                useDirectAfterSuspicious = false
                            )
                        }

                        // Current-route retries are used up, so one last uncached direct load
                        // follows; if that is suspicious too, no branch matches and the view stays
                        // empty.
                        !useDirectAfterSuspicious -> {
                            clone().intoWithSuspiciousFallback(
                                imageView = imageView,
                                url = url,
                                suspiciousRetryCount = suspiciousRetryCount,
                                useDirectAfterSuspicious = true
                            )
                        }
                    }
                }
                return true
            }
        })
        .into(imageView)
}

/**
 * Drawable reports -1 when it has no intrinsic size, so only positive edges under 32 count: a
 * 20x600 image is suspicious, while -1x-1 is not.
 */
private fun Drawable.isSuspiciousDrawable(): Boolean {
    return (intrinsicWidth in 1 until MIN_VALID_EDGE) || (intrinsicHeight in 1 until MIN_VALID_EDGE)
}
