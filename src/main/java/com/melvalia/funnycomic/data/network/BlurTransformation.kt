/*
 * Glide transformation that keeps the top of an image sharp and fades into a blurred copy toward
 * the bottom. The blur comes from shrinking the image by scaleFactor and stretching it back with
 * bilinear filtering. An offscreen layer then masks that copy with a vertical gradient and
 * composites it over the original.
 */
package com.melvalia.funnycomic.data.network

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * 底部渐变模糊：小图放大拉伸 + 纵向渐变蒙版，从 clearFraction 处向下逐渐变为模糊。
 */
class BlurTransformation(
    private val scaleFactor: Int = 22,
    private val clearFraction: Float = 0.35f
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height

        // A width of 1080 with factor 22 gives 49.09, rounded to 49. coerceAtLeast(1) keeps a
        // 10-pixel-wide image at 1 instead of 0, which createScaledBitmap would reject.
        val smallWidth = (width / scaleFactor.toFloat()).roundToInt().coerceAtLeast(1)
        val smallHeight = (height / scaleFactor.toFloat()).roundToInt().coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, smallWidth, smallHeight, true)
        // filterBitmap:true 缩放成原图尺寸，关键：真实感的模糊来源于此
        val fullSizeBlur = Bitmap.createScaledBitmap(small, width, height, true)
        small.recycle()

        // Pooled bitmaps may still hold old pixels, so the bitmap is erased first. The output
        // keeps the source size and ignores outWidth and outHeight.
        val out = pool.get(width, height, Bitmap.Config.ARGB_8888)
        out.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(out)

        // 先画原始图片
        canvas.drawBitmap(toTransform, 0f, 0f, null)

        // 画模糊图，并用蒙版做渐变过渡
        canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null)

        canvas.drawBitmap(fullSizeBlur, 0f, 0f, null)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // DST_IN keeps the blurred layer only as far as the gradient is opaque. With height
            // 1920 and clearFraction 0.35, CLAMP hides the blur above y 672, it is about half
            // strength at 1296, and full at 1920.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            shader = LinearGradient(
                0f,
                height * clearFraction,
                0f,
                height.toFloat(),
                Color.TRANSPARENT,
                Color.BLACK,
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        canvas.restore()
        fullSizeBlur.recycle()
        return out
    }

    /**
     * The cache key, equals and hashCode all use both parameters, so instances with different
     * settings are cached apart. The defaults give the key gradient_blur_22_0.35.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            "gradient_blur_${scaleFactor}_$clearFraction".toByteArray(Charsets.UTF_8)
        )
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation &&
            other.scaleFactor == scaleFactor &&
            other.clearFraction == clearFraction

    override fun hashCode(): Int = scaleFactor * 31 + clearFraction.hashCode()
}
