/*
 * Room DAO for audio_history rows that are keyed by id and grouped by album_id, with the same sync
 * flags as the favorite tables. Saves go through upsertAndDeduplicate so that each album keeps one
 * row. Soft deletes mark rows unsynced for upload, and getDirtyRecords hands those rows out in
 * batches of at most size rows.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AudioHistoryDao {

    @Query("SELECT * FROM audio_history ORDER BY updated_at DESC")
    fun observeAll(): Flow<List<AudioHistoryEntity>>

    @Query("SELECT * FROM audio_history ORDER BY updated_at DESC LIMIT 1")
    suspend fun getMostRecent(): AudioHistoryEntity?

    @Query("SELECT * FROM audio_history WHERE album_id = :albumId ORDER BY updated_at DESC LIMIT 1")
    suspend fun getLatestByAlbum(albumId: String): AudioHistoryEntity?

    @Upsert
    suspend fun upsert(entity: AudioHistoryEntity)

    /**
     * 插入或更新并去重，确保同 album_id 只保留最新一条
     */
    @Transaction
    suspend fun upsertAndDeduplicate(entity: AudioHistoryEntity) {
        upsert(entity)
        // Runs in the same transaction as the upsert, so a failure in the delete also rolls back
        // the new row.
        deleteDuplicates()
    }

    /**
     * SQLite takes the bare id from the row that holds MAX(updated_at), so each album keeps its
     * newest row; for example, rows at 100 and 200 for one album leave only the 200 row.
     */
    @Query("""
        DELETE FROM audio_history WHERE id NOT IN (
            SELECT id FROM audio_history GROUP BY album_id HAVING updated_at = MAX(updated_at)
        )
    """)
    suspend fun deleteDuplicates()

    @Upsert
    suspend fun upsertAll(entities: List<AudioHistoryEntity>)

    // === 同步相关 ===

    @Query("SELECT * FROM audio_history WHERE is_synced = 0 LIMIT :size")
    suspend fun getDirtyRecords(size: Int): List<AudioHistoryEntity>

    @Query("UPDATE audio_history SET is_synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    @Query("UPDATE audio_history SET server_id = :serverId WHERE id = :localId")
    suspend fun updateServerId(localId: String, serverId: String)

    @Query("DELETE FROM audio_history WHERE is_deleted = 1 AND is_synced = 1")
    suspend fun cleanupSyncedDeletions()

    @Query("UPDATE audio_history SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE id = :id")
    suspend fun softDelete(id: String, now: Long = System.currentTimeMillis())

    /**
     * Expands history ids to their albums, so passing one id from album A soft-deletes every A
     * row.
     */
    @Query("UPDATE audio_history SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE album_id IN (SELECT album_id FROM audio_history WHERE id IN (:ids))")
    suspend fun softDeleteByAlbumOfIds(ids: List<String>, now: Long = System.currentTimeMillis())

    @Query("DELETE FROM audio_history")
    suspend fun deleteAll()
}
