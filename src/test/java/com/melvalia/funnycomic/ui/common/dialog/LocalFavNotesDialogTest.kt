/*
 * Shows the notes dialog through its static show on a themed bare activity. It then waits in turn
 * for the fragment to appear under TAG and for its dialog to be showing, clicks confirm, and waits
 * for the fragment to be removed.
 */
package com.melvalia.funnycomic.ui.common.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import org.junit.Test
import org.robolectric.Robolectric

/** The local-favorites notes dialog shows and closes on its confirm button. */
class LocalFavNotesDialogTest : AppTestBase() {
    @Test
    fun showsAndCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the dialog is built with the app theme.
        controller.get().setTheme(R.style.Theme_FunnyComic)
        val activity = controller.setup().get()
        LocalFavNotesDialog.show(activity.supportFragmentManager)
        waitUntil { activity.supportFragmentManager.findFragmentByTag(LocalFavNotesDialog.TAG) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(LocalFavNotesDialog.TAG) as LocalFavNotesDialog
        waitUntil { dialog.dialog?.isShowing == true }
        dialog.dialog!!.findViewById<TextView>(R.id.btn_confirm).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(LocalFavNotesDialog.TAG) == null }
    }
}
