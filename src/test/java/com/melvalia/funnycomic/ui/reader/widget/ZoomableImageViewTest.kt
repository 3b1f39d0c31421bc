/*
 * Drives ZoomableImageView under Robolectric and reads back its image matrix to check the fitted
 * placement, double-tap zoom, resetZoom and the zoomEnabled switch. Each test builds a fresh view
 * with page(), feeds it synthesized touches through doubleTap, and compares the nine matrix values
 * within 0.01.
 */
package com.melvalia.funnycomic.ui.reader.widget

import android.app.Application
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoomableImageViewTest {

    private fun page() = ZoomableImageView(RuntimeEnvironment.getApplication()).apply {
        // The fit comes from these sizes: min(400/200, 400/100) = 2, so the image is 400x200, and
        // (400 - 200) / 2 = 100 centres it vertically.
        setImageDrawable(GradientDrawable().apply { setSize(200, 100) })
        layout(0, 0, 400, 400)
    }

    private fun ZoomableImageView.values() = FloatArray(9).also { imageMatrix.getValues(it) }

    private fun ZoomableImageView.doubleTap(x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Two down/up pairs 100 ms apart at one point. Every event takes the first down's time as
        // its down time.
        listOf(0L to MotionEvent.ACTION_DOWN, 20L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 120L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) -> onTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0)) }
    }

    /** The fit is FIT_CENTER (200x100 in 400x400: scale 2, centred down by 100); a double tap zooms and resetZoom gives the fit back. */
    @Test
    fun doubleTapZoomsAndResetZoomRestoresTheFit() {
        val view = page()
        val fit = floatArrayOf(2f, 0f, 0f, 0f, 2f, 100f, 0f, 0f, 1f)
        assertArrayEquals(fit, view.values(), 0.01f)

        view.doubleTap(200f, 200f)
        // Zoomed to 4, twice the fit, the image is 800 wide and 400 tall.
        assertEquals(4f, view.values()[Matrix.MSCALE_X], 0.01f)
        assertEquals(0f, view.values()[Matrix.MTRANS_Y], 0.01f)  // 400 tall now: clamped so no gap shows at the top

        view.resetZoom()
        assertArrayEquals(fit, view.values(), 0.01f)
    }

    @Test
    fun zoomDisabledIgnoresDoubleTapAndDropsZoom() {
        val view = page()
        view.doubleTap(200f, 200f)
        // Turning zoom off acts at once: the scale falls back from 4 to the fit's 2 with no
        // further touch.
        view.zoomEnabled = false
        assertEquals(2f, view.values()[Matrix.MSCALE_X], 0.01f)
        // With zoom off, a double tap leaves the scale at the fit.
        view.doubleTap(200f, 200f)
        assertEquals(2f, view.values()[Matrix.MSCALE_X], 0.01f)
    }
}
