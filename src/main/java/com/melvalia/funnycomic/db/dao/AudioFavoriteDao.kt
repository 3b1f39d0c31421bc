/*
 * Room DAO for audio_favorite rows looked up by album_id, which carry sync flags. Soft deletes set
 * is_synced to 0 and stamp updated_at. getDirtyRecords collects every unsynced row for upload,
 * updateServerId and markSynced record the server's answer, and cleanupSyncedDeletions then drops
 * rows whose deletion has been synced. A removal stays a soft delete until then so that it can be
 * uploaded. The UI reads are Flows that re-emit when the table changes. An active favorite must be
 * undeleted, synced and hold a non-empty server_id.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AudioFavoriteDao {

    @Query("SELECT * FROM audio_favorite ORDER BY created_at DESC")
    fun observeAll(): Flow<List<AudioFavoriteEntity>>

    @Query("SELECT * FROM audio_favorite WHERE album_id = :albumId LIMIT 1")
    suspend fun findByAlbumId(albumId: String): AudioFavoriteEntity?

    @Query("SELECT * FROM audio_favorite")
    suspend fun getAll(): List<AudioFavoriteEntity>

    /**
     * Emits null when the album has no row, and false for a row added locally that is not yet
     * synced or has no server_id.
     */
    @Query("SELECT (is_deleted = 0 AND is_synced = 1 AND server_id IS NOT NULL AND server_id != '') FROM audio_favorite WHERE album_id = :albumId LIMIT 1")
    fun observeIsFavorite(albumId: String): Flow<Boolean?>

    @Query("SELECT COUNT(*) FROM audio_favorite WHERE is_deleted = 0 AND is_synced = 1 AND server_id IS NOT NULL AND server_id != ''")
    suspend fun countActive(): Int

    @Upsert
    suspend fun upsert(entity: AudioFavoriteEntity)

    @Upsert
    suspend fun upsertAll(entities: List<AudioFavoriteEntity>)

    // === 同步相关 ===

    @Query("SELECT * FROM audio_favorite WHERE is_synced = 0")
    suspend fun getDirtyRecords(): List<AudioFavoriteEntity>

    /**
     * Keyed by album_id rather than a separate row id, so the ids passed in must be album ids; an
     * empty list matches no rows.
     */
    @Query("UPDATE audio_favorite SET is_synced = 1 WHERE album_id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    @Query("UPDATE audio_favorite SET server_id = :serverId WHERE album_id = :localId")
    suspend fun updateServerId(localId: String, serverId: String)

    /**
     * Removes soft-deleted rows only after markSynced has flagged them, so a deletion that has not
     * been uploaded still appears in getDirtyRecords.
     */
    @Query("DELETE FROM audio_favorite WHERE is_deleted = 1 AND is_synced = 1")
    suspend fun cleanupSyncedDeletions()

    @Query("UPDATE audio_favorite SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE album_id = :albumId")
    suspend fun softDelete(albumId: String, now: Long = System.currentTimeMillis())

    @Query("UPDATE audio_favorite SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE album_id IN (:albumIds)")
    suspend fun softDeleteByAlbums(albumIds: List<String>, now: Long = System.currentTimeMillis())

    @Query("DELETE FROM audio_favorite")
    suspend fun deleteAll()

    // 只更新服务端返回的字段
    @Query("UPDATE audio_favorite SET server_track_count = :trackCount, server_latest_track_title = :latestTitle, server_latest_track_time = :latestTrackTime WHERE album_id = :albumId AND is_deleted = 0")
    suspend fun updateServerInfo(
        albumId: String,
        trackCount: Int,
        latestTitle: String = "",
        latestTrackTime: Long = 0
    )

    /**
     * Unlike updateServerInfo, this update is not limited to rows with is_deleted = 0, so it also
     * writes to favorites waiting to have their removal synced.
     */
    @Query("UPDATE audio_favorite SET local_track_count = :trackCount WHERE album_id = :albumId")
    suspend fun updateLocalTrackCount(albumId: String, trackCount: Int)
}
