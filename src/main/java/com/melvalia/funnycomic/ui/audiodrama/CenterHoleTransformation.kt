/*
 * Glide transformation that circle-crops an image and cuts a transparent hole in its center. The
 * crop from TransformationUtils.circleCrop is drawn centred on a square bitmap taken from the
 * pool, and a CLEAR-mode circle then erases the middle. holeRatio sets the hole's diameter as a
 * fraction of the side and is part of the cache key, equals and hashCode, so different hole sizes
 * are cached separately.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class CenterHoleTransformation(private val holeRatio: Float = 0.18f) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val size = maxOf(circle.width, circle.height)
        // The square uses the larger side so the crop can be centred. A pooled bitmap may still
        // hold old pixels, which is why it is erased first.
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        result.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(result)
        canvas.drawBitmap(circle, (size - circle.width) / 2f, (size - circle.height) / 2f, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        // Example: a 200 px side with the default 0.18 gives a hole 36 px across, with radius 18.
        val holeRadius = size * holeRatio / 2f
        canvas.drawCircle(size / 2f, size / 2f, holeRadius, paint)
        // circleCrop may return the input bitmap itself, so only a separate intermediate bitmap is
        // given back to the pool.
        if (circle !== toTransform) {
            pool.put(circle)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CenterHoleTransformation_$holeRatio".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean {
        if (other is CenterHoleTransformation) {
            return other.holeRatio == holeRatio
        }
        return false
    }

    override fun hashCode(): Int = holeRatio.hashCode()
}
