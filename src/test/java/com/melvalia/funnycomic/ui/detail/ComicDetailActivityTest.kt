/*
 * Robolectric tests of the comic detail screen, opened through ComicDetailActivity.start. They
 * check the detail and chapters shown, which activity and chapter a click starts, and the toast
 * for a chapter under repair. They also cover the collect button with and without a sign-in, its
 * fallback to local favorites, and the taken-down and better-source states. The @After hook signs
 * out and empties both favorite tables.
 */
package com.melvalia.funnycomic.ui.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.DataSyncPullRequest
import com.melvalia.funnycomic.data.sync.SyncManager
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.ui.discussion.ComicDiscussionActivity
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.reader.ReaderActivity
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.signIn
import com.melvalia.funnycomic.ui.signOutOfRequests
import com.melvalia.funnycomic.ui.visibleTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The comic detail page: decrypted detail and chapters from the stand-in, reading, collecting and the special states. */
class ComicDetailActivityTest : AppTestBase() {
    private val db get() = AppDatabase.getInstance(app)

    /**
     * The intent is exactly what start builds for the id, captured through intentStartedBy.
     */
    private fun open(comicId: String) = Robolectric.buildActivity(
        ComicDetailActivity::class.java, intentStartedBy { ComicDetailActivity.start(it, comicId) }).setup().get()

    @After
    fun clearFavorites() = runBlocking {
        signOutOfRequests()
        db.favoriteDao().deleteAll()
        db.localFavoriteDao().deleteAll()
    }

    @Test
    fun showsDetailAndChaptersThenStartsReadingAndOpensTheDiscussion() {
        val activity = open("c1")
        waitUntil { activity.showsText("第1话 启程") && activity.showsText("作者：林深") }
        check(activity.showsText("少年驾驶旧飞船穿越星海") && activity.showsText("第3话 灯塔"))

        activity.findViewById<View>(R.id.btn_continue).performClick()
        val reader = shadowOf(activity).nextStartedActivity
        check(reader.component?.className == ReaderActivity::class.java.name)
        // The continue button must open the reader at c1-1, the first chapter of c1.
        check(reader.getStringExtra("extra_chapter_id") == "c1-1")

        activity.findViewById<View>(R.id.lyDiscussionEntry).performClick()
        check(shadowOf(activity).nextStartedActivity.component?.className == ComicDiscussionActivity::class.java.name)
    }

    @Test
    fun anUnreadableChapterOnlyShowsTheRepairToast() {
        val activity = open("c3")
        waitUntil { activity.showsText("第4话 真相（修复中）") }
        val chapters = activity.findViewById<RecyclerView>(R.id.rv_chapters)
        // Row 3, the chapter marked as under repair, may be off screen, so it is scrolled into
        // view and its holder awaited before the click.
        chapters.scrollToPosition(3)
        waitUntil { chapters.findViewHolderForAdapterPosition(3) != null }
        chapters.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        check(ShadowToast.getTextOfLatestToast() == "该章节数据修复中")
        // That click must start no activity at all, only show the toast.
        check(shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun collectingStoresACloudFavoriteAndGoesLocalPastTheCapOf100() {
        val first = open("c1")
        waitUntil { first.showsText("第1话 启程") }
        first.findViewById<View>(R.id.btn_collect_header).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        // Signed out, the first collect must still store a cloud favorite row that is not flagged
        // deleted.
        check(runBlocking { db.favoriteDao().findByComicId("c1") }?.isDeleted == false)

        runBlocking {
            // 100 synced favorites are seeded to reach the cap. The next collect, for c2, must
            // then go to local favorites, show a dialog, and leave c2 out of the cloud table.
            db.favoriteDao().upsertAll((1..100).map {
                FavoriteEntity(id = "f$it", comicId = "x$it", comicTitle = "x$it", coverUrl = "", addedAt = 1, updateTime = 1,
                    isSynced = true, serverId = "s$it")
            })
        }
        val second = open("c2")
        waitUntil { second.showsText("第1话 春") }
        second.findViewById<View>(R.id.btn_collect_header).performClick()
        // The dialog is matched by the text shown in its decor view while it is showing.
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && "收藏已保存到本地" in visibleTexts(it.window!!.decorView) } == true }
        check(runBlocking { db.localFavoriteDao().isLocalFavorite("c2") && db.favoriteDao().findByComicId("c2") == null })
    }

    @Test
    fun collectingSignedInReachesTheCloudListAndReadsCollected() {
        signIn(app, "u2", "北川读者", "reader@example.com")
        val activity = open("c1")
        waitUntil { activity.showsText("第1话 启程") }
        activity.findViewById<View>(R.id.btn_collect_header).performClick()
        // Signed in, the header label changing to the collected text marks the collect as done
        // before the cloud is queried.
        waitUntil { activity.findViewById<TextView>(R.id.tv_collect_label).text == "已收藏" }
        // The cloud list is read directly through the user API's syncPull for u2 and the favorite
        // type, with 0 as the last argument. A returned record's content JSON must hold comic c1.
        val cloud = runBlocking { NetworkClient.userApi.syncPull(DataSyncPullRequest("u2", SyncManager.TYPE_FAVORITE, 0)) }.data!!
        check(cloud.any { "\"comicId\":\"c1\"" in it.content })
    }

    @Test
    fun takenDownComicAndBetterSourceCard() {
        val takenDown = open("c7")
        waitUntil { takenDown.findViewById<View>(R.id.layout_taken_down).isShown }
        // A taken-down comic shows its own layout and hides the scroll view that holds the detail.
        check(!takenDown.findViewById<View>(R.id.nested_scroll_view).isShown)

        val old = open("c6")
        val card = old.findViewById<View>(R.id.ll_better_source_tip)
        waitUntil { card.isShown }
        card.performClick()
        // The better-source card on c6 must start the detail of c3, read from the EXTRA_COMIC_ID
        // extra.
        check(shadowOf(old).nextStartedActivity.getStringExtra(ComicDetailActivity.EXTRA_COMIC_ID) == "c3")
    }
}
