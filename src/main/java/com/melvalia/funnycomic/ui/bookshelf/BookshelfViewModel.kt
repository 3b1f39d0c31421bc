/*
 * Backs the bookshelf screen. It reads history, favorites and reading progress from the Room
 * database as LiveData, and runs each edit in viewModelScope. Each edit deletes rows or moves
 * comics between the favorites table and the local favorites table through a repository, then
 * passes the database to syncLocalChangesIfLoggedIn. Refresh pulls cloud data when the session is
 * logged in. It also starts a network scan that writes each favorite's latest chapter time and
 * chapter count back in one transaction, and favoriteRefreshJob prevents a second scan from
 * starting while one is active.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.ComicRepository
import com.melvalia.funnycomic.data.repository.FavoriteRepository
import com.melvalia.funnycomic.data.repository.HistoryRepository
import com.melvalia.funnycomic.data.repository.LocalFavoriteRepository
import com.melvalia.funnycomic.data.sync.SyncManager
import com.melvalia.funnycomic.data.sync.syncLocalChangesIfLoggedIn
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.db.entity.HistoryEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class BookshelfViewModel(application: Application) : AndroidViewModel(application) {

    private val db = AppDatabase.getInstance(application)
    private val historyRepo = HistoryRepository(db.historyDao())
    private val favoriteRepo = FavoriteRepository(db.favoriteDao())
    private val localFavoriteRepo = LocalFavoriteRepository(db.localFavoriteDao())
    private val comicRepository = ComicRepository()
    /**
     * Null until the first scan is launched; refreshFavoriteUpdates checks it so that only one
     * scan runs at a time.
     */
    private var favoriteRefreshJob: Job? = null

    // Deleted rows stay in the table (soft delete) until a sync purges them; the shelf hides them.
    val history: LiveData<List<HistoryEntity>> = historyRepo.observeAll().map { all -> all.filterNot { it.isDeleted } }.asLiveData()

    /**
     * Re-emits whenever either table changes. The map keys comic id to its saved chapter index; if
     * two progress rows share a comicId, associate keeps the later one.
     */
    val favoritesWithProgress: LiveData<Pair<List<FavoriteEntity>, Map<String, Int>>> =
        combine(favoriteRepo.observeAll(), db.readingProgressDao().observeAll()) { favs, progress ->
            favs.filterNot { it.isDeleted } to progress.associate { it.comicId to it.chapterIndex }
        }.asLiveData()

    fun deleteHistoryItems(ids: Collection<String>) {
        if (ids.isEmpty()) return
        viewModelScope.launch {
            historyRepo.deleteByComicOfIds(ids)
            syncLocalChangesIfLoggedIn()
        }
    }

    fun deleteFavoriteItems(comicIds: Collection<String>) {
        if (comicIds.isEmpty()) return
        viewModelScope.launch {
            favoriteRepo.removeFavorites(comicIds)
            syncLocalChangesIfLoggedIn()
        }
    }

    /** 返回还能往云端最多收藏几本 */
    suspend fun getRemainingCloudCapacity(): Int {
        // Subtracts the active count from a fixed cap of 100. For example, 97 active gives 3, and
        // 120 gives 0 rather than -20 because of coerceAtLeast.
        val cloudCount = favoriteRepo.countActive()
        return (100 - cloudCount).coerceAtLeast(0)
    }

    fun moveToLocalFavorites(comicIds: Collection<String>) {
        if (comicIds.isEmpty()) return
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            // Only comics with a row in the favorites table are copied, and each copy gets a fresh
            // random id, one shared timestamp and no group. Ids with no matching row are skipped
            // here but are still passed to removeFavorites below.
            val entities = favoriteRepo.getAll()
                .filter { it.comicId in comicIds }
                .map { fav ->
                    LocalFavoriteEntity(
                        id = UUID.randomUUID().toString(),
                        comicId = fav.comicId,
                        comicTitle = fav.comicTitle,
                        coverUrl = fav.coverUrl,
                        collectTime = now,
                        groupId = null
                    )
                }
            // The import runs before the removal. If importAll throws, the favorites are not
            // removed, so a failure here cannot drop a comic from both tables.
            localFavoriteRepo.importAll(entities)
            favoriteRepo.removeFavorites(comicIds)
            syncLocalChangesIfLoggedIn()
        }
    }

    // 把本地收藏移到云端收藏
    fun moveLocalToCloudFavorites(comicIds: Collection<String>) {
        if (comicIds.isEmpty()) return
        viewModelScope.launch {
            // Turned into a set so that the check against each local row is a hash lookup.
            val set = comicIds.toSet()
            val entities = localFavoriteRepo.getAll().filter { it.comicId in set }
            // Added one at a time with chapterCount 0. A later update scan can overwrite that
            // count through updateServerInfo.
            entities.forEach { fav ->
                favoriteRepo.addFavorite(
                    comicId = fav.comicId,
                    comicTitle = fav.comicTitle,
                    coverUrl = fav.coverUrl,
                    chapterCount = 0
                )
            }
            localFavoriteRepo.removeLocalFavorites(comicIds)
            syncLocalChangesIfLoggedIn()
        }
    }

    fun refreshFavoriteUpdates() {
        // A tap while a scan is still running is ignored instead of starting parallel network
        // requests.
        if (favoriteRefreshJob?.isActive == true) return
        favoriteRefreshJob = viewModelScope.launch {
            refreshFavoriteUpdatesNow()
        }
    }

    /**
     * onComplete runs after the cloud pull finishes or is skipped. The update scan started below
     * is not awaited, so onComplete can fire before the scan ends.
     */
    fun refreshFavorites(onComplete: () -> Unit) {
        viewModelScope.launch {
            pullCloudDataIfLoggedIn()
            onComplete()
        }
        refreshFavoriteUpdates()
    }

    private suspend fun pullCloudDataIfLoggedIn() {
        if (!UserSession.isLoggedIn.value) return
        // runCatching swallows any failure from the pull, so refreshFavorites still calls
        // onComplete.
        runCatching { SyncManager(db).pullFromCloud() }
    }

    private suspend fun syncLocalChangesIfLoggedIn() = syncLocalChangesIfLoggedIn(db)

    private suspend fun refreshFavoriteUpdatesNow() {
        // coroutineScope makes the function wait for every async child, and a failure in one
        // cancels the others.
        coroutineScope {
            val favorites = favoriteRepo.getAll()
            if (favorites.isEmpty()) return@coroutineScope

            // Caps concurrent getComicUpdate calls at six, however many favorites there are.
            val semaphore = Semaphore(6)
            val updates = favorites.map { favorite ->
                async {
                    semaphore.withPermit {
                        // A failed result becomes null through getOrNull and is dropped by
                        // filterNotNull. One failing comic therefore does not block the updates
                        // for the rest.
                        comicRepository.getComicUpdate(favorite.comicId).getOrNull()?.let { update ->
                            Triple(favorite.comicId, update.latestChapterTime, update.chapterCount)
                        }
                    }
                }
            }.awaitAll().filterNotNull()

            if (updates.isEmpty()) return@coroutineScope

            // All server-info writes are applied together in one transaction instead of as one
            // separate write per comic.
            db.withTransaction {
                updates.forEach { (comicId, latestChapterTime, chapterCount) ->
                    db.favoriteDao().updateServerInfo(comicId, latestChapterTime, chapterCount)
                }
            }
        }
    }
}
