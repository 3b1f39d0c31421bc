package com.melvalia.funnycomic.data.sync

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.DataSyncPullRequest
import com.melvalia.funnycomic.data.network.dto.DataSyncPushRequest
import com.melvalia.funnycomic.data.repository.AudioFavoriteRepository
import com.melvalia.funnycomic.data.repository.FavoriteRepository
import com.melvalia.funnycomic.data.repository.UserRepository
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.db.entity.HistoryEntity
import com.melvalia.funnycomic.ui.audiodrama.AudioDramaActivity
import com.melvalia.funnycomic.ui.audiodrama.AudioDramaDetailActivity
import com.melvalia.funnycomic.ui.audiodrama.bookshelf.AudioDramaBookshelfViewModel
import com.melvalia.funnycomic.ui.bookshelf.BookshelfViewModel
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.signIn
import com.melvalia.funnycomic.ui.signOutOfRequests
import com.melvalia.funnycomic.ui.visibleTexts
import com.melvalia.funnycomic.ui.waitForTexts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.util.UUID

/**
 * The merge LoginActivity starts after a login: pull (newer remote rows win, newer local ones stay), then push
 * what is still dirty — upserts and removals — and mark it synced. Favourites the shelves' update checks have
 * seen are pushed too, both those the server has not confirmed and those changed since.
 */
class SyncManagerTest : AppTestBase() {

    // The database instance outlives a test in the same sandbox, and the request headers keep the user id an earlier
    // test stored, so each test starts from empty tables, signed out of requests.
    @Before
    fun clean() {
        signOutOfRequests()
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).clearAllTables() }
    }

    @After
    fun signOut() = signOutOfRequests()

    @Test
    fun mergeOnLoginPullsThenPushesDirtyRows() = runBlocking {
        val account = "sync-${UUID.randomUUID().toString().take(8)}@example.com"
        val repo = UserRepository(app)
        repo.register(account, "pw123456", 0).getOrThrow()
        repo.login(account, "pw123456", 0).getOrThrow()
        val uid = UserSession.userId.value
        // Another device saved c2 later than this one did.
        val remote = FavoriteSyncContent("c2", "远端标题", "/res/cover/c2.png", 1_000, 2_000, false)
        NetworkClient.userApi.syncPush(DataSyncPushRequest("remote-c2", SyncManager.TYPE_FAVORITE, Gson().toJson(remote), uid))
        // c3 was favorited earlier and has since been removed on this device.
        val old = FavoriteSyncContent("c3", "旧收藏", "", 500, 500, false)
        NetworkClient.userApi.syncPush(DataSyncPushRequest(repo.buildDataId(SyncManager.TYPE_FAVORITE, "c3"), SyncManager.TYPE_FAVORITE, Gson().toJson(old), uid))

        val db = AppDatabase.getInstance(app)
        db.favoriteDao().upsertAll(listOf(
            FavoriteEntity("l-c2", "c2", "本地旧标题", "", 1_000, 1_500),
            FavoriteEntity("l-c1", "c1", "星海旅人", "", 3_000, 3_000),
            FavoriteEntity("l-c3", "c3", "旧收藏", "", 500, 4_000, isDeleted = true),
        ))
        db.historyDao().upsertAll(listOf(HistoryEntity("h-c1", "c1", "c1-2", "第2话 流星雨", "星海旅人", "", 2, 3_000, 3_000)))

        SyncManager(db).mergeOnLogin()

        val c2 = db.favoriteDao().findByComicId("c2")!!
        assertEquals("远端标题", c2.comicTitle)
        assertTrue(c2.isSynced)
        assertTrue(db.favoriteDao().findByComicId("c1")!!.isSynced)
        // pushed and pulled favorites both count as confirmed by the server
        assertEquals(2, db.favoriteDao().countActive())
        assertNull(db.favoriteDao().findByComicId("c3"))
        assertTrue(db.historyDao().findByComicAndChapter("c1", "c1-2")!!.isSynced)
        val onServer = NetworkClient.userApi.syncPull(DataSyncPullRequest(uid, SyncManager.TYPE_FAVORITE, 0)).data!!
            .map { Gson().fromJson(it.content, FavoriteSyncContent::class.java).comicId }
        // c2 lost to the newer remote copy on the pull, so it is not pushed back as a second entry.
        assertEquals(listOf("c1", "c2"), onServer.sorted())
        val history = NetworkClient.userApi.syncPull(DataSyncPullRequest(uid, SyncManager.TYPE_HISTORY, 0)).data!!
        assertEquals("c1-2", Gson().fromJson(history.single().content, HistorySyncContent::class.java).chapterId)
    }

    @Test
    fun favoritesSeenByTheShelvesUpdateChecksAreStillPushed() {
        val db = AppDatabase.getInstance(app)
        val uid = "shelf-${UUID.randomUUID().toString().take(8)}"
        // Collected while signed out; c1 and al1 were confirmed before and are collected again under new titles.
        runBlocking {
            db.favoriteDao().upsert(FavoriteEntity("l-c1", "c1", "旧标题", "", 1_000, 1_000, isSynced = true, serverId = "s-c1"))
            db.audioFavoriteDao().upsert(AudioFavoriteEntity("l-al1", "al1", "旧标题", "", 1_000, 1_000, isSynced = true, serverId = "s-al1"))
            FavoriteRepository(db.favoriteDao()).addFavorite("c1", "星海旅人", "", 2)
            AudioFavoriteRepository(db.audioFavoriteDao()).addFavorite("al1", "雾城侦探·广播剧", "", 1)
            FavoriteRepository(db.favoriteDao()).addFavorite("c2", "樱花坡道", "", 3)
            AudioFavoriteRepository(db.audioFavoriteDao()).addFavorite("al2", "樱花坡道·有声书", "", 1)
        }
        // Both shelves run their update check as they open; wait until the checks are done.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_bookshelf).performClick()
        fun shelf() = main.supportFragmentManager.findFragmentByTag("bookshelf")
        waitUntil { shelf()?.view?.let { visibleTexts(it).containsAll(listOf("樱花坡道", "星海旅人")) } == true }
        val audio = Robolectric.buildActivity(AudioDramaActivity::class.java, intentStartedBy { AudioDramaActivity.start(it) }).setup().get()
        audio.findViewById<View>(R.id.nav_bookshelf).performClick()
        waitForTexts(audio, "樱花坡道·有声书", "雾城侦探·广播剧")
        val checks = listOf(
            ViewModelProvider(shelf()!!)[BookshelfViewModel::class.java],
            ViewModelProvider(audio)[AudioDramaBookshelfViewModel::class.java],
        )
        waitUntil { checks.all { it.viewModelScope.coroutineContext.job.children.none() } }

        // After sign-in the next sync, as the app's worker runs it, pushes both.
        signIn(app, uid, "书架读者", "$uid@example.com")
        val sync = MainScope().launch { SyncManager(db).syncAll() }
        waitUntil { sync.isCompleted }
        fun onServer(type: String) = runBlocking { NetworkClient.userApi.syncPull(DataSyncPullRequest(uid, type, 0)).data!! }
        val favorites = onServer(SyncManager.TYPE_FAVORITE).map { Gson().fromJson(it.content, FavoriteSyncContent::class.java) }
        assertEquals(listOf("c1" to "星海旅人", "c2" to "樱花坡道"), favorites.map { it.comicId to it.comicTitle }.sortedBy { it.first })
        val albums = onServer(SyncManager.TYPE_AUDIO_FAVORITE).map { Gson().fromJson(it.content, AudioFavoriteSyncContent::class.java) }
        assertEquals(listOf("al1" to "雾城侦探·广播剧", "al2" to "樱花坡道·有声书"), albums.map { it.albumId to it.albumTitle }.sortedBy { it.first })
        val comic = Robolectric.buildActivity(ComicDetailActivity::class.java, intentStartedBy { ComicDetailActivity.start(it, "c2") }).setup().get()
        waitUntil { comic.findViewById<TextView>(R.id.tv_collect_label).text == "已收藏" }
        val album = Robolectric.buildActivity(AudioDramaDetailActivity::class.java, intentStartedBy { AudioDramaDetailActivity.start(it, "al2") }).setup().get()
        waitUntil { album.findViewById<TextView>(R.id.iv_fav_text).text == "已订阅" }
    }
}
