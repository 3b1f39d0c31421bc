/*
 * Drives the comic picker's search path: it builds the intent with startForResult, switches to the
 * search tab, and types a query. It then fires the IME search action on the field and waits until
 * a matching title is shown.
 */
package com.melvalia.funnycomic.ui.booklist

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ui.waitForTexts
import org.junit.Test
import org.robolectric.Robolectric

/** The comic picker's search tab lists the comics the stand-in finds. */
class ComicPickerActivityTest : AppTestBase() {
    @Test
    fun searchesComics() {
        val intent = ComicPickerActivity.startForResult(app, null, 50)
        val activity = Robolectric.buildActivity(ComicPickerActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.tabSearch).performClick()
        val et = activity.findViewById<EditText>(R.id.etSearch)
        et.setText("星海")
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForTexts(activity, "星海旅人")
    }
}
