package com.melvalia.funnycomic.ui.reader.widget

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoReadSpeedSliderViewTest {

    /** A touch picks the nearest of the 5 stops and reports it; setSelectedIndex moves the thumb without calling back. */
    @Test
    fun touchSelectsNearestStopAndSetSelectedIndexIsSilent() {
        val context = RuntimeEnvironment.getApplication()
        val slider = AutoReadSpeedSliderView(context).apply { layout(0, 0, 400, 40) }
        val inset = 10 * context.resources.displayMetrics.density   // the track is inset by the thumb radius
        val stop = (400 - 2 * inset) / 4
        val reported = mutableListOf<Int>()
        slider.setOnSpeedChanged { reported += it }
        fun touch(x: Float) {
            val t = SystemClock.uptimeMillis()
            slider.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0))
            slider.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 20f, 0))
        }

        touch(inset + stop * 1.3f)
        touch(inset + stop * 0.8f)   // still nearest to stop 1: no new report
        touch(1000f)                 // past the end: the last stop
        slider.setSelectedIndex(2)
        touch(inset + stop * 2.2f)   // stop 2 is already selected
        assertEquals(listOf(1, 4), reported)
    }
}
