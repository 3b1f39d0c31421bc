package com.melvalia.funnycomic.data.sync

import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.db.entity.HistoryEntity

private const val TAG = "SyncManager"

/**
 * isDeleted is copied across so a removed favorite still produces a record carrying its own
 * updateTime.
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
 * Neither id nor updatedAt is sent; HistorySyncContent.toEntity rebuilds the id from comicId and
 * chapterId and fills updatedAt from updateTime.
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
fun AudioFavoriteEntity.toSyncContent(): AudioFavoriteSyncContent = AudioFavoriteSyncContent(
    albumId = albumId,
    albumTitle = albumTitle,
    coverUrl = coverUrl,
    addedAt = addedAt,
    updateTime = updateTime,
    isDeleted = isDeleted,
)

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
