/*
 * Room DAO for comic reading history keyed by id, kept to one row per comic and chapter by
 * deduplication. Saves go through upsertAndDeduplicate. Soft deletes flag rows unsynced, and
 * getDirtyRecords returns those rows either in batches of size rows or all at once.
 * cleanupSyncedDeletions removes the soft-deleted rows after markSynced.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.HistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {

    @Query("SELECT * FROM history ORDER BY updated_at DESC")
    fun observeAll(): Flow<List<HistoryEntity>>

    /**
     * Returns the row with the latest updated_at across all chapters of the comic, or null when
     * the comic has no rows.
     */
    @Query("SELECT * FROM history WHERE comic_id = :comicId ORDER BY updated_at DESC LIMIT 1")
    suspend fun getLatestByComic(comicId: String): HistoryEntity?

    @Query("""
        SELECT * FROM history
        WHERE comic_id = :comicId AND chapter_id = :chapterId
        ORDER BY updated_at DESC
        LIMIT 1
    """)
    suspend fun findByComicAndChapter(comicId: String, chapterId: String): HistoryEntity?

    @Upsert
    suspend fun upsert(entity: HistoryEntity)

    /**
     * 插入或更新记录，并按 comic_id + chapter_id 组合去重，只保留最新一条
     */
    @Transaction
    suspend fun upsertAndDeduplicate(entity: HistoryEntity) {
        upsert(entity)
        deleteDuplicateHistory()
    }

    /**
     * Grouping by comic_id and chapter_id keeps each chapter's newest row: for comic C, chapter 5
     * rows at 100 and 200 lose the 100 row, while a chapter 6 row stays.
     */
    @Query("""
        DELETE FROM history WHERE id NOT IN (
            SELECT id FROM history GROUP BY comic_id, chapter_id HAVING updated_at = MAX(updated_at)
        )
    """)
    suspend fun deleteDuplicateHistory()

    @Upsert
    suspend fun upsertAll(entities: List<HistoryEntity>)

    // === 同步相关 ===

    @Query("SELECT * FROM history WHERE is_synced = 0 LIMIT :size")
    suspend fun getDirtyRecords(size: Int): List<HistoryEntity>

    @Query("UPDATE history SET is_synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    @Query("UPDATE history SET server_id = :serverId WHERE id = :localId")
    suspend fun updateServerId(localId: String, serverId: String)

    @Query("DELETE FROM history WHERE is_deleted = 1 AND is_synced = 1")
    suspend fun cleanupSyncedDeletions()

    @Query("UPDATE history SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE id = :id")
    suspend fun softDelete(id: String, now: Long = System.currentTimeMillis())

    /**
     * Spreads a deletion from the given history ids to every row of their comics, across all
     * chapters.
     */
    @Query("UPDATE history SET is_deleted = 1, is_synced = 0, updated_at = :now WHERE comic_id IN (SELECT comic_id FROM history WHERE id IN (:ids))")
    suspend fun softDeleteByComicOfIds(ids: List<String>, now: Long = System.currentTimeMillis())

    /**
     * 获取全部未同步的记录（不限数量）
     */
    @Query("SELECT * FROM history WHERE is_synced = 0")
    suspend fun getDirtyRecords(): List<HistoryEntity>

    @Query("DELETE FROM history")
    suspend fun deleteAll()
}
