/*
 * A RecyclerView that lets the user pinch or double-tap to zoom all its children together, then
 * drag the zoomed content around. Scale and offset are kept in fields and applied to the canvas in
 * dispatchDraw, so children are laid out at normal size and only drawn transformed. Each touch
 * event goes first through a scale detector and a gesture detector, then through RecyclerView's
 * own handling. Pinches update scale and offset live in onScale, while double taps and pinch
 * releases at or below 1x go through zoom, which animates scale and offset with one reused
 * ValueAnimator. While isScaling is set, dragging does not pan.
 */
package com.melvalia.funnycomic.ui.reader.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.DecelerateInterpolator

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

import com.melvalia.funnycomic.util.AppLog

class ZoomableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector = GestureDetectorCompat(context, GestureListener())
    /**
     * Taken from the measure spec sizes in onMeasure and used to derive the pan limits.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    /**
     * Canvas offset applied before scaling; when zoomed in, clamp keeps each component between the
     * matching maxTran value and 0.
     */
    private var tranX = 0f
    private var tranY = 0f
    /**
     * Equal to size minus size times scale, which is negative when zoomed in: a 1000px wide view
     * at 2x gives -1000, so the scaled content's right edge can reach the view's right edge but
     * not pass it.
     */
    private var maxTranX = 0f
    private var maxTranY = 0f
    /**
     * The screen point that should stay fixed while a zoom animation runs.
     */
    private var scaleCenterX = 0f
    private var scaleCenterY = 0f
    private var isScaling = false
    var onSingleTap: ((x: Float, y: Float) -> Unit)? = null
    /**
     * If zoom is turned off while not at 1x, the view animates back to 1x around the last stored
     * scale center.
     */
    var isZoomEnabled = true
        set(value) {
            if (field != value) {
                field = value
                if (!value && scaleFactor != DEFAULT_SCALE) {
                    zoom(scaleFactor, DEFAULT_SCALE)
                }
            }
        }

    private var scaleFactor = DEFAULT_SCALE
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    // last touch point
    private var lastTouchX = INVALID_TOUCH
    /**
     * -1 marks that no previous touch point is known, so the fallback pan path skips the first
     * move.
     */
    private var lastTouchY = INVALID_TOUCH

    private var scaleAnimator: ValueAnimator? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The gesture detector sees each event that reaches this view here, before RecyclerView hands
     * it to children or to onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isZoomEnabled) {
            // when zoom is disabled, onTouchEvent skips the detectors, so taps are detected here
            gestureDetector.onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isZoomEnabled) {
            return super.onTouchEvent(ev)
        }
        // Both detectors run before the switch, so an isScaling change made by onScale is already
        // visible to the ACTION_MOVE check below.
        val scaleEvent = scaleDetector.onTouchEvent(ev)
        val gestureEvent = gestureDetector.onTouchEvent(ev)
        var handled = gestureEvent || scaleEvent
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pointerIndex = ev.actionIndex
                lastTouchX = ev.getX(pointerIndex)
                lastTouchY = ev.getY(pointerIndex)
                // On ACTION_DOWN only one pointer is down, so index 0 is the touching pointer.
                activePointerId = ev.getPointerId(0)
            }

            // If the tracked pointer is gone, findPointerIndex returns -1 and getX throws; the
            // catch then pans using the event's first pointer instead.
            MotionEvent.ACTION_MOVE -> try {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                val x = ev.getX(pointerIndex)
                val y = ev.getY(pointerIndex)
                // Pans only when zoomed in and not pinching or animating; dragging 30px right with
                // tranX at -500 gives -470, then clamp limits it.
                if (!isScaling && scaleFactor > 1) {
                    val distX = x - lastTouchX
                    val distY = y - lastTouchY
                    setTranslate(tranX + distX, tranY + distY)
                    clampTranslate()
                }
                invalidate()
                // The last point is updated even when no pan happens, so a later pan starts from
                // the current finger position without a jump.
                lastTouchX = x
                lastTouchY = y
            } catch (e: Exception) {
                val x = ev.x
                val y = ev.y
                if (!isScaling && scaleFactor > 1 && lastTouchX != INVALID_TOUCH) {
                    val distX = x - lastTouchX
                    val distY = y - lastTouchY
                    setTranslate(tranX + distX, tranY + distY)
                    clampTranslate()
                }
                invalidate()
                lastTouchX = x
                lastTouchY = y
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, tracking moves to another remaining pointer
                    // and its position becomes the new reference, so panning continues smoothly.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = ev.getX(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex)
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                lastTouchX = INVALID_TOUCH
                lastTouchY = INVALID_TOUCH

            }
        }
        // RecyclerView's own handling always runs, so the list still scrolls and flings while
        // zoomed.
        handled = super.onTouchEvent(ev) || handled
        return handled
    }

    /**
     * Translating before scaling draws a child point p at tran + scale * p.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(tranX, tranY)
        canvas.scale(scaleFactor, scaleFactor)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    private fun setTranslate(x: Float, y: Float) {
        tranX = x
        tranY = y
    }

    private fun clampTranslate() {
        val (x, y) = clamp(tranX, tranY)
        tranX = x
        tranY = y
    }

    private fun clamp(x: Float, y: Float): Pair<Float, Float> {
        // At or below 1x no pan limit applies.
        if (scaleFactor <= 1) return x to y
        val newX = x.coerceIn(maxTranX, 0f)
        val newY = y.coerceIn(maxTranY, 0f)
        return newX to newY
    }

    /**
     * A request made while an animation is running is ignored.
     */
    private fun zoom(startVal: Float, endVal: Float) {
        scaleAnimator = scaleAnimator ?: createZoomAnimator()
        scaleAnimator?.let { animator ->
            if (animator.isRunning) {
                return
            }
            // Limits are computed for the target scale so the animation ends inside them.
            maxTranX = viewWidth - viewWidth * endVal
            maxTranY = viewHeight - viewHeight * endVal
            // Zooming from 1x to 2x around (300, 400) with zero offset targets (-300, -400), which
            // keeps that point fixed: 300 * 2 - 300 = 300.
            val deltaScale = endVal - startVal
            val (dstTranX, dstTranY) = clamp(
                tranX - scaleCenterX * deltaScale,
                tranY - scaleCenterY * deltaScale
            )
            animator.setValues(
                PropertyValuesHolder.ofFloat(PROP_SCALE, startVal, endVal),
                PropertyValuesHolder.ofFloat(PROP_TRAN_X, tranX, dstTranX),
                PropertyValuesHolder.ofFloat(PROP_TRAN_Y, tranY, dstTranY)
            )
            animator.duration = SCALE_DURATION
            animator.start()
        }
    }

    /**
     * Built once and reused; the update listener reads the three named values on each frame, and
     * the other listener keeps isScaling set while it runs.
     */
    private fun createZoomAnimator(): ValueAnimator {
        val animator = ValueAnimator()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { value ->
            scaleFactor = value.getAnimatedValue(PROP_SCALE) as Float
            tranX = value.getAnimatedValue(PROP_TRAN_X) as Float
            tranY = value.getAnimatedValue(PROP_TRAN_Y) as Float
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                isScaling = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isScaling = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isScaling = false
            }
        })
        return animator
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Records whether the list was scrolling at touch down, so a tap that only stops a fling
         * or drag is not reported as a tap.
         */
        private var wasSettlingOnDown = false

        override fun onDown(e: MotionEvent): Boolean {
            AppLog.i("onSingleTapConfirmed", "wasSettlingOnDown scrollState:$scrollState")
            wasSettlingOnDown = scrollState == SCROLL_STATE_SETTLING
                    || scrollState == SCROLL_STATE_DRAGGING
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            AppLog.i("onSingleTapConfirmed", "wasSettlingOnDown:$wasSettlingOnDown")
            if (wasSettlingOnDown) return true
            onSingleTap?.invoke(e.x, e.y)
            // Reports the tap as consumed only when a callback is set.
            return onSingleTap != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!isZoomEnabled) return false
            val startVal = scaleFactor
            // Exactly 1x zooms to 2x around the tap; any other scale returns to 1x.
            val endVal = if (scaleFactor == DEFAULT_SCALE) {
                scaleCenterX = e.x
                scaleCenterY = e.y
                MAX_SCALE
            } else {
                val deltaScale = scaleFactor - 1
                // This center makes zoom's target offset 0: at 2x with tranX -300 the center is
                // 300, and -300 - 300 * (1 - 2) = 0.
                scaleCenterX = if (deltaScale == 0f) e.x else -tranX / deltaScale
                scaleCenterY = if (deltaScale == 0f) e.y else -tranY / deltaScale
                DEFAULT_SCALE
            }
            zoom(startVal, endVal)
            return true
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Multiplies by the detector's step factor and shifts the offset so the focus stays put:
         * 1x to 1.5x at focus 200 moves tranX from 0 to -100, and -100 + 1.5 * 200 = 200. The
         * offset is not clamped here.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val oldScale = scaleFactor
            scaleFactor = (scaleFactor * detector.scaleFactor)
                .coerceIn(MIN_SCALE, MAX_SCALE)
            maxTranX = viewWidth - viewWidth * scaleFactor
            maxTranY = viewHeight - viewHeight * scaleFactor
            scaleCenterX = detector.focusX
            scaleCenterY = detector.focusY
            setTranslate(
                tranX + scaleCenterX * (oldScale - scaleFactor),
                tranY + scaleCenterY * (oldScale - scaleFactor)
            )
            isScaling = true // disable scroll translation
            invalidate()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            if (scaleFactor <= 1) {
                // pick the center so that zooming back to the default scale ends without translation
                val deltaScale = scaleFactor - 1
                // At exactly 1x the division yields infinity or NaN, and zoom would multiply it by
                // a zero scale change, giving NaN; the guard uses 0 instead.
                scaleCenterX = (-tranX / deltaScale).run {
                    if (deltaScale == 0f || isNaN()) 0f else this
                }
                scaleCenterY = (-tranY / deltaScale).run {
                    if (deltaScale == 0f || isNaN()) 0f else this
                }
                zoom(scaleFactor, DEFAULT_SCALE)
            }
            isScaling = false
        }
    }

    companion object {
        /**
         * These keys link the values set in zoom with those read in the animator's update
         * listener.
         */
        private const val PROP_SCALE = "scale"
        private const val PROP_TRAN_X = "tranX"
        private const val PROP_TRAN_Y = "tranY"
        private const val SCALE_DURATION = 300L
        private const val DEFAULT_SCALE = 1f
        private const val MAX_SCALE = 2f
        private const val MIN_SCALE = 0.5f
        private const val INVALID_TOUCH = -1f
    }
}
