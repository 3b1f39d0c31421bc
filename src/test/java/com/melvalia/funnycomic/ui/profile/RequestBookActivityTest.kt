/*
 * Starts RequestBookActivity from a plain host activity and submits with only a title, expecting
 * the missing-author toast and no request. It then fills in the author and platform and checks
 * that the server fixture received a request with the title and author and that the activity
 * closed.
 */
package com.melvalia.funnycomic.ui.profile

import android.widget.EditText
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Request book: the title and author are required; the request reaches the stand-in. */
class RequestBookActivityTest : AppTestBase() {
    @Test
    fun sendsTheRequest() {
        // A bare Activity is enough for start to launch from; its shadow yields the intent used to
        // build the real screen.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        RequestBookActivity.start(host)
        val activity = Robolectric.buildActivity(RequestBookActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val before = server.received("bookRequest").size
        val submit = activity.findViewById<TextView>(R.id.btn_submit)
        activity.findViewById<EditText>(R.id.et_title).setText("海边的灯塔")
        submit.performClick()
        // The refusal is local and immediate: the toast is checked right away and the request
        // count is unchanged.
        check(ShadowToast.getTextOfLatestToast() == "请填写作者名称" && server.received("bookRequest").size == before)

        activity.findViewById<EditText>(R.id.et_author).setText("林深")
        activity.findViewById<EditText>(R.id.et_platform).setText("某漫画站")
        submit.performClick()
        waitUntil { server.received("bookRequest").size > before && activity.isFinishing }
        val sent = server.received("bookRequest").last().toString()
        check(sent.contains("海边的灯塔") && sent.contains("林深")) { sent }
    }
}
