/*
 * Each test starts ReaderActivity with the intent built by its own start method and reads state
 * from the screen, the shared ReaderViewModel, the database DAOs and the fragment manager. The
 * tests cover the three-page chapter c5-1 and the move to c5-2 with progress and history saved,
 * and a new intent switching the running reader to another comic. They also cover the
 * non-cancelable reward dialog on an expired token surviving recreation, sheets closing on
 * recreation, an unreadable next chapter being refused, and right-to-left paging in Japanese mode.
 * The database is cleared after each test.
 */
package com.melvalia.funnycomic.ui.reader

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.data.model.TokenInfoDto
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.token.TokenPrefs
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.shownDialogWithText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The reader: a chapter's decrypted image list becomes its pages, next chapter, saved progress, the reward gate. */
class ReaderActivityTest : AppTestBase() {
    /**
     * Returns the controller rather than the activity, for tests that later call newIntent or
     * recreate on it.
     */
    private fun start(comicId: String, chapterId: String): ActivityController<ReaderActivity> {
        val intent = intentStartedBy { ReaderActivity.start(it, comicId, chapterId, "title-$comicId", "") }
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
    }

    private fun open(comicId: String, chapterId: String): ReaderActivity = start(comicId, chapterId).get()

    /** The app's database outlives a test's app, so the progress and history written here go. */
    @After
    fun clearDatabase() = runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).clearAllTables() }

    private fun ReaderActivity.chapterTitle() = findViewById<TextView>(R.id.tvChapterTitle).text.toString()

    @Test
    fun readsTheChapterPagesGoesToTheNextChapterAndSavesProgress() {
        // the ad switch is on; the stand-in's free token keeps the reward dialog away
        waitUntil { AdManager.initSuccess && !TokenPrefs.isExpired() }
        check(AdManager.globalShow)

        val reader = open("c5", "c5-1")
        // A provider owned by the reader itself returns the activity's own view model, so pages is
        // the list the screen shows.
        val pages = ViewModelProvider(reader)[ReaderViewModel::class.java].pages
        waitUntil { reader.chapterTitle() == "第1话 招新" }
        // Pages are filtered by chapterId so that only those of the opened chapter are counted:
        // three, each with a /res/ image address, matching the 1/3 indicator.
        val first = pages.value!!.filter { it.chapterId == "c5-1" }
        check(first.size == 3 && first.all { it.imageUrl.contains("/res/") }) { first }
        check(reader.findViewById<TextView>(R.id.tvPageIndicator).text == "1/3")

        reader.findViewById<View>(R.id.btnNextChapter).performClick()
        waitUntil { reader.chapterTitle() == "第2话 观星" }
        val db = AppDatabase.getInstance(app)
        // Both the progress row and the latest history entry of c5 must move to c5-2 after the
        // switch.
        waitUntil {
            runBlocking { db.readingProgressDao().getProgress("c5")?.chapterId == "c5-2" && db.historyDao().getLatestByComic("c5")?.chapterId == "c5-2" }
        }
        // No reward dialog was added while the token was valid.
        check(reader.supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG) == null)
    }

    @Test
    fun aComicOpenedIntoTheRunningReaderIsTheOneItsDetailButtonShows() {
        val controller = start("c5", "c5-1")
        val reader = controller.get()
        waitUntil { reader.chapterTitle() == "第1话 招新" }
        // newIntent delivers a second comic to the same reader instance, which then loads c1's
        // first chapter.
        controller.newIntent(intentStartedBy { ReaderActivity.start(it, "c1", "c1-1", "title-c1", "") })
        waitUntil { reader.chapterTitle() == "第1话 启程" }
        reader.findViewById<View>(R.id.btnDetail).performClick()
        // The detail button must use the newly delivered comic id, not the one the reader was
        // built with.
        assertEquals("c1", shadowOf(reader).nextStartedActivity.getStringExtra(ComicDetailActivity.EXTRA_COMIC_ID))
        // Before any page is loaded, a seek lands on the first position instead of failing.
        assertEquals(0, ReaderViewModel(app).getAbsolutePosition(2))
    }

    @Test
    fun anExpiredTokenStopsReadingWithTheRewardDialog() {
        waitUntil { AdManager.initSuccess && !TokenPrefs.isExpired() }
        // Re-saves the token with its device id, token and source unchanged but with a first value
        // one millisecond in the past, which the test treats as an expired token.
        TokenPrefs.save(TokenInfoDto(System.currentTimeMillis() - 1, TokenPrefs.deviceId, TokenPrefs.token), TokenPrefs.source)
        val controller = start("c5", "c5-1")
        waitUntil { controller.get().supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG) != null }
        // A non-cancelable dialog cannot be dismissed by back or by a touch outside it.
        check(!(controller.get().supportFragmentManager.findFragmentByTag(TwoButtonDialog.TAG) as TwoButtonDialog).isCancelable)
        // A recreated reader (the screen turned) asks again with the whole dialog, not an empty one.
        controller.recreate()
        waitUntil { shownDialogWithText("看广告·畅读一天") != null }
        check(clickShownText(shownDialogWithText("看广告·畅读一天")!!, "去做任务"))
        // The target is matched by name suffix because the AdTaskActivity class is not referenced
        // here.
        check(shadowOf(controller.get()).nextStartedActivity.component!!.className.endsWith("AdTaskActivity"))
    }

    @Test
    fun aSheetOpenWhenTheReaderIsRecreatedClosesAndReadingGoesOn() {
        val controller = start("c5", "c5-1")
        waitUntil { controller.get().chapterTitle() == "第1话 招新" }
        // Opens a sheet with open and waits for its fragment by tag. It then recreates the reader
        // and waits for the chapter title to return with no fragment of that tag left.
        fun recreateUnder(tag: String, open: (ReaderActivity) -> Unit) {
            open(controller.get())
            waitUntil { controller.get().supportFragmentManager.findFragmentByTag(tag) != null }
            controller.recreate()
            waitUntil { controller.get().chapterTitle() == "第1话 招新" && controller.get().supportFragmentManager.findFragmentByTag(tag) == null }
        }
        // The sheet's landscape button is what recreates the reader under it. Paged, auto reading
        // turns pages on a timer rather than scrolling every frame.
        recreateUnder(ReaderSettingsBottomSheet.TAG) {
            it.findViewById<View>(R.id.btnSettings).performClick()
            waitUntil { shownDialogWithText("日漫模式") != null }
            check(clickShownText(shownDialogWithText("日漫模式")!!, "日漫模式"))
            shownDialogWithText("日漫模式")!!.findViewById<View>(R.id.btnOrientationLandscape).performClick()
        }
        // These two sheets are looked up by literal tag strings rather than a TAG constant.
        recreateUnder("ReaderProgressBottomSheet") { it.findViewById<View>(R.id.btnProgress).performClick() }
        recreateUnder("ReaderRouteBottomSheet") { it.findViewById<View>(R.id.btnSwitchSource).performClick() }
        recreateUnder(AutoReadSpeedBottomSheet.TAG) {
            it.findViewById<View>(R.id.btnProgress).performClick()
            waitUntil { shownDialogWithText("开启自动阅读") != null }
            // Auto reading is started from the progress sheet; its pill then opens
            // AutoReadSpeedBottomSheet, which is the sheet checked here.
            shownDialogWithText("开启自动阅读")!!.findViewById<View>(R.id.btnAutoRead).performClick()
            waitUntil { it.findViewById<View>(R.id.btnAutoReadPill).isShown }
            it.findViewById<View>(R.id.btnAutoReadPill).performClick()
        }
    }

    @Test
    fun anUnreadableNextChapterIsNotOpened() {
        // c3-3's next chapter, c3-4, cannot be read: a toast appears, the title stays, and no c3-4
        // page enters the list.
        val reader = open("c3", "c3-3")
        waitUntil { reader.chapterTitle() == "第3话 证词" }
        reader.findViewById<View>(R.id.btnNextChapter).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "该章节数据修复中" }
        check(reader.chapterTitle() == "第3话 证词")
        check(ViewModelProvider(reader)[ReaderViewModel::class.java].pages.value!!.none { it.chapterId == "c3-4" })
    }

    @Test
    fun japaneseModeLaysThePagesOutRightToLeft() {
        val reader = open("c5", "c5-1")
        waitUntil { reader.chapterTitle() == "第1话 招新" }
        reader.findViewById<View>(R.id.btnSettings).performClick()
        waitUntil { shownDialogWithText("日漫模式") != null }
        check(clickShownText(shownDialogWithText("日漫模式")!!, "日漫模式"))
        val pager = reader.findViewById<ViewPager2>(R.id.viewPager)
        // ViewPager2 holds its pages in a RecyclerView as its first child, and that RecyclerView
        // is scrolled directly here.
        val pages = pager.getChildAt(0) as RecyclerView
        waitUntil { pages.layoutManager!!.findViewByPosition(0) != null }
        // dragged half a page to the right, the second page comes in from the left
        pages.scrollBy(-pager.width / 2, 0)
        // Right-to-left layout means the second page's right edge meets the first page's left
        // edge.
        check(pages.layoutManager!!.findViewByPosition(1)!!.right == pages.layoutManager!!.findViewByPosition(0)!!.left)
    }
}
