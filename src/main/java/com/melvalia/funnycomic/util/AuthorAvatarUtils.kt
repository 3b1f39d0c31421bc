package com.melvalia.funnycomic.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 无头像作者的文字头像
 * Draws the first character of the name in white on a round coloured disc. The colour is picked
 * from the name's hash, so the same author always gets the same colour.
 */
object AuthorAvatarUtils {

    // Drawn at a fixed size; the ImageView scales it to its own bounds.
    private const val SIZE_PX = 120

    private val COLORS = intArrayOf(
        Color.parseColor("#4EACE7"),
        Color.parseColor("#F5A623"),
        Color.parseColor("#7ED321"),
        Color.parseColor("#BD10E0"),
        Color.parseColor("#F8676B"),
        Color.parseColor("#50C8B4"),
        Color.parseColor("#9B7BF2"),
        Color.parseColor("#FF8A5B")
    )

    fun bind(imageView: ImageView, name: String) {
        // Callers load network avatars into the same recycled view, so a pending load is cancelled
        // first; otherwise it could land over the letter avatar.
        Glide.with(imageView).clear(imageView)
        imageView.setImageBitmap(createAvatar(name))
    }

    private fun createAvatar(name: String): Bitmap {
        val trimmed = name.trim()
        // A blank name gets a neutral "?" on the first colour.
        val letter = if (trimmed.isEmpty()) "?" else trimmed.substring(0, trimmed.offsetByCodePoints(0, 1)).uppercase()
        val color = COLORS[(trimmed.hashCode() and Int.MAX_VALUE) % COLORS.size]

        val bitmap = Bitmap.createBitmap(SIZE_PX, SIZE_PX, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val half = SIZE_PX / 2f
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        canvas.drawCircle(half, half, half, bgPaint)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textSize = SIZE_PX * 0.45f
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }
        // Centres the glyph vertically: the baseline sits half the ascent+descent below the middle.
        val baseline = half - (textPaint.ascent() + textPaint.descent()) / 2f
        canvas.drawText(letter, half, baseline, textPaint)
        return bitmap
    }
}
