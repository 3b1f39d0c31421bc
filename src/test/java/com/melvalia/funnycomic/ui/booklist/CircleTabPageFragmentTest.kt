/*
 * Robolectric tests of the circle feed page. Each test hosts a CircleTabPageFragment for one tab
 * number inside a bare themed AppCompatActivity and waits for its rows to render. It then clicks
 * views found inside those rows and checks both the screen and what CircleRepository reads back
 * for the same tab number. Tests that sign in depend on the @After hook, which runs
 * signOutOfRequests after every test.
 */
package com.melvalia.funnycomic.ui.booklist

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.LikePrefs
import com.melvalia.funnycomic.data.repository.CircleRepository
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.shownDialogWithText
import com.melvalia.funnycomic.ui.visibleTexts
import kotlinx.coroutines.runBlocking
import com.melvalia.funnycomic.ui.signIn
import com.melvalia.funnycomic.ui.signOutOfRequests
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric

/** A circle feed page (吐槽, 我的发布): like, report and delete one's own post. */
class CircleTabPageFragmentTest : AppTestBase() {
    @After
    fun signOut() = signOutOfRequests()


    /**
     * setTheme comes before setup() so the activity, and the fragment that commitNow adds to it,
     * use the app theme. commitNow means the fragment has been added by the time this returns.
     */
    private fun openTab(tab: Int): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_FunnyComic)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CircleTabPageFragment.newInstance(tab)).commitNow()
        return activity
    }

    /** The list row showing [content]. */
    private fun row(activity: AppCompatActivity, content: String): View {
        val rv = activity.findViewById<RecyclerView>(R.id.rvList)
        // Only rows currently attached as RecyclerView children are searched. A post scrolled off
        // screen is not found, and first then throws NoSuchElementException.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> visibleTexts(r).any { it.contains(content) } }
    }

    /**
     * Reads page 1 of the tab straight from the repository, bypassing the UI, and takes the post
     * list from the first element of the returned pair. It gives null when no post has exactly
     * this content, which the delete test uses to show removal.
     */
    private fun serverPost(tab: Int, content: String) =
        runBlocking { CircleRepository().list(tab, 1).first }.firstOrNull { it.content == content }

    @Test
    fun likeIsShownAndSentToServer() {
        signIn(app, "u2", "北川读者", "reader@example.com")
        val post = "更新太慢了，等得花都谢了。"
        // The like count is read before the click so the checks are relative. Exactly before + 1
        // is then expected both in the row and from the repository.
        val before = serverPost(1, post)!!.likeCount
        val activity = openTab(1)
        waitUntil { activity.showsText(post) }
        row(activity, post).findViewById<View>(R.id.llLike).performClick()
        // LikePrefs records the like for user u2 and post m4. Waiting on that record gives the
        // like time to finish before the counts are compared.
        waitUntil { LikePrefs.isApiLiked(app, "u2", "m4") }
        check(visibleTexts(row(activity, post)).contains("${before + 1}"))
        check(serverPost(1, post)!!.likeCount == before + 1)
    }

    @Test
    fun anOrderChosenWhileThePageLoadsIsTheOneShown() {
        // Both orders are fetched first and must start with different posts. Otherwise the final
        // check would pass whichever order was shown.
        val hot = runBlocking { CircleRepository().list(2, 1, "hot").first }.map { it.content }
        val new = runBlocking { CircleRepository().list(2, 1, "new").first }.map { it.content }
        check(hot.first() != new.first())
        val activity = openTab(2)
        // the first page, in hot order, is still on its way
        activity.supportFragmentManager.fragments.filterIsInstance<CircleTabPageFragment>().single().setOrder("new")
        val rv = activity.findViewById<RecyclerView>(R.id.rvList)
        waitUntil { rv.childCount > 0 }
        check(visibleTexts(rv.getChildAt(0)).contains(new.first())) { visibleTexts(rv.getChildAt(0)) }
    }

    @Test
    fun reportSendsThePostToServer() {
        signIn(app, "u2", "北川读者", "reader@example.com")
        val activity = openTab(1)
        waitUntil { activity.showsText("更新太慢了") }
        // The number of report requests is taken before the click, so the wait below detects one
        // new request rather than any request.
        val before = server.received("commentReport").size
        row(activity, "更新太慢了").findViewById<View>(R.id.ivPostMore).performClick()
        waitUntil { shownDialogWithText("举报") != null }
        check(shownDialogWithText("举报")!!.findViewById<View>(R.id.tv_delete).visibility != View.VISIBLE) // not the author
        check(clickShownText(shownDialogWithText("举报")!!, "举报"))
        waitUntil { shownDialogWithText("提交") != null }
        check(clickShownText(shownDialogWithText("提交")!!, "提交"))
        waitUntil { server.received("commentReport").size > before }
        // The last report body must name m4, the same post id the like test checks.
        check(server.received("commentReport").last().toString().contains("m4"))
    }

    @Test
    fun authorDeletesOwnPostFromMyPosts() {
        signIn(app, "u1", "演示用户", "demo@example.com")
        val content = "这条反馈稍后删除"
        // The post is created through the repository while u1 is signed in, so tab 4 lists it and
        // its menu offers deletion.
        check(runBlocking { CircleRepository().createPost("反馈", content, null, null) })
        val activity = openTab(4)
        waitUntil { activity.showsText(content) }
        row(activity, content).findViewById<View>(R.id.ivPostMore).performClick()
        waitUntil { shownDialogWithText("删除") != null }
        check(clickShownText(shownDialogWithText("删除")!!, "删除"))
        waitUntil { !activity.showsText(content) }
        // After the delete, the post must be absent from both tab 4 and tab 2 as read from the
        // repository.
        check(serverPost(4, content) == null && serverPost(2, content) == null)
    }
}
