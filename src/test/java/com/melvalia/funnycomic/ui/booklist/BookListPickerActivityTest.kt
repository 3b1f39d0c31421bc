package com.melvalia.funnycomic.ui.booklist

import android.app.Activity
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
    fun picksUpToTheCapAndReturnsJson() {
        UserSession.save(app, "u1", "演示用户", "", "demo@example.com")
        val preselected = Gson().toJson(listOf(BookListPickerActivity.BookListJson("bl2", "治愈系恋爱", "")))
        val intent = BookListPickerActivity.startForResult(app, preselected, maxCount = 2)
        val activity = Robolectric.buildActivity(BookListPickerActivity::class.java, intent).setup().get()
        val confirm = activity.findViewById<TextView>(R.id.btnConfirm)
        waitUntil { activity.showsText("入坑必看") && activity.showsText("私藏") }
        check(confirm.text.toString() == "确定(1)")

        check(clickShownText(activity.window.decorView, "入坑必看"))
        check(confirm.text.toString() == "确定(2)")
        check(clickShownText(activity.window.decorView, "私藏")) // refused: over the cap
        check(confirm.text.toString() == "确定(2)")

        confirm.performClick()
        val result = shadowOf(activity)
        check(result.resultCode == Activity.RESULT_OK && activity.isFinishing)
        val picked = Gson().fromJson(result.resultIntent.getStringExtra(BookListPickerActivity.EXTRA_RESULT_JSON), Array<BookListPickerActivity.BookListJson>::class.java)
        check(picked.map { it.id }.toSet() == setOf("bl2", "bl1")) { picked.toList() }
    }
}
