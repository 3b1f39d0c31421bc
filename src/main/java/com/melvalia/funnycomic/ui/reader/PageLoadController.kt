/*
 * Loads one reader page by first fetching the image into a local file through Glide, reading only
 * the file's bounds, then rendering it through Glide into the ZoomableImageView or, when taller
 * than 1.5 screen heights, through the SubsamplingScaleImageView. bind starts each load, and every
 * asynchronous callback checks isStillBound against the page key and bind generation, so results
 * that arrive after a rebind or recycle are dropped. Images with implausible dimensions are
 * retried on the current route without cache up to three times, then loaded directly, then skipped
 * through onSkipPage. A shared refresh version in the companion and the token state form the Glide
 * signature. The rendered-state fields let bind keep an image that is already on screen instead of
 * requesting it again.
 */
package com.melvalia.funnycomic.ui.reader

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.melvalia.funnycomic.data.network.loadDirect
import com.melvalia.funnycomic.data.network.loadReaderCurrentRoute
import com.melvalia.funnycomic.data.network.loadReaderWithRouteFallback
import com.melvalia.funnycomic.token.TokenPrefs
import com.melvalia.funnycomic.ui.reader.widget.ZoomableImageView
import java.io.File

/**
 * Controller that encapsulates the per-page image-loading logic:
 * Glide request construction, fallback orchestration,
 * show/error state and the subsampling-scale checks for very long images.
 *
 * The controller operates purely on views passed in by its owner:
 * - [imageView]: the [ZoomableImageView] that Glide renders into
 * - [loadingSpinner], [errorContainer]: state indicators
 * - [subsamplingView]: optional [SubsamplingScaleImageView] for very tall long-strip images
 */
internal class PageLoadController(
    private val context: Context,
    private val imageView: ZoomableImageView,
    private val loadingSpinner: View,
    private val errorContainer: View,
    private val subsamplingView: SubsamplingScaleImageView? = null,
    private val containerView: View? = null
) {

    /**
     * Key of the page most recently passed to bind; isStillBound compares it together with the
     * generation.
     */
    private var boundPageKey: String = ""
    /**
     * Incremented on every fresh bind and on recycle; each load captures the value at its start,
     * so its callbacks are ignored once the number has moved on, even when the same page is bound
     * again.
     */
    private var bindGeneration: Int = 0
    /**
     * Retry lambda from the latest bind; reloadCurrentImageAction wraps it for the tap-to-reload
     * path.
     */
    private var currentRetryAction: (() -> Unit)? = null
    /**
     * Read once at construction, because showImage and skipPage set the container's minimum height
     * to 0 and showLoading must restore the original value.
     */
    private val loadingMinHeight: Int = containerView?.minimumHeight ?: 0

    /** Optional callback invoked when the user taps on the rendered image (ZoomableImageView only). */
    var onImageTap: ((x: Float, y: Float) -> Unit)? = null

    /** Optional callback invoked when an image cannot be decoded and the holder should skip it. */
    var onSkipPage: ((ReaderPage) -> Unit)? = null

    /** Optional callback invoked when the user taps on the subsampling view. */
    var onTap: ((x: Float, y: Float) -> Unit)? = null

    // Active Glide file target so it can be cancelled before the next load
    private var activeFileTarget: Target<File>? = null

    private var loadStartTime: Long = 0L
    /**
     * Used by showError, which receives no page, to report the failure against the URL of the
     * current bind.
     */
    private var loadingUrl: String = ""
    /**
     * When non-null, a single tap on either image view reloads the page instead of being
     * forwarded; it is only ever assigned through configureVisibleImageTap.
     */
    private var visibleImageReloadAction: (() -> Unit)? = null
    /**
     * renderedPageKey and renderedRefreshVersion describe what is currently on screen and are
     * reset to "" and -1 whenever views are cleared, errored or skipped, so isRendered then fails
     * and bind reloads.
     */
    private var renderedPageKey: String = ""
    private var renderedRefreshVersion: Long = -1L
    /**
     * True when the shown image was fetched while the token was expired, which makes it eligible
     * for tap-to-reload.
     */
    private var renderedReloadableImage: Boolean = false

    init {
        // The tap detector is installed once per controller, not once per bind.
        subsamplingView?.let { attachTapDetector(it) }
    }

    // ==================== Configuration ====================

    companion object {
        // Max rendered bitmap height = LARGE_IMAGE_RATIO * screen height
        // SubsamplingScaleImageView only decodes visible tiles, so large bitmaps are fine.
        private const val LARGE_IMAGE_RATIO = 1.5f
        /**
         * Bounds checked by isInvalidSize; an edge below 32 or above 100,000 pixels counts as a
         * suspicious decode.
         */
        private const val MIN_VALID_EDGE = 32
        private const val MAX_VALID_EDGE = 100_000
        /**
         * Number of no-cache retries on the current route before falling back to a direct load.
         */
        private const val SUSPICIOUS_RETRY_COUNT = 3

        /**
         * Volatile so that a bump made on any thread is seen by the next bind or signature read.
         */
        @Volatile
        private var readerImageRefreshVersion = 0L

        /**
         * Using the current time makes every bump a new value, which changes the Glide signature
         * and makes isRendered fail for pages drawn under the old version.
         */
        fun bumpReaderImageRefreshVersion() {
            readerImageRefreshVersion = System.currentTimeMillis()
        }
    }

    /**
     * Example: a 2000-pixel-tall display gives 3000, so a 5000-pixel-tall page goes to the
     * subsampling view.
     */
    private val maxSubsamplingHeight: Float
        get() = context.resources.displayMetrics.heightPixels * LARGE_IMAGE_RATIO

    // ==================== Tap Detector ====================

    private fun attachTapDetector(sv: SubsamplingScaleImageView) {
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Claiming onDown is needed for the detector to keep receiving the gesture and later
            // confirm a single tap.
            override fun onDown(e: MotionEvent): Boolean = true
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // A pending reload takes priority over the owner's onTap callback.
                visibleImageReloadAction?.let { action ->
                    action()
                    return true
                }
                onTap?.invoke(e.rawX, e.rawY)
                // The tap counts as consumed only if some listener received it.
                return onTap != null
            }
        })
        // The listener feeds events to the detector but still returns false, so the subsampling
        // view keeps its own touch handling.
        sv.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            // Return false so subsampling view continues to handle pan/zoom
            false
        }
    }

    // ==================== Bind ====================

    fun bind(page: ReaderPage, onRetry: () -> Unit) {
        containerView?.visibility = View.VISIBLE
        val currentPageKey = key(page)
        // Snapshotted once so the whole load chain records the version it started under, even if a
        // bump happens mid-load.
        val refreshVersion = readerImageRefreshVersion
        // Expiry at bind time decides caching for this load and whether the resulting image can
        // later be reloaded by tap.
        val bindTokenExpired = TokenPrefs.isExpired()
        boundPageKey = currentPageKey
        loadStartTime = System.currentTimeMillis()
        loadingUrl = page.imageUrl
        currentRetryAction = onRetry
        // The same page at the same version is already visible, so only the indicators and tap
        // handling are refreshed; no request starts and the generation is left unchanged.
        if (isRendered(currentPageKey, refreshVersion)) {
            loadingSpinner.visibility = View.GONE
            errorContainer.visibility = View.GONE
            errorContainer.setOnClickListener { onRetry() }
            configureVisibleImageTap(
                visibleImageReloadAction = reloadCurrentImageAction().takeIf {
                    // Tap-to-reload is offered only for an image fetched with an expired token,
                    // and only once the token is valid again.
                    renderedReloadableImage && !TokenPrefs.isExpired()
                }
            )
            return
        }

        // Incremented before anything else so callbacks from earlier loads into these same views
        // fail isStillBound.
        val generation = ++bindGeneration

        ImagePhaseTracker.onStart(page.imageUrl, page.chapterId, page.pageIndex)

        // Clears the previous page's target and drawable before the spinner is shown, so stale
        // content never appears under the loading state.
        cancelAndClearViews()
        showLoading()

        errorContainer.setOnClickListener { onRetry() }

        // Load image to local file first, then render it locally.
        loadAsFile(page, 0, false, true, generation, refreshVersion, bindTokenExpired)
    }

    /**
     * The generation bump invalidates any in-flight callbacks, and resetting the rendered fields
     * forces the next bind to load again.
     */
    fun onRecycled() {
        bindGeneration++
        cancelAndClearViews()
        subsamplingView?.recycle()
        renderedPageKey = ""
        renderedRefreshVersion = -1L
        renderedReloadableImage = false
        configureVisibleImageTap(visibleImageReloadAction = null)
    }

    // ==================== File-First ====================

    /**
     * Download the image to a local file, inspect its dimensions, and decide
     * how to render: short images through Glide, very tall ones through
     * SubsamplingScaleImageView (tile decoder), all screened for suspicious size.
     */
    private fun loadAsFile(
        page: ReaderPage,
        suspiciousAttempt: Int,
        directOnly: Boolean,
        withFallback: Boolean,
        generation: Int,
        refreshVersion: Long,
        loadedWithExpiredToken: Boolean
    ) {
        // Retries call this method again, so the previous file request is cancelled first; a
        // failure during clear is ignored.
        activeFileTarget?.let {
            try {
                Glide.with(context).clear(it)
            } catch (_: Exception) {
            }
        }
        activeFileTarget = null

        val signature = readerImageSignature()
        val requestBuilder = Glide.with(context)
            .asFile()
            .signature(signature)
        // Route choice: directOnly uses loadDirect, the first load uses route fallback, and
        // suspicious retries pass withFallback false to stay on the current route.
        val request = (if (directOnly) {
            requestBuilder.loadDirect(page.imageUrl)
        } else if (withFallback) {
            requestBuilder.loadReaderWithRouteFallback(page.imageUrl)
        } else {
            requestBuilder.loadReaderCurrentRoute(page.imageUrl)
        })
            .diskCacheStrategy(
                if (loadedWithExpiredToken || !withFallback || suspiciousAttempt != 0) {
                    // The data cache is used only for the first normal load under a valid token;
                    // for example, suspicious attempt 1 gets NONE, so the bytes are fetched again
                    // instead of reread from cache.
                    DiskCacheStrategy.NONE
                } else {
                    DiskCacheStrategy.DATA
                }
            )
            .skipMemoryCache(loadedWithExpiredToken || !withFallback || suspiciousAttempt > 0)
            .dontAnimate()
            .listener(object : RequestListener<File> {
                override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    ImagePhaseTracker.onGlideReady(page.imageUrl, dataSource.toString())
                    // Returning false lets Glide deliver the file to the CustomTarget below.
                    return false // let target proceed
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                    // Returning true stops Glide from passing the failure on to the target's
                    // onLoadFailed.
                    if (!isStillBound(page, generation)) return true
                    // The first load with route fallback is not reported from here.
                    if (!withFallback || directOnly || suspiciousAttempt != 0) {
                        // Every case that reaches this call ends in skipPage, because
                        // handleFileLoadFailed only shows an error for the first fallback load.
                        handleFileLoadFailed(page, e?.message ?: "file request failed", suspiciousAttempt, directOnly, withFallback)
                    }
                    return true
                }
            })

        activeFileTarget = request.into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                if (!isStillBound(page, generation)) return
                ImagePhaseTracker.onDecodeStart(page.imageUrl)
                val decodeStart = System.currentTimeMillis()
                // inJustDecodeBounds reads only the header, so dimensions are checked without
                // allocating the full bitmap; if decoding fails, the width and height come back
                // non-positive and count as invalid.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(resource.absolutePath, bounds)
                val w = bounds.outWidth
                val h = bounds.outHeight
                val decodeMs = System.currentTimeMillis() - decodeStart
                ImagePhaseTracker.onDecodeDone(page.imageUrl, w, h, decodeMs)

                // Suspicious size check: retry on the current route, then load directly,
                // then skip the page.
                if (isInvalidSize(w, h)) {
                    // Chain example: attempts 0, 1 and 2 each retry as attempt+1 on the current
                    // route; a suspicious result at attempt 3 switches to a direct load at attempt
                    // 0, and a suspicious direct result skips the page.
                    if (!directOnly && suspiciousAttempt < SUSPICIOUS_RETRY_COUNT) {
                        ImagePhaseTracker.onSuspicious(page.imageUrl, w, h, "retry_current_route_file_no_cache", suspiciousAttempt + 1)
                        // The new load is posted rather than started here, because loadAsFile
                        // clears the active target, which is the target this callback belongs to.
                        postRetry(page, generation) {
                            loadAsFile(page, suspiciousAttempt + 1, false, false, generation, refreshVersion, loadedWithExpiredToken)
                        }
                    } else if (!directOnly) {
                        ImagePhaseTracker.onSuspicious(page.imageUrl, w, h, "fallback_direct_file_no_cache", suspiciousAttempt)
                        postRetry(page, generation) {
                            loadAsFile(page, 0, true, false, generation, refreshVersion, loadedWithExpiredToken)
                        }
                    } else {
                        ImagePhaseTracker.onSuspicious(page.imageUrl, w, h, "skip_page", suspiciousAttempt)
                        skipPage(page, "invalid image size ${w}x$h")
                    }
                    return
                }

                // Render locally by size
                val maxH = maxSubsamplingHeight
                // Compared against 1.5 screen heights; at or below that, the plain Glide path
                // renders the file.
                if (h > maxH) {
                    renderSubsampling(page, resource, generation, refreshVersion, loadedWithExpiredToken)
                } else {
                    renderGlideFromFile(page, resource, generation, refreshVersion, loadedWithExpiredToken)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (!isStillBound(page, generation)) return
                // handleFileLoadFailed shows a retryable error for the first load and skips the
                // page for retries and direct loads.
                handleFileLoadFailed(page, "file request failed", suspiciousAttempt, directOnly, withFallback)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // The check keeps a cleared old request from blanking views that now belong to a
                // newer bind.
                if (isStillBound(page, generation)) {
                    imageView.setImageDrawable(null)
                    subsamplingView?.recycle()
                }
            }
        })
    }

    /**
     * Render an already-on-disk file via SubsamplingScaleImageView (tile-based, for tall images).
     */
    private fun renderSubsampling(
        page: ReaderPage,
        file: File,
        generation: Int,
        refreshVersion: Long,
        loadedWithExpiredToken: Boolean
    ) {
        if (!isStillBound(page, generation)) return
        imageView.visibility = View.GONE
        // Without a subsampling view, even very tall files are rendered through Glide.
        subsamplingView ?: run {
            // If subsampling view is not available, fall back to rendering the file via Glide.
            renderGlideFromFile(page, file, generation, refreshVersion, loadedWithExpiredToken)
            return
        }
        // Zoom and pan are turned off, so this view only displays the image while the touch
        // listener watches for taps.
        subsamplingView.setZoomEnabled(false)
        subsamplingView.setPanEnabled(false)
        subsamplingView.visibility = View.VISIBLE
        ImagePhaseTracker.onRenderStart(page.imageUrl, "subsampling")

        subsamplingView.setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {
                if (!isStillBound(page, generation)) return
                ImagePhaseTracker.onRenderDone(page.imageUrl, "subsampling")
                // The reload flag comes from the token state captured when the load chain started.
                showImage(page, refreshVersion, useSubsampling = true, reloadableImage = loadedWithExpiredToken)
            }
            override fun onImageLoaded() {}
            override fun onPreviewLoadError(e: Exception) {}
            override fun onImageLoadError(e: Exception) {
                if (!isStillBound(page, generation)) return
                ImagePhaseTracker.onFailed(page.imageUrl, "subsampling error: ${e.message}")
                // A tile decoder failure falls back to decoding the same file through Glide
                // instead of showing an error.
                renderGlideFromFile(page, file, generation, refreshVersion, loadedWithExpiredToken)
            }
            override fun onTileLoadError(e: Exception) {}
            override fun onPreviewReleased() {}
        })

        // Decodes from the local file path, so no second network request is made.
        subsamplingView.setImage(ImageSource.uri(file.absolutePath))
    }

    /**
     * Render a local file with Glide (for normal-height images).
     */
    private fun renderGlideFromFile(
        page: ReaderPage,
        file: File,
        generation: Int = bindGeneration,
        refreshVersion: Long = readerImageRefreshVersion,
        loadedWithExpiredToken: Boolean = TokenPrefs.isExpired()
    ) {
        // Callers always pass all arguments; the defaults read the controller's current state.
        if (!isStillBound(page, generation)) return
        imageView.visibility = View.VISIBLE
        subsamplingView?.visibility = View.GONE
        // Screen size bounds the AT_MOST downsampling.
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        ImagePhaseTracker.onRenderStart(page.imageUrl, "glide-from-file")
        Glide.with(context)
            .load(file)
            .downsample(DownsampleStrategy.AT_MOST)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .let { builder ->
                // With a subsampling view (long strip mode), keep the original height.
                // Otherwise use exact screen dimensions.
                if (subsamplingView == null) builder.override(screenWidth, screenHeight)
                else builder.override(screenWidth, Target.SIZE_ORIGINAL)
            }
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    if (!isStillBound(page, generation)) return true
                    // A decode failure here shows the retryable error state instead of skipping
                    // the page.
                    showError(e?.message ?: "glide-from-file failed")
                    return true
                }
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    if (!isStillBound(page, generation)) return true
                    ImagePhaseTracker.onRenderDone(page.imageUrl, "glide-from-file")
                    // Returning true below stops Glide from setting the resource itself, so the
                    // drawable is set here before the state switches.
                    imageView.setImageDrawable(resource)
                    showImage(page, refreshVersion, useSubsampling = false, reloadableImage = loadedWithExpiredToken)
                    return true
                }
            })
            .into(imageView)
    }

    // ==================== State Helpers ====================

    private fun showLoading() {
        containerView?.visibility = View.VISIBLE
        // Restores the original minimum height so the placeholder keeps its space while loading.
        containerView?.minimumHeight = loadingMinHeight
        loadingSpinner.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        subsamplingView?.visibility = View.GONE
        renderedReloadableImage = false
        configureVisibleImageTap(visibleImageReloadAction = null)
    }

    private fun showError(reason: String = "") {
        containerView?.visibility = View.VISIBLE
        ImagePhaseTracker.onFailed(loadingUrl, reason)
        renderedPageKey = ""
        renderedRefreshVersion = -1L
        renderedReloadableImage = false
        loadingSpinner.visibility = View.GONE
        // INVISIBLE rather than GONE, so the image view keeps its place in the layout behind the
        // error view.
        imageView.visibility = View.INVISIBLE
        subsamplingView?.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
        configureVisibleImageTap(visibleImageReloadAction = null)
    }

    /**
     * Only the first normal load gets a retryable error; a failure anywhere in the retry or direct
     * chain skips the page.
     */
    private fun handleFileLoadFailed(page: ReaderPage, reason: String, suspiciousAttempt: Int, directOnly: Boolean, withFallback: Boolean) {
        if (!directOnly && withFallback && suspiciousAttempt <= 0) {
            showError(reason)
        } else {
            skipPage(page, "suspicious retry failed: $reason")
        }
    }

    private fun skipPage(page: ReaderPage, reason: String) {
        ImagePhaseTracker.onSkipped(page.imageUrl, reason)
        renderedPageKey = ""
        renderedRefreshVersion = -1L
        renderedReloadableImage = false
        // The container is collapsed to zero height before the owner is notified through
        // onSkipPage.
        containerView?.visibility = View.GONE
        containerView?.minimumHeight = 0
        loadingSpinner.visibility = View.GONE
        imageView.visibility = View.GONE
        subsamplingView?.visibility = View.GONE
        errorContainer.visibility = View.GONE
        configureVisibleImageTap(visibleImageReloadAction = null)
        onSkipPage?.invoke(page)
    }

    private fun showImage(
        page: ReaderPage,
        refreshVersion: Long,
        useSubsampling: Boolean,
        reloadableImage: Boolean
    ) {
        containerView?.visibility = View.VISIBLE
        renderedPageKey = key(page)
        renderedRefreshVersion = refreshVersion
        renderedReloadableImage = reloadableImage
        loadingSpinner.visibility = View.GONE
        errorContainer.visibility = View.GONE
        // The loading minimum height is dropped so the container wraps the rendered image.
        containerView?.minimumHeight = 0
        if (useSubsampling) {
            imageView.visibility = View.GONE
            subsamplingView?.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.VISIBLE
            subsamplingView?.visibility = View.GONE
        }
        configureVisibleImageTap(visibleImageReloadAction = reloadCurrentImageAction().takeIf(
            { reloadableImage && !TokenPrefs.isExpired() }
        ))
    }

    private fun cancelAndClearViews() {
        activeFileTarget?.let {
            try {
                Glide.with(context).clear(it)
            } catch (_: Exception) {
            }
        }
        activeFileTarget = null
        Glide.with(context).clear(imageView)
        imageView.setImageDrawable(null)
        // The zoom state is reset so the next page does not inherit the previous page's zoom.
        imageView.resetZoom()
        renderedPageKey = ""
        renderedRefreshVersion = -1L
        renderedReloadableImage = false
        configureVisibleImageTap(visibleImageReloadAction = null)
    }

    /**
     * Returns null before any bind; the wrapper bumps the shared version first, so the retry fails
     * isRendered and uses a new Glide signature.
     */
    private fun reloadCurrentImageAction(): (() -> Unit)? {
        val retryAction = currentRetryAction ?: return null
        return {
            bumpReaderImageRefreshVersion()
            retryAction()
        }
    }

    private fun configureVisibleImageTap(visibleImageReloadAction: (() -> Unit)?) {
        this.visibleImageReloadAction = visibleImageReloadAction
        // With no reload action, taps go to onImageTap as it stands now; a later change to
        // onImageTap applies only at the next call here.
        imageView.onSingleTapListener = visibleImageReloadAction?.let { action ->
            { _: Float, _: Float -> action() }
        } ?: onImageTap
    }

    private fun isStillBound(page: ReaderPage, generation: Int): Boolean {
        // Both the key and the generation must match, so a rebind of the same page still rejects
        // callbacks from the older load.
        return boundPageKey == key(page) && bindGeneration == generation
    }

    private fun postRetry(page: ReaderPage, generation: Int, block: () -> Unit) {
        imageView.post {
            // The check runs again when the posted block executes, because a rebind may happen in
            // between.
            if (isStillBound(page, generation)) block()
        }
    }

    private fun key(page: ReaderPage): String {
        // Example: chapter 12, index 3 and URL u give "12:3:u", so the same URL in another slot
        // gets a different key.
        return "${page.chapterId}:${page.pageIndex}:${page.imageUrl}"
    }

    private fun readerImageSignature(): ObjectKey {
        // Key both valid and expired sessions so Glide does not reuse
        // memory/data cache across expiry or another token.
        val tokenKey = if (TokenPrefs.isExpired()) {
            "expired:${TokenPrefs.expireTime}"
        } else {
            "valid:${TokenPrefs.expireTime}:${TokenPrefs.token.hashCode()}"
        }
        // The signature changes when the refresh version, the expiry time or the validity or hash
        // of the token changes.
        return ObjectKey("reader-image-refresh-$readerImageRefreshVersion-$tokenKey")
    }

    private fun isRendered(pageKey: String, refreshVersion: Long): Boolean {
        // The view must actually show something, not just carry matching keys.
        val renderedByGlide = imageView.visibility == View.VISIBLE && imageView.drawable != null
        val renderedBySubsampling = subsamplingView?.visibility == View.VISIBLE
        return renderedPageKey == pageKey &&
            renderedRefreshVersion == refreshVersion &&
            (renderedByGlide || renderedBySubsampling)
    }

    /**
     * A GlideUrl yields its URL string, other models use toString, and null yields an empty
     * string.
     */
    private fun glideModelUrl(model: Any?): String = when (model) {
        is GlideUrl -> model.toStringUrl()
        else -> model?.toString().orEmpty()
    }

    /**
     * Examples: 20x3000 is invalid because one edge is under 32, 0x0 from a failed decode is
     * invalid, 800x120000 exceeds the maximum, and 800x5000 passes.
     */
    private fun isInvalidSize(width: Int, height: Int): Boolean {
        if (width <= 0 || height <= 0) return true
        if (width in 1 until MIN_VALID_EDGE || height in 1 until MIN_VALID_EDGE) return true
        if (width > MAX_VALID_EDGE || height > MAX_VALID_EDGE) return true
        return false
    }
}
