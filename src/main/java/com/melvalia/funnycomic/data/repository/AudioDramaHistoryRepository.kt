/*
 * Keeps per-album play history through AudioHistoryDao. recordPlaying reads the album's latest
 * record, then either updates it or builds a new one with a random UUID, and passes it to
 * upsertAndDeduplicate. Deletes use the DAO's soft-delete calls, and reads, including the observed
 * Flow, come straight from the DAO.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.db.dao.AudioHistoryDao
import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * 有声剧历史仓库。
 *
 * - 记录“播放到哪一集、听到什么位置”。
 */
class AudioDramaHistoryRepository(
    private val dao: AudioHistoryDao,
) {
    fun observeAll(): Flow<List<AudioHistoryEntity>> = dao.observeAll()

    suspend fun recordPlaying(
        albumId: String,
        albumTitle: String,
        coverUrl: String,
        episodeId: String,
        episodeTitle: String,
        trackUrl: String = "",
        positionMs: Long = 0L,
        durationMs: Long = 0L,
    ) {
        // One timestamp is shared so playedAt and updateTime always match on a write.
        val now = System.currentTimeMillis()
        // The lookup and the later write are separate DAO calls, not one transaction here.
        val existing = dao.getLatestByAlbum(albumId)
        // On update the albumTitle and coverUrl arguments are ignored, the id is kept, and
        // isSynced is reset to false.
        val entity = if (existing != null) {
            // 同一专辑更新已有记录，只覆盖当前集数、进度和时间。
            existing.copy(
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                trackUrl = trackUrl,
                durationMs = durationMs,
                playedAt = now,
                positionMs = positionMs,
                updateTime = now,
                isSynced = false,
            )
        } else {
            // isSynced is not passed, so the entity's default applies.
            AudioHistoryEntity(
                id = UUID.randomUUID().toString(),
                albumId = albumId,
                albumTitle = albumTitle,
                coverUrl = coverUrl,
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                trackUrl = trackUrl,
                durationMs = durationMs,
                playedAt = now,
                positionMs = positionMs,
                updateTime = now,
            )
        }
        dao.upsertAndDeduplicate(entity)
    }

    suspend fun delete(id: String) {
        dao.softDelete(id)
    }

    /**
     * The collection is copied to a List for the DAO call.
     */
    suspend fun deleteByAlbumOfIds(ids: Collection<String>) {
        dao.softDeleteByAlbumOfIds(ids.toList())
    }

    suspend fun getLatestByAlbum(albumId: String): AudioHistoryEntity? = dao.getLatestByAlbum(albumId)

    suspend fun getMostRecent(): AudioHistoryEntity? = dao.getMostRecent()
}
