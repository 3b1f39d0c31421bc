/*
 * Room DAO for local_favorite rows, which have no sync columns, so every delete here removes rows
 * outright. A row's group_id holds a group id, and NULL marks the row as ungrouped. The observe
 * queries come in ascending and descending created_at pairs for all rows, for one group and for
 * the ungrouped rows, and each re-emits when the table changes.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalFavoriteDao {

    @Query("SELECT * FROM local_favorite ORDER BY created_at ASC")
    fun observeAllAsc(): Flow<List<LocalFavoriteEntity>>

    @Query("SELECT * FROM local_favorite ORDER BY created_at DESC")
    fun observeAllDesc(): Flow<List<LocalFavoriteEntity>>

    /**
     * Rows whose group_id is NULL never match here; observeUngroupedAsc and observeUngroupedDesc
     * read those rows.
     */
    @Query("SELECT * FROM local_favorite WHERE group_id = :groupId ORDER BY created_at ASC")
    fun observeByGroupAsc(groupId: String): Flow<List<LocalFavoriteEntity>>

    @Query("SELECT * FROM local_favorite WHERE group_id = :groupId ORDER BY created_at DESC")
    fun observeByGroupDesc(groupId: String): Flow<List<LocalFavoriteEntity>>

    @Query("SELECT * FROM local_favorite WHERE group_id IS NULL ORDER BY created_at ASC")
    fun observeUngroupedAsc(): Flow<List<LocalFavoriteEntity>>

    @Query("SELECT * FROM local_favorite WHERE group_id IS NULL ORDER BY created_at DESC")
    fun observeUngroupedDesc(): Flow<List<LocalFavoriteEntity>>

    /**
     * Any row with this comic_id counts, because the table has no deletion or sync state to check.
     */
    @Query("SELECT exists(SELECT * FROM local_favorite WHERE comic_id = :comicId)")
    fun observeIsLocalFavorite(comicId: String): Flow<Boolean>

    @Query("SELECT * FROM local_favorite WHERE comic_id = :comicId LIMIT 1")
    suspend fun findByComicId(comicId: String): LocalFavoriteEntity?

    @Query("SELECT exists(SELECT * FROM local_favorite WHERE comic_id = :comicId)")
    suspend fun isLocalFavorite(comicId: String): Boolean

    @Query("SELECT * FROM local_favorite")
    suspend fun getAll(): List<LocalFavoriteEntity>

    @Query("SELECT COUNT(*) FROM local_favorite")
    suspend fun countAll(): Int

    @Upsert
    suspend fun upsert(entity: LocalFavoriteEntity)

    @Upsert
    suspend fun upsertAll(entities: List<LocalFavoriteEntity>)

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM local_favorite WHERE comic_id IN (:comicIds)")
    suspend fun deleteByComicIds(comicIds: List<String>)

    @Query("UPDATE local_favorite SET group_id = :groupId WHERE comic_id IN (:comicIds)")
    suspend fun moveToGroup(comicIds: List<String>, groupId: String)

    @Query("UPDATE local_favorite SET group_id = NULL WHERE comic_id IN (:comicIds)")
    suspend fun moveToUngrouped(comicIds: List<String>)

    /**
     * Moves every comic in the group back to ungrouped, the state that observeUngroupedAsc and
     * observeUngroupedDesc read.
     */
    @Query("UPDATE local_favorite SET group_id = NULL WHERE group_id = :groupId")
    suspend fun clearGroupFromComics(groupId: String)

    @Query("DELETE FROM local_favorite")
    suspend fun deleteAll()
}
