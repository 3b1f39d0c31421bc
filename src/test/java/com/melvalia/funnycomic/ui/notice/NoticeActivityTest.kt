/*
 * Opens NoticeActivity and waits for its list to load. It then checks the unread markers, and
 * checks that opening a text message starts MessageDetailActivity and clears only that message's
 * marker. It also checks that the detail shows the message's title and body, and that a link
 * message starts an ACTION_VIEW on the server's download page.
 */
package com.melvalia.funnycomic.ui.notice

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** My messages: the cloud message page, the unread dot, a text message's detail and a link message. */
class NoticeActivityTest : AppTestBase() {
    @Test
    fun showsMessagesMarksReadAndOpensThem() {
        val activity = Robolectric.buildActivity(NoticeActivity::class.java, Intent(app, NoticeActivity::class.java)).setup().get()
        waitUntil { activity.showsText("版本 1.0.6 更新说明") && activity.showsText("帮助中心") && activity.showsText("欢迎使用") }
        val rv = activity.findViewById<RecyclerView>(R.id.rv_notices)
        // Looks only at the RecyclerView's attached children and picks the first row whose visible
        // texts contain the title; first throws if no such row is on screen.
        fun unreadDot(title: String) = (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { visibleTexts(it).contains(title) }.findViewById<View>(R.id.v_unread).visibility == View.VISIBLE
        check(unreadDot("欢迎使用") && unreadDot("帮助中心"))

        check(clickShownText(rv, "欢迎使用"))
        val detailIntent = shadowOf(activity).nextStartedActivity
        check(detailIntent.component?.className == MessageDetailActivity::class.java.name)
        waitUntil { !unreadDot("欢迎使用") }
        check(unreadDot("帮助中心"))
        // The detail is built from the very intent the list started, so its extras are exactly
        // what the list sent.
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, detailIntent).setup().get()
        check(detail.showsText("欢迎使用") && detail.showsText("书架、书单、圈子都在底部导航栏。"))

        // A link message opens its address in the browser.
        check(clickShownText(rv, "帮助中心"))
        val view = shadowOf(activity).nextStartedActivity
        check(view.action == Intent.ACTION_VIEW && view.dataString == server.baseUrl() + "/res/download.html") { view }
    }
}
