/*
 * Robolectric tests of the bookshelf tab inside MainActivity. Each test starts from emptied
 * database tables, seeds what it needs through repositories or DAOs, then calls openBookshelf,
 * which sets up the activity, clicks the bottom tab and waits for the fragment's view. Views are
 * looked up under that fragment root because other tabs reuse the ids, and dialogs are found
 * through ShadowDialog. Results are checked both on screen and in the database, where deletions
 * leave rows flagged as deleted.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.FavoriteRepository
import com.melvalia.funnycomic.data.repository.HistoryRepository
import com.melvalia.funnycomic.data.sync.SyncManager
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import com.melvalia.funnycomic.ui.login.LoginActivity
import com.melvalia.funnycomic.ui.reader.ReaderActivity
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.shownDialogWithText
import com.melvalia.funnycomic.ui.shownViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The bookshelf tab: its four pages, edit mode, update badges and the booklist login gate. */
class BookshelfFragmentTest : AppTestBase() {
    private val db get() = AppDatabase.getInstance(app)

    // The database instance outlives a test in the same sandbox, so each test starts from empty tables.
    @Before
    fun clearTables() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    /**
     * This is lateinit and is only assigned in openBookshelf, so main can be used only after that
     * call. The controller is kept so tests can call recreate on it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val main: MainActivity get() = controller.get()

    /** Opens the bookshelf tab; returns its view, where its ids are looked up (other tabs' layouts reuse them). */
    private fun openBookshelf(): View {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.findViewById<View>(R.id.tab_bookshelf).performClick()
        // The fragment exists only once the tab click has taken effect, hence the wait before its
        // view is used.
        waitUntil { bookshelf().view?.isShown == true }
        return bookshelf().requireView()
    }

    /**
     * single throws unless exactly one BookshelfFragment is attached to the activity's fragment
     * manager.
     */
    private fun bookshelf() = main.supportFragmentManager.fragments.filterIsInstance<BookshelfFragment>().single()

    @Test
    fun editModeSelectsAllAndUnfavorites() {
        runBlocking {
            // Two cloud favorites are seeded, so select-all below selects exactly two.
            FavoriteRepository(db.favoriteDao()).addFavorite("c1", "星海旅人", "/res/cover/c1.png", 3)
            FavoriteRepository(db.favoriteDao()).addFavorite("c2", "樱花坡道", "/res/cover/c2.png", 3)
        }
        val shelf = openBookshelf()
        waitUntil { main.showsText("星海旅人") && main.showsText("樱花坡道") }
        shelf.findViewById<View>(R.id.btn_edit).performClick()
        shelf.findViewById<View>(R.id.btn_select_all).performClick()
        val delete = shelf.findViewById<TextView>(R.id.btn_delete)
        // The delete button's label carries the selection count, 2 after select-all.
        check(delete.text.toString() == "取消收藏(2)") { delete.text }
        delete.performClick()
        // The unfavorite is confirmed through a dialog, and its positive button is looked up
        // inside that dialog.
        dialogWith(R.id.btn_positive).findViewById<View>(R.id.btn_positive).performClick()
        // Unfavoriting keeps the rows and flags them, so every row's isDeleted is checked instead
        // of expecting an empty table.
        waitUntil { runBlocking { db.favoriteDao().getAll() }.all { it.isDeleted } }
        // Edit mode must also end, which hides the bottom edit bar, and the removed title must
        // leave the page.
        waitUntil { !shelf.findViewById<View>(R.id.bottom_edit_bar).isShown && !main.showsText("星海旅人") }
    }

    /** The root of a shown dialog holding a shown view [id] (startup popups may be open too). */
    private fun dialogWith(id: Int): View {
        // lastOrNull picks the most recently shown match. The isShown check skips dialogs that
        // only hold a hidden view with that id.
        fun find() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id)?.isShown == true }
        waitUntil { find() != null }
        // The decor view is returned so callers can search the whole dialog window.
        return find()!!.window!!.decorView
    }

    @Test
    fun favoriteShowsUpdateBadgeWhenServerHasMoreChapters() {
        // Signed out, c1 has 3 chapters on the server; the bookshelf knows of 2.
        runBlocking { FavoriteRepository(db.favoriteDao()).addFavorite("c1", "星海旅人", "/res/cover/c1.png", 2) }
        val shelf = openBookshelf()
        waitUntil { main.showsText("星海旅人") }
        // The badge is searched for by id anywhere under the window. The label waited for next
        // carries the server's chapter count of 3, not the 2 stored with the favorite.
        waitUntil { shownViews(main.window.decorView) { it.id == R.id.tv_update_badge }.isNotEmpty() }
        waitUntil { main.showsText("未读/3话") }
    }

    @Test
    fun refreshPullsCloudFavoritesOfTheSignedInUser() {
        // UserSession.save makes u2 the signed-in user before the favorite is created and synced.
        UserSession.save(app, "u2", "北川读者", "", "reader@example.com")
        runBlocking {
            FavoriteRepository(db.favoriteDao()).addFavorite("c5", "放学后的社团", "/res/cover/c5.png", 3)
            // syncAll pushes the new favorite for this user. The tables are then wiped, so the
            // title can only come back from the cloud.
            SyncManager(db).syncAll()
        }
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        openBookshelf()
        // With the local table empty, the title must be absent right after opening, before any
        // refresh.
        check(!main.showsText("放学后的社团"))
        var done = false
        // Passing the fragment as the ViewModelStoreOwner returns the same BookshelfViewModel the
        // fragment uses. The callback sets done once the refresh ends.
        ViewModelProvider(bookshelf())[BookshelfViewModel::class.java].refreshFavorites { done = true }
        waitUntil { done && main.showsText("放学后的社团") }
    }

    @Test
    fun historyOpensReaderAtTheReadChapterAndDeletes() {
        // A single history entry is seeded for comic c3, at chapter c3-2.
        runBlocking { HistoryRepository(db.historyDao()).recordReading("c3", "c3-2", "第2话 钟楼", "雾城侦探", "/res/cover/c3.png", 1) }
        val shelf = openBookshelf()
        shelf.findViewById<View>(R.id.tv_tab_history).performClick()
        waitUntil { main.showsText("雾城侦探") }
        check(clickShownText(main.window.decorView, "雾城侦探"))
        // nextStartedActivity returns the intent Robolectric recorded for the click. Its extras
        // must name the comic and the chapter that was read.
        val started = shadowOf(main).nextStartedActivity
        check(started.component?.className == ReaderActivity::class.java.name) { started }
        check(started.getStringExtra("extra_comic_id") == "c3" && started.getStringExtra("extra_chapter_id") == "c3-2")

        // Deleting in edit mode removes the entry from the page (kept as a soft-deleted row for sync).
        shelf.findViewById<View>(R.id.btn_edit).performClick()
        shelf.findViewById<View>(R.id.btn_select_all).performClick()
        shelf.findViewById<View>(R.id.btn_delete).performClick()
        // The latest history row for c3 must remain but be flagged deleted, while the page drops
        // the entry.
        waitUntil { runBlocking { db.historyDao().getLatestByComic("c3") }?.isDeleted == true && !main.showsText("雾城侦探") }
    }

    @Test
    fun localFavoritesMoveToGroupAndFilterByChip() {
        runBlocking {
            // One group, g-follow, is seeded. Both local favorites are passed without a group id.
            db.localFavoriteGroupDao().upsertAll(listOf(LocalFavoriteGroupEntity(id = "g-follow", name = "追更", sortOrder = 0, createTime = 1L)))
            db.localFavoriteDao().upsertAll(listOf(
                LocalFavoriteEntity("l1", "c3", "雾城侦探", "/res/cover/c3.png", 2L),
                LocalFavoriteEntity("l2", "c8", "午夜便利店", "/res/cover/c8.png", 1L)))
        }
        val shelf = openBookshelf()
        shelf.findViewById<View>(R.id.tv_tab_local_fav).performClick()
        waitUntil { main.showsText("雾城侦探") && main.showsText("午夜便利店") && main.showsText("追更") }
        // A long press offers the move-to-group sheet.
        longPress("雾城侦探")
        waitUntil { shownDialogWithText("移动到") != null && shownDialogWithText("追更") != null }
        check(clickShownText(shownDialogWithText("移动到")!!, "追更"))
        // The move is first confirmed in the database by groupId, before the chip filter is tried.
        waitUntil { runBlocking { db.localFavoriteDao().getAll() }.single { it.comicId == "c3" }.groupId == "g-follow" }
        // Clicking the group chip filters the page to that group, so the comic left ungrouped
        // disappears.
        check(clickShownText(main.window.decorView, "追更"))
        waitUntil { main.showsText("雾城侦探") && !main.showsText("午夜便利店") }
        // Moved back to 未分组, it shows under that chip again.
        longPress("雾城侦探")
        waitUntil { shownDialogWithText("移动到") != null }
        // Choosing 未分组 sets groupId back to null instead of pointing at any group.
        check(clickShownText(shownDialogWithText("移动到")!!, "未分组"))
        waitUntil { runBlocking { db.localFavoriteDao().getAll() }.single { it.comicId == "c3" }.groupId == null }
        check(clickShownText(main.window.decorView, "未分组"))
        waitUntil { main.showsText("雾城侦探") && main.showsText("午夜便利店") }
        // The notes button opens the notes dialog.
        shelf.findViewById<View>(R.id.btn_notes).performClick()
        // dialogWith waits for the confirm button, and that wait is the check that the notes
        // dialog opened.
        dialogWith(R.id.btn_confirm)
    }

    @Test
    fun renamingAGroupStartsFromItsNameUpToTheLimit() {
        // A backup may bring in a group name longer than the dialog's 20 characters.
        val imported = "从备份导入的名字特别长的一个追更分组来自旧手机"
        // The seeded name is longer than 20 characters.
        runBlocking { db.localFavoriteGroupDao().upsertAll(listOf(LocalFavoriteGroupEntity(id = "g-long", name = imported, sortOrder = 0, createTime = 1L))) }
        val shelf = openBookshelf()
        shelf.findViewById<View>(R.id.tv_tab_local_fav).performClick()
        waitUntil { shelf.findViewById<View>(R.id.btn_manage_groups).isShown }
        shelf.findViewById<View>(R.id.btn_manage_groups).performClick()
        dialogWith(R.id.btn_rename).findViewById<View>(R.id.btn_rename).performClick()
        val dialog = dialogWith(R.id.et_input)
        // The rename field must hold exactly the first 20 characters, and the counter must show
        // that the limit of 20 is reached.
        check(dialog.findViewById<TextView>(R.id.et_input).text.toString() == imported.take(20))
        check(dialog.findViewById<TextView>(R.id.tv_char_count).text.toString() == "20 / 20")
    }

    /** Types [name] into the shown name dialog and confirms it; returns that dialog. */
    private fun confirmName(name: String): View {
        // Finds the name dialog by its input field, fills it and confirms. The same dialog can be
        // typed into again when a name is refused.
        val dialog = dialogWith(R.id.et_input)
        dialog.findViewById<EditText>(R.id.et_input).setText(name)
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        return dialog
    }

    @Test
    fun aNewGroupUnderATakenNameIsRefusedWithItsError() {
        runBlocking {
            db.localFavoriteGroupDao().upsertAll(listOf(LocalFavoriteGroupEntity(id = "g-follow", name = "追更", sortOrder = 0, createTime = 1L)))
            db.localFavoriteDao().upsertAll(listOf(LocalFavoriteEntity("l1", "c3", "雾城侦探", "/res/cover/c3.png", 2L)))
        }
        val shelf = openBookshelf()
        shelf.findViewById<View>(R.id.tv_tab_local_fav).performClick()
        waitUntil { main.showsText("雾城侦探") && main.showsText("追更") }
        // in the group manager
        shelf.findViewById<View>(R.id.btn_manage_groups).performClick()
        dialogWith(R.id.btn_new_group).findViewById<View>(R.id.btn_new_group).performClick()
        confirmName("追更")
        // A taken name keeps the dialog open with this error instead of creating a second group of
        // that name.
        check(dialogWith(R.id.tv_error).findViewById<TextView>(R.id.tv_error).text.toString() == "分组名称已存在")
        // Every showing dialog is dismissed, so the move-sheet half starts with no group-manager
        // dialogs left over.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        // in the move sheet, where a free name then takes the comic along
        longPress("雾城侦探")
        dialogWith(R.id.btn_new_group).findViewById<View>(R.id.btn_new_group).performClick()
        confirmName("追更")
        check(dialogWith(R.id.tv_error).findViewById<TextView>(R.id.tv_error).text.toString() == "分组名称已存在")
        // The dialog that refused the taken name then accepts a free one. That creates the group
        // and moves the long-pressed comic into it, as the wait below checks.
        confirmName("新番")
        waitUntil {
            val group = runBlocking { db.localFavoriteGroupDao().getAll() }.singleOrNull { it.name == "新番" }
            group != null && runBlocking { db.localFavoriteDao().getAll() }.single().groupId == group.id
        }
        // The refused attempts must not have added a second group with the taken name.
        check(runBlocking { db.localFavoriteGroupDao().getAll() }.count { it.name == "追更" } == 1)
    }

    @Test
    fun sheetsOpenWhenTheShelfIsRecreatedClose() {
        runBlocking { db.localFavoriteDao().upsertAll(listOf(LocalFavoriteEntity("l1", "c3", "雾城侦探", "/res/cover/c3.png", 2L))) }
        val shelf = openBookshelf()
        shelf.findViewById<View>(R.id.tv_tab_local_fav).performClick()
        waitUntil { main.showsText("雾城侦探") }
        shelf.findViewById<View>(R.id.btn_import_export).performClick()
        dialogWith(R.id.item_import)
        // After recreate, the wait expects the import/export sheet to be gone rather than
        // restored.
        controller.recreate()
        waitUntil { main.showsText("雾城侦探") && shownDialogWithText("导入") == null }
        // the move sheet with its name dialog on top
        longPress("雾城侦探")
        dialogWith(R.id.btn_new_group).findViewById<View>(R.id.btn_new_group).performClick()
        dialogWith(R.id.et_input)
        controller.recreate()
        waitUntil {
            main.showsText("雾城侦探") &&
                ShadowDialog.getShownDialogs().none { it.isShowing && (it.findViewById<View>(R.id.rv_groups) != null || it.findViewById<View>(R.id.et_input) != null) }
        }
    }

    private fun longPress(text: String) {
        // The matching TextView itself may not accept long clicks, so the loop climbs through its
        // parents until one does. The !! fails the test if none does.
        var v: View? = shownViews(main.window.decorView) { it is TextView && it.text.toString() == text }.first()
        while (v != null && !v.isLongClickable) v = v.parent as? View
        v!!.performLongClick()
    }

    @Test
    fun booklistPageIsGatedByLoginThenListsMineAndCollected() {
        val shelf = openBookshelf()
        shelf.findViewById<View>(R.id.tv_tab_booklist).performClick()
        // Signed out, the booklist page shows a login button. The lookup is typed as nullable
        // because the button may not be in the view yet.
        waitUntil { shelf.findViewById<View?>(R.id.btn_booklist_login)?.isShown == true }
        shelf.findViewById<View>(R.id.btn_booklist_login).performClick()
        check(shadowOf(main).nextStartedActivity.component?.className == LoginActivity::class.java.name)

        // The session is saved while the page is open. The page must react without being reopened:
        // the login button hides and the user's own list shows.
        UserSession.save(app, "u2", "北川读者", "", "reader@example.com")
        waitUntil { !shelf.findViewById<View>(R.id.btn_booklist_login).isShown && main.showsText("治愈系恋爱") }
        shelf.findViewById<View>(R.id.tv_subtab_collected).performClick()
        // The collected sub-tab must list a booklist this user collected.
        waitUntil { main.showsText("入坑必看") }
    }
}
