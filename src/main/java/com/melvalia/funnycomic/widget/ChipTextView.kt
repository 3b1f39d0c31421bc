/*
 * A one-line, pill-shaped text chip built entirely in code, as the search screens add them to a
 * FlowLayout for history and hot words. The rounded background is a GradientDrawable, so no
 * drawable resource is needed.
 */
package com.melvalia.funnycomic.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

class ChipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        textSize = 13f
        setTextColor(Color.parseColor("#333333"))
        gravity = Gravity.CENTER
        // A long search word stays on one line and is cut with an ellipsis at the row width.
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        includeFontPadding = false
        setPadding(12.dp, 6.dp, 12.dp, 6.dp)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // A radius above half the chip height gives fully round ends.
            cornerRadius = 14.dp.toFloat()
            setColor(Color.parseColor("#F2F2F2"))
        }
    }

    /**
     * 把设计尺寸按屏幕密度缩放为像素值。
     */
    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()
}
