/*
 * Lets horizontal drags pass through a pull-to-refresh container to its children. Each gesture is
 * tracked from its down point. Once horizontal movement passes the touch slop and exceeds vertical
 * movement, the gesture is marked horizontal and the layout stops intercepting until it ends.
 * Otherwise SwipeRefreshLayout decides as usual. The state is reset on DOWN, UP and CANCEL.
 */
package com.melvalia.funnycomic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.abs

/**
 * 下拉刷新容器在识别为横向拖动后不再拦截手势，
 * 避免横向拖动时误触发刷新。
 */
class DirectionalSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f
    private var isHorizontalDrag = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialX = ev.x
                initialY = ev.y
                isHorizontalDrag = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - initialX)
                val dy = abs(ev.y - initialY)
                // The flag latches: with slop 16, a move of dx=20, dy=5 marks the drag as
                // horizontal, and later moves still return false even if dy grows.
                if (isHorizontalDrag || (dx > touchSlop && dx > dy)) {
                    isHorizontalDrag = true
                    return false
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isHorizontalDrag = false
            }
        }

        // DOWN and undecided moves still reach super, so the refresh gesture tracking sees the
        // full event stream.
        return super.onInterceptTouchEvent(ev)
    }
}
