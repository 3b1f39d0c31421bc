/*
 * Opens the booklist detail screen with the intent its start helper fires from a throwaway host
 * activity. The collect test creates a list as u1, switches to u2, and checks each step on three
 * things: the button label, the local collect table and u2's collected list on the server. The
 * other tests check that collecting while signed out opens login, and that a report sent from the
 * share menu reaches the server.
 */
package com.melvalia.funnycomic.ui.booklist

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.login.LoginActivity
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.shownDialogWithText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.melvalia.funnycomic.ui.signIn
import com.melvalia.funnycomic.ui.signOutOfRequests
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A booklist's detail: its comics, collect/uncollect (Room + server) and report. */
class BookListDetailActivityTest : AppTestBase() {
    @After
    fun signOut() = signOutOfRequests()

    private val repo = BookListRepository()
    private val dao get() = AppDatabase.getInstance(app).bookListCollectDao()

    private fun open(item: BookListItem): BookListDetailActivity {
        // start() needs an activity to launch from. The host's next started intent carries the
        // item to the detail screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BookListDetailActivity.start(host, item)
        return Robolectric.buildActivity(BookListDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Only the first page of u2's collected lists is searched.
     */
    private fun collectedByU2(id: String) = runBlocking { repo.listBySelfCollect("u2", 1).first }.any { it.id == id }

    @Test
    fun collectThenUncollect() {
        // Clears Room off the main thread, so no collect row left from an earlier test makes the
        // button start as collected.
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).clearAllTables() }
        signIn(app, "u1", "演示用户", "demo@example.com")
        runBlocking { repo.create("收藏测试书单", "", listOf(Comic("c4", "龙骨少年", "")), true) }
        val item = runBlocking { repo.listBySelfCreate("u1", 1).first }.first { it.title == "收藏测试书单" }
        // The list is created as u1 and viewed as u2, so the viewer is not its owner.
        signIn(app, "u2", "北川读者", "reader@example.com")

        // Opened as a non-owner, the case where the collect button applies.
        val activity = open(item.copy(isOwner = false))
        waitUntil { activity.showsText("龙骨少年") }
        val button = activity.findViewById<TextView>(R.id.btnCollect)
        check(button.text.toString() == "收藏")
        button.performClick()
        // Both the label and the local collect flag must change before the server is checked.
        waitUntil { button.text.toString() == "已收藏" && runBlocking { dao.getIsCollected(item.id) } }
        check(collectedByU2(item.id))

        // Uncollecting asks first.
        button.performClick()
        waitUntil { shownDialogWithText("再想想") != null }
        // The confirm dialog is found by one of its texts, and its positive button confirms the
        // removal.
        shownDialogWithText("再想想")!!.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { button.text.toString() == "收藏" && !runBlocking { dao.getIsCollected(item.id) } }
        check(!collectedByU2(item.id))
    }

    @Test
    fun collectWhenSignedOutOpensLogin() {
        // No sign-in happens in this test, so a collect tap opens the login screen instead of
        // changing state.
        val activity = open(BookListItem("bl1", "", "入坑必看", "", "", "演示用户", false, "12", 3, emptyList()))
        activity.findViewById<View>(R.id.btnCollect).performClick()
        check(shadowOf(activity).nextStartedActivity.component?.className == LoginActivity::class.java.name)
    }

    @Test
    fun reportReachesServer() {
        signIn(app, "u2", "北川读者", "reader@example.com")
        val activity = open(BookListItem("bl1", "", "入坑必看", "", "", "演示用户", false, "12", 3, emptyList()))
        // Counts earlier report requests, so only a new one satisfies the wait.
        val before = server.received("bookListReport").size
        activity.findViewById<View>(R.id.btnShare).performClick()
        waitUntil { shownDialogWithText("举报书单") != null }
        check(clickShownText(shownDialogWithText("举报书单")!!, "举报书单"))
        waitUntil { shownDialogWithText("提交") != null }
        check(clickShownText(shownDialogWithText("提交")!!, "提交"))
        waitUntil { server.received("bookListReport").size > before }
        // The latest report request must name the reported list, bl1.
        check(server.received("bookListReport").last().toString().contains("bl1"))
    }
}
