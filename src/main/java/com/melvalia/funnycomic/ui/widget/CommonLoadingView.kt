/*
 * Builds a centered, vertical loading indicator in code: a square LoadingAnimationView on top and
 * a one-line loading message below it. Both children are created and added in the constructor, so
 * none need to be declared in XML.
 */
package com.melvalia.funnycomic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.melvalia.funnycomic.R

/**
 * 通用全局加载布局。
 *
 * 帧动画与提示文字两个子视图都在代码中构建。
 */
class CommonLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        addView(
            LoadingAnimationView(context).apply {
                contentDescription = null
            },
            LayoutParams(64.dp, 64.dp)
        )

        addView(
            TextView(context).apply {
                text = context.getString(R.string.loading_message)
                // 0xCCFFFFFF is white at alpha 204 of 255, about 80% opacity; the literal is a
                // Long because it exceeds Int range, hence toInt.
                setTextColor(0xCCFFFFFF.toInt())
                textSize = 13f
                gravity = Gravity.CENTER
                includeFontPadding = false
            },
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Dp values are truncated when converted: at density 2.625, 6 becomes 15 px (from
                // 15.75), and the 64 dp animation becomes 168 px.
                topMargin = 6.dp
            }
        )
    }

    /**
     * 把设计尺寸按屏幕密度缩放为像素值。
     */
    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()
}
