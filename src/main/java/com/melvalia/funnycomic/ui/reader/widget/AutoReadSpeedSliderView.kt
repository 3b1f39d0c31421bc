/*
 * A discrete slider for the auto-read speed: a horizontal track with one stop per speed step, a
 * filled part up to the selected stop and a round thumb on it. A touch or drag moves the thumb to
 * the nearest stop; only a change made by the user is reported, and setSelectedIndex never calls
 * back. With a wrap-content height the view asks for 40 dp.
 */
package com.melvalia.funnycomic.ui.reader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import kotlin.math.roundToInt

class AutoReadSpeedSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val thumbRadius = 10f * density
    private val stopRadius = 3f * density

    private var selectedIndex = 0
    private var onSpeedChanged: ((Int) -> Unit)? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4f * density
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#E5E5E5")
    }

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4f * density
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#4eace7")
    }

    private val stopPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#BBBBBB")
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4eace7")
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }

    fun setOnSpeedChanged(listener: (Int) -> Unit) {
        onSpeedChanged = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = (40 * density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(defaultHeight, heightMeasureSpec)
        )
    }

    /** The track is inset by the thumb radius, so the thumb at either end stays inside the view. */
    private val trackStart: Float
        get() = paddingLeft + thumbRadius

    private val trackEnd: Float
        get() = width - paddingRight - thumbRadius

    private fun stopX(index: Int): Float =
        trackStart + (trackEnd - trackStart) * index / (STEP_COUNT - 1)

    override fun onDraw(canvas: Canvas) {
        if (trackEnd <= trackStart) return
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val thumbX = stopX(selectedIndex)

        canvas.drawLine(trackStart, cy, trackEnd, cy, trackPaint)
        canvas.drawLine(trackStart, cy, thumbX, cy, activePaint)
        for (i in 0 until STEP_COUNT) {
            canvas.drawCircle(stopX(i), cy, stopRadius, stopPaint)
        }
        canvas.drawCircle(thumbX, cy, thumbRadius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the bottom sheet from taking a drag that started on the slider.
                parent?.requestDisallowInterceptTouchEvent(true)
                selectAt(event.x)
            }
            MotionEvent.ACTION_MOVE -> selectAt(event.x)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }

    /**
     * Picks the stop nearest to x. On a 400 px track from 0, x 130 is 1.3 stops along and picks
     * index 1.
     */
    private fun selectAt(x: Float) {
        val span = trackEnd - trackStart
        if (span <= 0f) return
        val index = ((x - trackStart) / span * (STEP_COUNT - 1))
            .roundToInt()
            .coerceIn(0, STEP_COUNT - 1)
        if (index == selectedIndex) return
        selectedIndex = index
        invalidate()
        onSpeedChanged?.invoke(index)
    }

    companion object {
        /** One stop per entry of AutoReadSpeedBottomSheet.SPEED_VALUES (0.5x to 3.0x). */
        private const val STEP_COUNT = 5
    }
}
