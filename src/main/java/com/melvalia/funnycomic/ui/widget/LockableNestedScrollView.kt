/*
 * Lets a scroll view refuse to scroll further down while scrollDownLocked is set. Upward finger
 * moves, which would move the content toward the bottom, are consumed without scrolling, and
 * downward flings are dropped. Scrolling back toward the top still works. lastTouchY holds the
 * reference Y from the down event onward.
 */
package com.melvalia.funnycomic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

class LockableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var lastTouchY = 0f
    var scrollDownLocked: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (scrollDownLocked) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastTouchY = ev.y
                // Returning true claims the gesture from the children, so the following moves
                // arrive at onTouchEvent.
                MotionEvent.ACTION_MOVE -> if (ev.y < lastTouchY) return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (scrollDownLocked) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastTouchY = ev.y
                MotionEvent.ACTION_MOVE -> {
                    // The reference point is not updated on a blocked move. If the last accepted Y
                    // is 300, a move to 280 is swallowed, while a move to 310 passes through and
                    // becomes the new reference.
                    if (ev.y < lastTouchY) {
                        return true
                    }
                    lastTouchY = ev.y
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun fling(velocityY: Int) {
        // A positive velocityY flings the content toward its bottom, so only that direction is
        // suppressed.
        if (scrollDownLocked && velocityY > 0) {
            return
        }
        super.fling(velocityY)
    }
}
