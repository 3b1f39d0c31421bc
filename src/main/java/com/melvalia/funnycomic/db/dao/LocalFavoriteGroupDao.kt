/*
 * Room DAO for local favorite groups. It lists them everywhere in ascending sort_order and updates
 * a single group's name or order at a time.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalFavoriteGroupDao {

    /**
     * Emits again on each change to the table, so a rename or a reorder shows up without a reload.
     */
    @Query("SELECT * FROM local_favorite_group ORDER BY sort_order ASC")
    fun observeAll(): Flow<List<LocalFavoriteGroupEntity>>

    @Query("SELECT * FROM local_favorite_group ORDER BY sort_order ASC")
    suspend fun getAll(): List<LocalFavoriteGroupEntity>

    @Query("SELECT * FROM local_favorite_group WHERE id = :id LIMIT 1")
    suspend fun findById(id: String): LocalFavoriteGroupEntity?

    @Query("SELECT * FROM local_favorite_group WHERE name = :name LIMIT 1")
    suspend fun findByName(name: String): LocalFavoriteGroupEntity?

    @Query("SELECT MAX(sort_order) FROM local_favorite_group")
    suspend fun maxSortOrder(): Int?

    @Upsert
    suspend fun upsert(entity: LocalFavoriteGroupEntity)

    @Upsert
    suspend fun upsertAll(entities: List<LocalFavoriteGroupEntity>)

    @Query("UPDATE local_favorite_group SET name = :name WHERE id = :id")
    suspend fun updateName(id: String, name: String)

    /**
     * Sets one group's position without shifting any other group, so swapping two groups takes two
     * calls.
     */
    @Query("UPDATE local_favorite_group SET sort_order = :sortOrder WHERE id = :id")
    suspend fun updateSortOrder(id: String, sortOrder: Int)

    /**
     * Comics that point at this id are reset by LocalFavoriteDao.clearGroupFromComics, which is a
     * separate call.
     */
    @Query("DELETE FROM local_favorite_group WHERE id = :id")
    suspend fun delete(id: String)
}
