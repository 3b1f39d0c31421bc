/*
 * Room DAO for comic favorite rows looked up by comic_id, with the same sync cycle as the audio
 * favorites. Soft deletes set is_synced to 0, and getDirtyRecords returns every unsynced row for
 * upload. updateServerId and markSynced store the server's answer, and cleanupSyncedDeletions
 * removes a deletion once it is synced. Read progress and server chapter data are written by
 * narrow UPDATE queries that skip soft-deleted rows and leave the other columns alone.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {

    @Query("SELECT * FROM favorite ORDER BY updated_at DESC")
    fun observeAll(): Flow<List<FavoriteEntity>>

    @Query("SELECT * FROM favorite WHERE comic_id = :comicId LIMIT 1")
    suspend fun findByComicId(comicId: String): FavoriteEntity?

    @Query("SELECT * FROM favorite")
    suspend fun getAll(): List<FavoriteEntity>

    /**
     * The is_deleted = 0 guard keeps reading updates off favorites that are waiting to have their
     * removal synced.
     */
    @Query("UPDATE favorite SET last_read_time = :time, read_chapter_count = :chapterCount WHERE comic_id = :comicId AND is_deleted = 0")
    suspend fun updateReadInfo(comicId: String, time: Long, chapterCount: Int)

    /**
     * EXISTS yields false rather than null when no row matches. A favorite counts only once it is
     * synced, undeleted and holds a non-empty server_id.
     */
    @Query("SELECT exists(SELECT * FROM favorite WHERE comic_id = :comicId AND is_deleted = 0 AND is_synced = 1 AND server_id IS NOT NULL AND server_id != '')")
    fun observeIsFavorite(comicId: String): Flow<Boolean>

    @Query("SELECT COUNT(*) FROM favorite WHERE is_deleted = 0 AND is_synced = 1 AND server_id IS NOT NULL AND server_id != ''")
    suspend fun countActive(): Int

    @Upsert
    suspend fun upsert(entity: FavoriteEntity)

    @Upsert
    suspend fun upsertAll(entities: List<FavoriteEntity>)

    /**
     * 只更新服务端返回的字段。
     */
    @Query("UPDATE favorite SET server_latest_chapter_update_date = :updateTime, server_total_chapter_count = :chapterCount WHERE comic_id = :comicId AND is_deleted = 0")
    suspend fun updateServerInfo(comicId: String, updateTime: Long, chapterCount: Int)

    @Query("DELETE FROM favorite")
    suspend fun deleteAll()

    // === 同步相关 ===

    @Query("SELECT * FROM favorite WHERE is_synced = 0")
    suspend fun getDirtyRecords(): List<FavoriteEntity>

    /**
     * The ids here are comic_ids, the same key that findByComicId and softDelete use.
     */
    @Query("UPDATE favorite SET is_synced = 1 WHERE comic_id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    @Query("UPDATE favorite SET server_id = :serverId WHERE comic_id = :localId")
    suspend fun updateServerId(localId: String, serverId: String)

    /**
     * 清理已同步且已删除的记录
     */
    @Query("DELETE FROM favorite WHERE is_deleted = 1 AND is_synced = 1")
    suspend fun cleanupSyncedDeletions()

    @Query("UPDATE favorite SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE comic_id = :comicId")
    suspend fun softDelete(comicId: String, now: Long = System.currentTimeMillis())

    @Query("UPDATE favorite SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE comic_id IN (:comicIds)")
    suspend fun softDeleteByComics(comicIds: List<String>, now: Long = System.currentTimeMillis())
}
