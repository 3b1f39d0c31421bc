/*
 * The ruler under the speed chips of the speed sheet: one tick per 0.1x from 0.5x to 2.0x, longer
 * ticks with a label on each half step (0.5, 1.0, 1.5, 2.0). Ticks are spread evenly across the
 * padded width less half a label at each end. With a wrap-content height the view asks for 40 dp.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SpeedRulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1f * density
        color = Color.parseColor("#CCCCCC")
    }

    private val majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.5f * density
        color = Color.parseColor("#999999")
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 11f * density
        textAlign = Paint.Align.CENTER
        color = Color.parseColor("#999999")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = (40 * density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(defaultHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The end ticks are inset by half a label, so "0.5" and "2.0" are not cut at the edges.
        val inset = labelPaint.measureText("0.0") / 2f
        val left = paddingLeft + inset
        val right = width - paddingRight - inset
        if (right <= left) return

        val top = paddingTop.toFloat()
        val step = (right - left) / (TICK_COUNT - 1)
        val minorLength = 8f * density
        val majorLength = 14f * density
        val labelBaseline = top + majorLength + 4f * density - labelPaint.ascent()

        for (i in 0 until TICK_COUNT) {
            val x = left + i * step
            // Ticks 0, 5, 10 and 15 fall on 0.5, 1.0, 1.5 and 2.0.
            if (i % MAJOR_EVERY == 0) {
                canvas.drawLine(x, top, x, top + majorLength, majorTickPaint)
                val speed = MIN_SPEED_TENTHS + i
                canvas.drawText("${speed / 10}.${speed % 10}", x, labelBaseline, labelPaint)
            } else {
                canvas.drawLine(x, top, x, top + minorLength, tickPaint)
            }
        }
    }

    companion object {
        /** 0.5x in tenths. */
        private const val MIN_SPEED_TENTHS = 5
        /** 0.5x to 2.0x in 0.1x steps, both ends included. */
        private const val TICK_COUNT = 16
        private const val MAJOR_EVERY = 5
    }
}
