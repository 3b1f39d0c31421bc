/*
 * Types feedback into FeedbackActivity, submits it and checks that the server fixture received a
 * new feedback request carrying that text.
 */
package com.melvalia.funnycomic.ui.profile

import android.widget.EditText
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Test
import org.robolectric.Robolectric

/** Feedback sends what the user wrote to the stand-in. */
class FeedbackActivityTest : AppTestBase() {
    @Test
    fun submitsFeedback() {
        val intent = intentStartedBy { FeedbackActivity.start(it) }
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // Counting first means requests left over from earlier tests cannot satisfy the wait
        // below.
        val before = server.received("feedback").size
        activity.findViewById<EditText>(R.id.et_content).setText("阅读器希望支持横屏")
        activity.findViewById<TextView>(R.id.btn_submit).performClick()
        waitUntil { server.received("feedback").size > before }
        // The latest feedback received must contain the typed text.
        check(server.received("feedback").last().toString().contains("阅读器希望支持横屏"))
    }
}
