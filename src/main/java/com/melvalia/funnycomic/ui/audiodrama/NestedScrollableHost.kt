package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import kotlin.math.abs

/**
 * A wrapper frame that coordinates nested scrolling between a parent container and inner ViewPager/RecyclerView.
 * It asks the parent not to intercept touch events when the user begins an intentional drag,
 * allowing the inner scrollable (Viewpager/RecyclerView) to process the gesture.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // Claims the gesture on DOWN, before the direction is known. The parent regains it
                // only on a vertical move or at gesture end.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - startX)
                val dy = abs(e.y - startY)
                
                // 如果滑动距离过小，等待活动确认方向
                if (dx < touchSlop && dy < touchSlop) {
                    // While still within slop, not intercepting keeps events flowing to the inner
                    // scrollable.
                    return false
                }
                
                // When dx equals dy, the parent stays blocked, the same as for a horizontal move.
                if (dy > dx) {
                    // 垂直滑动：交给父容器处理
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                // dx > dy 时保持父容器不拦截，交给内部 ViewPager/RecyclerView 处理
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The host never steals events itself; it only toggles whether its parent may intercept.
        return super.onInterceptTouchEvent(e)
    }
}
