/*
 * Draws the thin ring that frames the mini player's disc: a translucent track circle inset by half
 * the stroke so the whole stroke stays inside the view. Nothing feeds it a playback position, so
 * only the track is drawn.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.math.min

class DiscProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidthPx = 2f * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#334eace7")
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // A 48 px view with a 2 px stroke gets radius 23, so the stroke spans 22..24 from centre.
        val r = min(cx, cy) - strokeWidthPx / 2f
        if (r > 0) {
            canvas.drawCircle(cx, cy, r, trackPaint)
        }
    }
}
