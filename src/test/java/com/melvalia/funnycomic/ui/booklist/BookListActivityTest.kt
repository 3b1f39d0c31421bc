/*
 * Signs in as u2, creates a booklist through the repository, opens the booklist screen and deletes
 * that list through manage mode. The expected count is read from u2's first page on the server
 * after the list is created, so the test holds however many lists u2 already had.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.Intent
import android.view.View
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.showsText
import kotlinx.coroutines.runBlocking
import com.melvalia.funnycomic.ui.signIn
import com.melvalia.funnycomic.ui.signOutOfRequests
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric

/** My booklists: lists what the user created; manage mode deletes the selected ones on the server. */
class BookListActivityTest : AppTestBase() {
    /**
     * Removes the sign-in from requests so later tests run signed out.
     */
    @After
    fun signOut() = signOutOfRequests()

    @Test
    fun listsMineAndDeletesSelected() {
        signIn(app, "u2", "北川读者", "reader@example.com")
        val repo = BookListRepository()
        runBlocking { repo.create("待删书单", "", listOf(Comic("c5", "放学后的社团", "")), true) }
        val mine = runBlocking { repo.listBySelfCreate("u2", 1).first }.size
        val activity = Robolectric.buildActivity(BookListActivity::class.java, Intent(app, BookListActivity::class.java)).setup().get()
        // The newest is listed first.
        waitUntil { activity.showsText("共创建 $mine 个书单") && activity.showsText("待删书单") }

        // The first manage tap enters manage mode, the tap on the title selects it, and the second
        // manage tap deletes the selection.
        activity.findViewById<View>(R.id.btnManage).performClick()
        check(clickShownText(activity.window.decorView, "待删书单"))
        activity.findViewById<View>(R.id.btnManage).performClick()
        waitUntil { activity.showsText("共创建 ${mine - 1} 个书单") && !activity.showsText("待删书单") }
        // Checks the server too, not just the screen: the title is gone from u2's first page.
        check(runBlocking { repo.listBySelfCreate("u2", 1).first }.none { it.title == "待删书单" })
    }
}
