/*
 * Draws the image with a soft dark halo behind it. Each frame, the normal ImageView output is
 * rendered into an offscreen bitmap. That bitmap is drawn once through a paint that makes it
 * black, blurred and semi-transparent, then drawn again unchanged on top. The software layer is
 * set so the blur mask filter takes effect.
 */
package com.melvalia.funnycomic.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class GlowImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * SRC_IN keeps each pixel's alpha shape but replaces its color with black; alpha 150 of 255
     * gives roughly 59% opacity.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 强制纯黑
        colorFilter = PorterDuffColorFilter(0xFF000000.toInt(), PorterDuff.Mode.SRC_IN)
        // 控制模糊（内外发光）
        maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        // 控制透明度（0~255）
        alpha = 150
    }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null) // 必须，否则 blur 不生效
    }

    override fun onDraw(canvas: Canvas) {

        // Bitmap.createBitmap throws on a zero width or height, so an empty or unmeasured view
        // falls back to plain drawing.
        if (drawable == null || width == 0 || height == 0) {
            super.onDraw(canvas)
            return
        }

        // 生成图片 bitmap
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

        val bitmapCanvas = Canvas(bitmap)
        super.onDraw(bitmapCanvas)

        // 画黑色阴影
        canvas.drawBitmap(bitmap, 0f, 0f, shadowPaint)

        // 画原图标
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // A new full-size bitmap is allocated on every draw and released right after both passes
        // use it.
        bitmap.recycle()
    }
}
