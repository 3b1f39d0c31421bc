package com.melvalia.funnycomic.widget

import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup.MarginLayoutParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowLayoutTest {

    /** Children go left to right and wrap when the next would pass the width; rows are as tall as their tallest child. */
    @Test
    fun wrapsChildrenIntoRows() {
        val context = RuntimeEnvironment.getApplication()
        val gap = (8 * context.resources.displayMetrics.density).toInt()
        val flow = FlowLayout(context)
        val sizes = listOf(40 to 20, 40 to 50, 40 to 30, 40 to 20)
        val children = sizes.map { (w, h) -> View(context).also { flow.addView(it, MarginLayoutParams(w, h)) } }
        children[1].visibility = View.GONE  // takes no space, no gap
        val width = 40 * 2 + gap + 10   // room for two children a row, not three

        flow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, flow.measuredWidth, flow.measuredHeight)

        assertEquals(listOf(0, 40 + gap, 0), listOf(children[0], children[2], children[3]).map { it.left })
        assertEquals(listOf(0, 0, 30 + gap), listOf(children[0], children[2], children[3]).map { it.top })
        assertEquals(30 + gap + 20, flow.measuredHeight)
    }
}
