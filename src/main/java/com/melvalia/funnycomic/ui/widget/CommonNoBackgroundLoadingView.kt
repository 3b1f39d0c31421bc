/*
 * The loading indicator for light screens: only the frame animation, centred, with no background
 * and no message. CommonLoadingView's message is light text meant for a dark backdrop, so it is
 * left out here. The animation child is built in the constructor, and LoadingAnimationView runs it
 * only while this view is shown, so callers just toggle visibility.
 */
package com.melvalia.funnycomic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

/**
 * 无背景的通用加载视图。
 */
class CommonNoBackgroundLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        background = null

        addView(
            LoadingAnimationView(context).apply {
                contentDescription = null
            },
            LayoutParams(64.dp, 64.dp, Gravity.CENTER)
        )
    }

    /**
     * 把设计尺寸按屏幕密度缩放为像素值。
     */
    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()
}
