/*
 * Custom view that draws a filled circle with an outer blur, giving a soft glow around a disc.
 * Setting glowColor or glowRadius rebuilds the paint's mask filter and redraws the view. The
 * circle's radius is half the smaller side minus glowRadius, which leaves room for the blur inside
 * the view's bounds.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DiscGlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var glowColor: Int = Color.parseColor("#4eace7")
        set(value) {
            field = value
            updatePaint()
            invalidate()
        }

    var glowRadius: Float = 24f
        set(value) {
            field = value
            updatePaint()
            invalidate()
        }

    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    init {
        // BlurMaskFilter is not drawn under hardware acceleration, so the view uses a software
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        updatePaint()
    }

    private fun updatePaint() {
        glowPaint.color = glowColor
        // A radius of zero or less removes the blur, because BlurMaskFilter needs a positive
        // radius.
        glowPaint.maskFilter = if (glowRadius > 0) {
            BlurMaskFilter(glowRadius, BlurMaskFilter.Blur.OUTER)
        } else null
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // Example: a 200x150 view with radius 24 gives r = 75 - 24 = 51. Nothing is drawn when the
        // view is too small for a positive radius.
        val r = kotlin.math.min(cx, cy) - glowRadius
        if (r > 0) {
            canvas.drawCircle(cx, cy, r, glowPaint)
        }
    }
}
