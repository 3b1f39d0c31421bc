/*
 * Wraps a nested ViewPager2 or RecyclerView that scrolls in one direction inside a parent that
 * scrolls in the other. The parent is told not to intercept from the first touch; it gets the
 * gesture back when the finger moves more across the child's direction than along it, or at
 * gesture end. With alwaysDisallowParentIntercept the parent stays blocked for the whole gesture,
 * whatever its direction. The flag is read from XML and can be changed in code.
 *
 * The intercept rules follow ui.audiodrama.NestedScrollableHost, which assumes a horizontal child;
 * here the child's own orientation decides which direction is "across".
 */
package com.melvalia.funnycomic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.melvalia.funnycomic.R

import kotlin.math.abs

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var alwaysDisallow = false

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.NestedScrollableHost, defStyleAttr, 0
        )
        alwaysDisallow = a.getBoolean(
            R.styleable.NestedScrollableHost_alwaysDisallowParentIntercept, false
        )
        a.recycle()
    }

    fun setAlwaysDisallowParentIntercept(disallow: Boolean) {
        alwaysDisallow = disallow
    }

    /**
     * A ViewPager2 reports its orientation and a RecyclerView its layout manager's; anything else
     * is taken as horizontal, like the audiodrama host.
     */
    private val childScrollsHorizontally: Boolean
        get() = when (val child = if (childCount > 0) getChildAt(0) else null) {
            is ViewPager2 -> child.orientation == ViewPager2.ORIENTATION_HORIZONTAL
            is RecyclerView -> child.layoutManager?.canScrollHorizontally() ?: true
            else -> true
        }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // Claims the gesture on DOWN, before the direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (alwaysDisallow) {
                    // The parent stays blocked until the gesture ends.
                    return super.onInterceptTouchEvent(e)
                }
                val dx = abs(e.x - startX)
                val dy = abs(e.y - startY)

                // Still within slop: wait until the direction is clear.
                if (dx < touchSlop && dy < touchSlop) {
                    return false
                }

                // An equal move keeps the parent blocked, the same as a move along the child.
                val acrossChild = if (childScrollsHorizontally) dy > dx else dx > dy
                if (acrossChild) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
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
