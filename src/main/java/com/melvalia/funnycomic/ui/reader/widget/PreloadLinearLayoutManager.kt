/*
 * A LinearLayoutManager that lays out pages beyond the viewport ahead of time, so their images
 * start loading before they scroll in. The extra space is the preload item count times the
 * average height of the items laid out now; before any item is laid out it falls back to the
 * preload screen count times the viewport height.
 *
 * While the list is being scrolled the extra space goes to the side the content is moving
 * towards. When it is idle, nothing extra is laid out, unless continuous bottom preload is on: then
 * the end always gets the extra space, which keeps pages ahead ready during auto-read, whose
 * programmatic scrolling never leaves the idle state.
 */
package com.melvalia.funnycomic.ui.reader.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max

class PreloadLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var preloadItemCount = 0
    private var preloadScreenCount = 0
    private var continuousBottomPreload = false

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /** Sign of the last scroll: positive towards the end, negative towards the start. */
    private var lastScrollDirection = 0

    fun setPreloadItemCount(count: Int) {
        if (preloadItemCount == count) return
        preloadItemCount = count
        requestLayout()
    }

    fun setPreloadScreenCount(count: Int) {
        if (preloadScreenCount == count) return
        preloadScreenCount = count
        requestLayout()
    }

    fun setContinuousBottomPreload(enabled: Boolean) {
        if (continuousBottomPreload == enabled) return
        continuousBottomPreload = enabled
        // Relays out at once so the end gets its extra space without waiting for a scroll.
        requestLayout()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        scrollState = state
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (dy != 0) lastScrollDirection = if (dy > 0) 1 else -1
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (dx != 0) lastScrollDirection = if (dx > 0) 1 else -1
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    /**
     * extraLayoutSpace[0] is the start side and [1] the end side. The default extra space, one
     * screen during a smooth scroll, is kept where it is larger.
     */
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        val extra = preloadSpace()
        if (extra <= 0) return

        val scrolling = scrollState != RecyclerView.SCROLL_STATE_IDLE
        if (continuousBottomPreload || (scrolling && lastScrollDirection >= 0)) {
            extraLayoutSpace[1] = max(extraLayoutSpace[1], extra)
        }
        if (scrolling && lastScrollDirection < 0) {
            extraLayoutSpace[0] = max(extraLayoutSpace[0], extra)
        }
    }

    /**
     * With 8 items preloaded and laid-out items averaging 1200 px, the extra space is 9600 px.
     * With no item laid out yet, 5 screens of a 2000 px viewport give 10000 px.
     */
    private fun preloadSpace(): Int {
        val totalSpace = if (orientation == VERTICAL) {
            height - paddingTop - paddingBottom
        } else {
            width - paddingLeft - paddingRight
        }

        var used = 0
        var counted = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val size = if (orientation == VERTICAL) {
                getDecoratedMeasuredHeight(child)
            } else {
                getDecoratedMeasuredWidth(child)
            }
            if (size <= 0) continue
            used += size
            counted++
        }

        return if (counted > 0 && preloadItemCount > 0) {
            preloadItemCount * (used / counted)
        } else {
            preloadScreenCount * totalSpace
        }
    }
}
