/*
 * The "now playing" marker of an episode row: a few rounded vertical bars whose heights rise and
 * fall out of phase. Each draw asks for the next animation frame, but only while the view is
 * shown, so a hidden or detached row stops animating by itself.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

import kotlin.math.PI
import kotlin.math.sin

class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4eace7")
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Becoming visible again restarts the frame chain that onDraw stopped while hidden.
        if (visibility == VISIBLE) invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        if (contentWidth <= 0 || contentHeight <= 0) return

        // Bars and gaps share the width: 4 bars and 3 gaps, each gap half a bar.
        val barWidth = contentWidth / (BAR_COUNT + (BAR_COUNT - 1) * GAP_RATIO)
        val gap = barWidth * GAP_RATIO
        val radius = barWidth / 2f
        val phase = (SystemClock.uptimeMillis() % PERIOD_MS) / PERIOD_MS.toFloat() * 2f * PI

        for (i in 0 until BAR_COUNT) {
            // Each bar is a quarter period behind the previous one; heights run from 30% to 100%.
            val wave = (sin(phase - i * PI / 2).toFloat() + 1f) / 2f
            val barHeight = contentHeight * (MIN_FRACTION + (1f - MIN_FRACTION) * wave)
            val left = paddingLeft + i * (barWidth + gap)
            // Bars stand on the bottom edge.
            val bottom = (paddingTop + contentHeight).toFloat()
            canvas.drawRoundRect(
                left, bottom - barHeight, left + barWidth, bottom, radius, radius, barPaint
            )
        }

        if (isShown) postInvalidateOnAnimation()
    }

    companion object {
        private const val BAR_COUNT = 4
        private const val GAP_RATIO = 0.5f
        private const val MIN_FRACTION = 0.3f
        private const val PERIOD_MS = 900L
    }
}
