/*
 * Keeps four kinds of local records (comic favorites, comic history, audio favorites and audio
 * history) in step with the logged-in user's cloud store, in both directions. The extension
 * functions copy Room entities into sync-content objects, which Gson turns into JSON and sends
 * under a dataId that buildDataId derives from the record type, a logical key and the user id. The
 * push methods pick local rows not yet synced, send deletions as remove calls and the other rows
 * as push calls, wait PUSH_DELAY_MS after every call, and mark a row synced only on a success
 * code. The pull methods parse cloud JSON back into entities, keep the local row only when it is
 * strictly newer, and write the winners in one transaction. mergeOnLogin pulls before it pushes,
 * and every entry point returns at once when UserSession has no user id.
 */
package com.melvalia.funnycomic.data.sync

import androidx.room.withTransaction
import com.google.gson.Gson
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.DataSyncPullRequest
import com.melvalia.funnycomic.data.network.dto.DataSyncPushRequest
import com.melvalia.funnycomic.data.network.dto.DataSyncRemoveRequest
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.db.entity.HistoryEntity
import com.melvalia.funnycomic.util.AppLog
import java.security.MessageDigest
import kotlinx.coroutines.delay

private const val TAG = "SyncManager"

/**
 * Only fields the cloud stores are copied; serverId, isSynced, lastReadTime and the chapter counts
 * stay local, and pullFavorites copies them back from the existing row when it merges.
 */
fun FavoriteEntity.toSyncContent(): FavoriteSyncContent = FavoriteSyncContent(
    comicId = comicId,
    comicTitle = comicTitle,
    coverUrl = coverUrl,
    addedAt = addedAt,
    updateTime = updateTime,
    isDeleted = isDeleted,
)

/**
 * The id is not sent; HistorySyncContent.toEntity rebuilds it from comicId and chapterId.
 */
fun HistoryEntity.toSyncContent(): HistorySyncContent = HistorySyncContent(
    comicId = comicId,
    chapterId = chapterId,
    chapterTitle = chapterTitle,
    comicTitle = comicTitle,
    coverUrl = coverUrl,
    page = page,
    readAt = readAt,
    updateTime = updateTime,
    isDeleted = isDeleted,
)
/**
 * The album id is the logical key, so buildDataId gives one server record per album.
 */
fun AudioFavoriteEntity.toSyncContent(): AudioFavoriteSyncContent = AudioFavoriteSyncContent(
    albumId = albumId,
    albumTitle = albumTitle,
    coverUrl = coverUrl,
    addedAt = addedAt,
    updateTime = updateTime,
    isDeleted = isDeleted,
)

/**
 * Carries the episode, track and playback position; on pull the local match is found by album
 * alone through getLatestByAlbum.
 */
fun AudioHistoryEntity.toSyncContent(): AudioHistorySyncContent = AudioHistorySyncContent(
    albumId = albumId,
    albumTitle = albumTitle,
    coverUrl = coverUrl,
    episodeId = episodeId,
    episodeTitle = episodeTitle,
    trackUrl = trackUrl,
    positionMs = positionMs,
    durationMs = durationMs,
    playedAt = playedAt,
    updateTime = updateTime,
    isDeleted = isDeleted,
)

/** Pushes local changes at once when a user is logged in; signed out they wait for login's merge. */
suspend fun syncLocalChangesIfLoggedIn(db: AppDatabase) {
    // Signed out, rows keep isSynced false, so the first push after login still selects them.
    if (!UserSession.isLoggedIn.value) return
    // Any exception from the push is swallowed here, so callers never see a network failure;
    // unsent rows stay dirty for the next attempt.
    runCatching { SyncManager(db).syncAll() }
}

/**
 * Holds no sync progress of its own: what has been sent is recorded only in each row's isSynced
 * and serverId, so a new instance can be created for every run.
 */
class SyncManager(private val db: AppDatabase) {

    private val api = NetworkClient.userApi
    private val gson = Gson()

    companion object {
        // These strings tag the record kind on the server and are hashed into every dataId, so
        // changing one makes existing server records unreachable by the new ids.
        const val TYPE_FAVORITE = "COMIC_FAVORITE"
        const val TYPE_HISTORY = "COMIC_HISTORY"
        const val TYPE_AUDIO_FAVORITE = "COMIC_AUDIO__FAVORITE"
        const val TYPE_AUDIO_HISTORY = "COMIC_AUDIO__HISTORY"
        // The wait follows every remove or push call, even a failed one; with 3 dirty favorites
        // and 2 dirty history rows one syncAll waits at least 25 seconds.
        private const val PUSH_DELAY_MS = 5000L
        // Caps the rows read per pass for comic and audio history only; further dirty rows wait
        // for a later syncAll, while favorites are sent in full.
        private const val HISTORY_PUSH_LIMIT = 10
    }

    // ---- 推送 ----

    suspend fun syncAll() {
        val uid = UserSession.userId.value
        // Without a user id no dataId can be built, so nothing is sent.
        if (uid.isEmpty()) return
        // The four kinds run one after another, so a long favorites list delays every history
        // push.
        pushFavorites(uid)
        pushHistory(uid)
        pushAudioFavorites(uid)
        pushAudioHistory(uid)
    }

    private suspend fun pushFavorites(userId: String) {
        // Rows the server has not confirmed go out too, also where an older updateServerInfo
        // marked them synced.
        val dirty = db.favoriteDao().getAll().filter { !it.isSynced || (!it.isDeleted && it.serverId.isNullOrEmpty()) }
        // Nothing is sent and no delay is spent when every row is already confirmed.
        if (dirty.isEmpty()) return

        // The dirty list is a snapshot taken before any delay, so rows changed while this loop
        // waits are only picked up by a later pass.
        for (entity in dirty.filter { it.isDeleted }) {
            try {
                // The remove uses the same inputs as the push, so it targets exactly the server
                // record the push created.
                val dataId = buildDataId(TYPE_FAVORITE, entity.comicId, userId)
                val resp = api.syncRemove(DataSyncRemoveRequest(dataId))
                // On any other code the row stays unsynced and is retried on the next pass.
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    db.favoriteDao().markSynced(listOf(entity.comicId))
                    // Runs after each successful remove rather than once at the end, so a failure
                    // later in the loop does not hold back earlier cleanups.
                    db.favoriteDao().cleanupSyncedDeletions()
                }
            } catch (e: Throwable) {
                // Each row has its own try, so one failing request does not stop the remaining
                // rows.
                AppLog.w("SyncManager", "pushFavorite remove failed: ${e.message}")
            }
            // The delay sits outside the try, so failed calls are spaced out too.
            delay(PUSH_DELAY_MS)
        }

        for (entity in dirty.filter { !it.isDeleted }) {
            try {
                val dataId = buildDataId(TYPE_FAVORITE, entity.comicId, userId)
                val content = gson.toJson(entity.toSyncContent())
                val resp = api.syncPush(DataSyncPushRequest(dataId, TYPE_FAVORITE, content, userId))
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    db.favoriteDao().markSynced(listOf(entity.comicId))
                    // The row is kept on the server under its dataId, which confirms the favorite.
                    db.favoriteDao().updateServerId(entity.comicId, dataId)
                }
            } catch (e: Throwable) {
                AppLog.w("SyncManager", "pushFavorite failed: ${e.message}")
            }
            delay(PUSH_DELAY_MS)
        }
    }

    private suspend fun pushHistory(userId: String) {
        // The DAO returns at most HISTORY_PUSH_LIMIT dirty rows, deleted and not deleted together.
        val dirty = db.historyDao().getDirtyRecords(HISTORY_PUSH_LIMIT)
        if (dirty.isEmpty()) return

        for (entity in dirty.filter { it.isDeleted }) {
            try {
                // Comic and chapter are joined with an underscore, so each chapter has its own
                // server record; comicId "12" and chapterId "34" give the logical key "12_34".
                val dataId = buildDataId(TYPE_HISTORY, "${entity.comicId}_${entity.chapterId}", userId)
                val resp = api.syncRemove(DataSyncRemoveRequest(dataId))
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    db.historyDao().markSynced(listOf(entity.id))
                    db.historyDao().cleanupSyncedDeletions()
                }
            } catch (e: Throwable) {
                AppLog.w("SyncManager", "pushHistory remove failed: ${e.message}")
            }
            delay(PUSH_DELAY_MS)
        }

        for (entity in dirty.filter { !it.isDeleted }) {
            try {
                val dataId = buildDataId(TYPE_HISTORY, "${entity.comicId}_${entity.chapterId}", userId)
                val content = gson.toJson(entity.toSyncContent())
                val resp = api.syncPush(DataSyncPushRequest(dataId, TYPE_HISTORY, content, userId))
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    // Unlike favorites, history stores no serverId after a push; only isSynced
                    // records success.
                    db.historyDao().markSynced(listOf(entity.id))
                }
            } catch (e: Throwable) {
                AppLog.w("SyncManager", "pushHistory failed: ${e.message}")
            }
            delay(PUSH_DELAY_MS)
        }
    }

    private suspend fun pushAudioFavorites(userId: String) {
        // Same selection rule as pushFavorites: unsynced rows, plus live rows without a serverId.
        val dirty = db.audioFavoriteDao().getAll().filter { !it.isSynced || (!it.isDeleted && it.serverId.isNullOrEmpty()) }
        if (dirty.isEmpty()) return

        for (entity in dirty.filter { it.isDeleted }) {
            try {
                val dataId = buildDataId(TYPE_AUDIO_FAVORITE, entity.albumId, userId)
                val resp = api.syncRemove(DataSyncRemoveRequest(dataId))
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    db.audioFavoriteDao().markSynced(listOf(entity.albumId))
                    db.audioFavoriteDao().cleanupSyncedDeletions()
                }
            } catch (e: Throwable) {
                AppLog.w("SyncManager", "pushAudioFavorite remove failed: ${e.message}")
            }
            delay(PUSH_DELAY_MS)
        }

        for (entity in dirty.filter { !it.isDeleted }) {
            try {
                val dataId = buildDataId(TYPE_AUDIO_FAVORITE, entity.albumId, userId)
                val content = gson.toJson(entity.toSyncContent())
                val resp = api.syncPush(DataSyncPushRequest(dataId, TYPE_AUDIO_FAVORITE, content, userId))
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    db.audioFavoriteDao().markSynced(listOf(entity.albumId))
                    db.audioFavoriteDao().updateServerId(entity.albumId, dataId)
                }
            } catch (e: Throwable) {
                AppLog.w("SyncManager", "pushAudioFavorite failed: ${e.message}")
            }
            delay(PUSH_DELAY_MS)
        }
    }

    private suspend fun pushAudioHistory(userId: String) {
        val dirty = db.audioHistoryDao().getDirtyRecords(HISTORY_PUSH_LIMIT)
        if (dirty.isEmpty()) return

        for (entity in dirty.filter { it.isDeleted }) {
            try {
                // The album id alone is the key, so every episode of one album maps to one server
                // record and the last push overwrites it.
                val dataId = buildDataId(TYPE_AUDIO_HISTORY, entity.albumId, userId)
                val resp = api.syncRemove(DataSyncRemoveRequest(dataId))
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    db.audioHistoryDao().markSynced(listOf(entity.id))
                    db.audioHistoryDao().cleanupSyncedDeletions()
                }
            } catch (e: Throwable) {
                AppLog.w("SyncManager", "pushAudioHistory remove failed: ${e.message}")
            }
            delay(PUSH_DELAY_MS)
        }

        for (entity in dirty.filter { !it.isDeleted }) {
            try {
                val dataId = buildDataId(TYPE_AUDIO_HISTORY, entity.albumId, userId)
                val content = gson.toJson(entity.toSyncContent())
                val resp = api.syncPush(DataSyncPushRequest(dataId, TYPE_AUDIO_HISTORY, content, userId))
                if (resp.code == NetworkClient.SUCCESS_CODE) {
                    db.audioHistoryDao().markSynced(listOf(entity.id))
                }
            } catch (e: Throwable) {
                AppLog.w("SyncManager", "pushAudioHistory failed: ${e.message}")
            }
            delay(PUSH_DELAY_MS)
        }
    }

    // ---- 云端拉取 + 合并 ----

    suspend fun pullFromCloud() {
        val userId = UserSession.userId.value
        if (userId.isEmpty()) return
        pullFavorites(userId)
        pullHistory(userId)
        pullAudioFavorites(userId)
        pullAudioHistory(userId)
    }

    suspend fun mergeOnLogin() {
        // Pulling first lets newer cloud rows replace local ones and marks them synced, so the
        // following push sends only local changes that won the merge.
        pullFromCloud()
        syncAll()
    }

    private suspend fun pullFavorites(userId: String) {
        try {
            val resp = api.syncPull(DataSyncPullRequest(userId, TYPE_FAVORITE, 0))
            // A non-success code ends this kind silently; nothing is logged and local rows are
            // left as they are.
            if (resp.code != NetworkClient.SUCCESS_CODE) return

            // A null data list is treated as empty, which ends with "0 items" logged.
            val merged = resp.data.orEmpty()
                .mapNotNull { dataDTO ->
                    try { gson.fromJson(dataDTO.content, FavoriteSyncContent::class.java).toEntity() }
                    catch (e: Throwable) { AppLog.w("SyncManager", "pullFavorites merge failed: ${e.message}"); null }
                }
                .mapNotNull { remote ->
                    val existing = db.favoriteDao().findByComicId(remote.comicId)
                    // Local wins only when strictly newer: local updateTime 200 against remote 150
                    // drops the remote row, while equal times let the remote row through.
                    when {
                        existing == null -> remote
                        existing.updateTime > remote.updateTime -> null
                        else -> remote.copy(
                            id = existing.id,
                            serverId = existing.serverId,
                            lastReadTime = existing.lastReadTime,
                            serverUpdateTime = existing.serverUpdateTime,
                            serverChapterCount = existing.serverChapterCount,
                            localChapterCount = existing.localChapterCount
                        )
                    }
                }

            if (merged.isNotEmpty()) {
                // Upsert, marking and serverId updates commit together; an exception rolls all
                // three back and is caught below.
                db.withTransaction {
                    db.favoriteDao().upsertAll(merged)
                    db.favoriteDao().markSynced(merged.map { it.comicId })
                    // The serverId written here equals the dataId a push would store, so pulled
                    // rows no longer match the push filter and are not sent back.
                    merged.forEach { db.favoriteDao().updateServerId(it.comicId, buildDataId(TYPE_FAVORITE, it.comicId, userId)) }
                }
            }
            AppLog.i("SyncManager", "pullFavorites done: ${merged.size} items")
        } catch (e: Throwable) {
            AppLog.w("SyncManager", "pullFavorites failed: ${e.message}")
        }
    }

    private suspend fun pullHistory(userId: String) {
        try {
            val resp = api.syncPull(DataSyncPullRequest(userId, TYPE_HISTORY, 20))
            if (resp.code != NetworkClient.SUCCESS_CODE) return

            val merged = resp.data.orEmpty()
                .mapNotNull { dataDTO ->
                    try { gson.fromJson(dataDTO.content, HistorySyncContent::class.java).toEntity() }
                    catch (e: Throwable) { AppLog.w("SyncManager", "pullHistory merge failed: ${e.message}"); null }
                }
                .mapNotNull { remote ->
                    val existing = db.historyDao().findByComicAndChapter(
                        remote.comicId, remote.chapterId
                    )
                    when {
                        existing == null -> remote
                        existing.updateTime > remote.updateTime -> null
                        else -> remote.copy(
                            id = existing.id,
                            serverId = existing.serverId
                        )
                    }
                }

            if (merged.isNotEmpty()) {
                db.withTransaction {
                    db.historyDao().upsertAll(merged)
                    // Ids come either from the existing row or from toEntity's name-based UUID, so
                    // they match the rows just upserted.
                    db.historyDao().markSynced(merged.map { it.id })
                    // Runs inside the same transaction, after the upsert, so it sees the merged
                    // rows.
                    db.historyDao().deleteDuplicateHistory()
                }
            }
            AppLog.i("SyncManager", "pullHistory done: ${merged.size} items")
        } catch (e: Throwable) {
            AppLog.w("SyncManager", "pullHistory failed: ${e.message}")
        }
    }

    private suspend fun pullAudioFavorites(userId: String) {
        try {
            val resp = api.syncPull(DataSyncPullRequest(userId, TYPE_AUDIO_FAVORITE, 0))
            if (resp.code != NetworkClient.SUCCESS_CODE) return

            val merged = resp.data.orEmpty()
                .mapNotNull { dataDTO ->
                    try { gson.fromJson(dataDTO.content, AudioFavoriteSyncContent::class.java).toEntity() }
                    catch (e: Throwable) { AppLog.w("SyncManager", "pullAudioFavorites parse failed: ${e.message}"); null }
                }
                .mapNotNull { remote ->
                    val existing = db.audioFavoriteDao().findByAlbumId(remote.albumId)
                    when {
                        existing == null -> remote
                        existing.updateTime > remote.updateTime -> null
                        else -> remote.copy(
                            id = existing.id,
                            serverId = existing.serverId
                        )
                    }
                }

            if (merged.isNotEmpty()) {
                db.withTransaction {
                    db.audioFavoriteDao().upsertAll(merged)
                    db.audioFavoriteDao().markSynced(merged.map { it.albumId })
                    // As in pullFavorites, storing the dataId as serverId keeps these rows out of
                    // the next push.
                    merged.forEach { db.audioFavoriteDao().updateServerId(it.albumId, buildDataId(TYPE_AUDIO_FAVORITE, it.albumId, userId)) }
                }
            }
            AppLog.i("SyncManager", "pullAudioFavorites done: ${merged.size} items")
        } catch (e: Throwable) {
            AppLog.w("SyncManager", "pullAudioFavorites failed: ${e.message}")
        }
    }

    private suspend fun pullAudioHistory(userId: String) {
        try {
            val resp = api.syncPull(DataSyncPullRequest(userId, TYPE_AUDIO_HISTORY, 20))
            if (resp.code != NetworkClient.SUCCESS_CODE) return

            val merged = resp.data.orEmpty()
                .mapNotNull { dataDTO ->
                    try { gson.fromJson(dataDTO.content, AudioHistorySyncContent::class.java).toEntity() }
                    catch (e: Throwable) { AppLog.w("SyncManager", "pullAudioHistory parse failed: ${e.message}"); null }
                }
                .mapNotNull { remote ->
                    val existing = db.audioHistoryDao().getLatestByAlbum(remote.albumId)
                    when {
                        existing == null -> remote
                        existing.updateTime > remote.updateTime -> null
                        else -> remote.copy(
                            id = existing.id,
                            serverId = existing.serverId
                        )
                    }
                }

            if (merged.isNotEmpty()) {
                db.withTransaction {
                    db.audioHistoryDao().upsertAll(merged)
                    db.audioHistoryDao().markSynced(merged.map { it.id })
                    // Runs inside the transaction, after the upsert, like deleteDuplicateHistory
                    // for comic history.
                    db.audioHistoryDao().deleteDuplicates()
                }
            }
            AppLog.i("SyncManager", "pullAudioHistory done: ${merged.size} items")
        } catch (e: Throwable) {
            AppLog.w("SyncManager", "pullAudioHistory failed: ${e.message}")
        }
    }

    // ---- 工具 ----

    private fun buildDataId(dataType: String, logicId: String, userId: String): String {
        // The pieces are joined without separators; type "COMIC_FAVORITE", comic "123" and user
        // "u1" hash the string "COMIC_FAVORITE123u1", so the same record gives the same id on
        // every device.
        val input = "$dataType$logicId$userId"
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        // Each of the 16 MD5 bytes becomes two lowercase hex digits, giving a 32-character id.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
