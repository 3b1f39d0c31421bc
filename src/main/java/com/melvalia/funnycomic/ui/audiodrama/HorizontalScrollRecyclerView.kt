/*
 * A RecyclerView that decides, once per gesture, whether the drag is horizontal. It records the
 * start point on down. Moves inside the touch slop, or mostly vertical ones, are not intercepted,
 * so an enclosing bottom sheet or dialog can drag. The first move past the slop with dx ≥ dy locks
 * the gesture as horizontal and tells every ancestor not to intercept until up or cancel.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * 支持水平滚动的 RecyclerView。
 * 在可上下拖拽的 BottomSheet/Dialog 中使用，
 * 确保水平滑动不会被垂直拖拽手势拦截。
 */
class HorizontalScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var startX = 0f
    private var startY = 0f
    /**
     * True once the current gesture is locked as horizontal. It is reset on down and on up or
     * cancel.
     */
    private var isHorizontalScroll = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                isHorizontalScroll = false
                // Super still sees the down so RecyclerView records its own starting state, but
                // its result is ignored.
                super.onInterceptTouchEvent(e)
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (isHorizontalScroll) {
                    return super.onInterceptTouchEvent(e)
                }
                val dx = abs(e.x - startX)
                val dy = abs(e.y - startY)
                // With a 24 px slop, a move of dx 10 and dy 5 is still undecided.
                if (dx < touchSlop && dy < touchSlop) {
                    return false
                }
                // A tie (dx == dy) falls through to horizontal.
                if (dy > dx) {
                    // 垂直滑动交给父容器 BottomSheet / Dialog 处理
                    return false
                }
                isHorizontalScroll = true
                // 水平滑动时禁止所有祖先容器拦截触摸事件
                var parent = this.parent
                // Walks the whole ancestor chain, not just the direct parent, since the sheet may
                // be several levels up.
                while (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    parent = parent.parent
                }
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isHorizontalScroll = false
                // Releases every ancestor so the next gesture can be claimed by the sheet again.
                var parent = this.parent
                while (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    parent = parent.parent
                }
                return super.onInterceptTouchEvent(e)
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
