/*
 * Fills the audio request form step by step and counts the bookRequest calls the test server has
 * received. Submitting without a title, and then without a CV, shows the matching toast and sends
 * nothing. With both filled, the form sends exactly one request and finishes. The sent request
 * must hold the title, the CV and the content with the audio- prefix.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.View
import android.widget.EditText
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The audio request form: the stand-in receives the request with its content marked "audio-". */
class AudioDramaRequestActivityTest : AppTestBase() {

    @Test
    fun sendsTheRequestMarkedAsAudio() {
        val form = Robolectric.buildActivity(AudioDramaRequestActivity::class.java, intentStartedBy { AudioDramaRequestActivity.start(it) })
            .setup().get()
        // Requests are counted from this baseline, so requests received before this test do not
        // affect the asserts.
        val before = server.received("bookRequest").size

        // Title and CV are required: nothing is sent without them.
        form.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("请填写广播剧名称", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.et_title).setText("月下电台")
        form.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("请填写CV或演播名称", ShadowToast.getTextOfLatestToast())
        // The count is unchanged after both refused submits, so neither refused submit sent a
        // request.
        assertEquals(before, server.received("bookRequest").size)

        form.findViewById<EditText>(R.id.et_author).setText("青柠")
        form.findViewById<EditText>(R.id.et_content).setText("想听完整版")
        form.findViewById<View>(R.id.btn_submit).performClick()
        // The count is read only once the form is finishing, after the successful submit.
        waitUntil { form.isFinishing }
        assertEquals(before + 1, server.received("bookRequest").size)
        val sent = server.received("bookRequest").last().toString()
        assertTrue(sent, sent.contains("月下电台") && sent.contains("青柠") && sent.contains("audio-想听完整版"))
    }
}
