/*
 * An ImageView for a reader page that can be pinched, double-tapped and panned. The image is
 * drawn through its image matrix: a base matrix fits the drawable into the view (as FIT_CENTER
 * would), and a zoom matrix holds the user's scale and pan on top of it. A new drawable, a size
 * change or resetZoom drops the zoom. Panning is clamped so a zoomed image never leaves a gap at
 * an edge, and an image narrower than the view stays centred.
 *
 * Inside a pager the parent is kept from intercepting while the zoomed image can still pan; at the
 * image's left or right edge a mostly horizontal drag is handed back so the pager can turn the
 * page. With zoom disabled and no tap listener the view takes no touches at all.
 */
package com.melvalia.funnycomic.ui.reader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.abs

class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Gets the tap position in view coordinates, once the tap is known not to be a double tap. */
    var onSingleTapListener: ((Float, Float) -> Unit)? = null

    var zoomEnabled = true
        set(value) {
            field = value
            // Turning zoom off never leaves the page magnified.
            if (!value) resetZoom()
        }

    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val matrixValues = FloatArray(9)
    private val displayRect = RectF()

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector = GestureDetector(context, GestureListener())

    /**
     * ImageView's constructor can set a drawable from XML before the matrices above exist, so
     * setImageDrawable only refits once construction is done.
     */
    private var initialized = false

    init {
        scaleType = ImageView.ScaleType.MATRIX
        initialized = true
        updateBaseMatrix()
    }

    fun resetZoom() {
        zoomMatrix.reset()
        applyMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (initialized) updateBaseMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBaseMatrix()
    }

    private val contentWidth: Int
        get() = width - paddingLeft - paddingRight

    private val contentHeight: Int
        get() = height - paddingTop - paddingBottom

    private val currentScale: Float
        get() {
            zoomMatrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }

    /**
     * Fits the drawable into the padded view, keeping its aspect ratio and centring it, and drops
     * any zoom. A drawable without an intrinsic size is left to ImageView, which stretches it.
     */
    private fun updateBaseMatrix() {
        baseMatrix.reset()
        val d = drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 &&
            contentWidth > 0 && contentHeight > 0
        ) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        resetZoom()
    }

    private fun applyMatrix() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(zoomMatrix)
        imageMatrix = drawMatrix
    }

    /** The drawn image in content coordinates, or null without a sized drawable. */
    private fun mapDisplayRect(): RectF? {
        val d = drawable ?: return null
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return null
        displayRect.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(zoomMatrix)
        drawMatrix.mapRect(displayRect)
        return displayRect
    }

    /** Moves the zoomed image back so it covers the view, or centres it along a short side. */
    private fun clampTranslation() {
        val rect = mapDisplayRect() ?: return
        zoomMatrix.postTranslate(
            clampDelta(rect.left, rect.right, contentWidth.toFloat()),
            clampDelta(rect.top, rect.bottom, contentHeight.toFloat())
        )
    }

    /**
     * The shift that brings [start, end] into [0, size]. An image 600 wide in a 1000 view at left
     * 100 moves +100 to sit centred; one 2000 wide at left 50 moves -50 so its left edge is flush.
     */
    private fun clampDelta(start: Float, end: Float, size: Float): Float {
        val length = end - start
        return when {
            length <= size -> (size - length) / 2f - start
            start > 0f -> -start
            end < size -> size - end
            else -> 0f
        }
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        zoomMatrix.postScale(factor, factor, focusX - paddingLeft, focusY - paddingTop)
        clampTranslation()
        applyMatrix()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomEnabled && onSingleTapListener == null) {
            return super.onTouchEvent(event)
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event)
            when (event.actionMasked) {
                // A zoomed image claims the gesture until a drag proves it cannot pan further.
                MotionEvent.ACTION_DOWN ->
                    parent?.requestDisallowInterceptTouchEvent(currentScale > MIN_SCALE)
                // A second finger means a pinch, never a page turn.
                MotionEvent.ACTION_POINTER_DOWN ->
                    parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Without zoom there is no double tap to wait for, so the tap is reported at once.
            if (!zoomEnabled) onSingleTapListener?.invoke(e.x, e.y)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (zoomEnabled) onSingleTapListener?.invoke(e.x, e.y)
            return onSingleTapListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!zoomEnabled) return false
            // A zoomed image goes back to fit; a fitted one zooms in around the tapped point.
            if (currentScale > MIN_SCALE) {
                resetZoom()
            } else {
                zoomBy(DOUBLE_TAP_SCALE / currentScale, e.x, e.y)
            }
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (!zoomEnabled || scaleDetector.isInProgress) return false
            if (currentScale <= MIN_SCALE) return false
            val rect = mapDisplayRect() ?: return false
            // distanceX is the previous minus the current x, so a finger moving right is negative
            // and needs image to the left of the view to pan into.
            val canPanX = if (distanceX < 0) {
                rect.left < -EDGE_SLOP
            } else {
                rect.right > contentWidth + EDGE_SLOP
            }
            if (!canPanX && abs(distanceX) > abs(distanceY)) {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            clampTranslation()
            applyMatrix()
            return true
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = currentScale
            val target = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            zoomBy(target / scale, detector.focusX, detector.focusY)
            return true
        }
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
        private const val DOUBLE_TAP_SCALE = 2f
        /** Half a pixel of leftover image does not count as room to pan. */
        private const val EDGE_SLOP = 0.5f
    }
}
