/*
 * Starts the picker with one preselected list, bl1, and a cap of one. It then follows the confirm
 * button's count as a pick is refused, the preselection is unticked and a new pick is added across
 * the created and collected tabs. Confirming finishes the activity with RESULT_OK, and the picks
 * are parsed back from the result extra as BookListJson objects.
 */
package com.melvalia.funnycomic.ui.booklist

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The booklist picker keeps the preselection, honours the cap and returns the picks as result_json. */
class BookListPickerActivityTest : AppTestBase() {
    @Test
    fun picksWithinTheCapAndReturnsJson() {
        // Saves u2 as the current user before the picker starts.
        UserSession.save(app, "u2", "北川读者", "", "reader@example.com")
        val preselected = Gson().toJson(listOf(BookListPickerActivity.BookListJson("bl1", "入坑必看", "")))
        val intent = BookListPickerActivity.startForResult(app, preselected, maxCount = 1)
        val activity = Robolectric.buildActivity(BookListPickerActivity::class.java, intent).setup().get()
        val confirm = activity.findViewById<TextView>(R.id.btnConfirm)
        val root = activity.window.decorView
        waitUntil { activity.showsText("治愈系恋爱") }
        // Before any tap, the count already shows 1 from the preselection.
        check(confirm.text.toString() == "确定(1)")

        check(clickShownText(root, "治愈系恋爱")) // refused: the cap is 1
        check(confirm.text.toString() == "确定(1)")
        activity.findViewById<View>(R.id.tabCollected).performClick()
        waitUntil { activity.showsText("入坑必看") }
        check(clickShownText(root, "入坑必看")) // the preselected one, now unticked
        // With nothing picked, the label drops its count.
        check(confirm.text.toString() == "确定")
        activity.findViewById<View>(R.id.tabCreated).performClick()
        check(clickShownText(root, "治愈系恋爱"))
        check(confirm.text.toString() == "确定(1)")

        confirm.performClick()
        val result = shadowOf(activity)
        check(result.resultCode == Activity.RESULT_OK && activity.isFinishing)
        val picked = Gson().fromJson(result.resultIntent.getStringExtra(BookListPickerActivity.EXTRA_RESULT_JSON), Array<BookListPickerActivity.BookListJson>::class.java)
        // Only bl2 remains, because bl1 was unticked. If the check fails, the lambda adds the
        // picked items to the error message.
        check(picked.map { it.id } == listOf("bl2")) { picked.toList() }
    }
}
