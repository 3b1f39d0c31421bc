/*
 * Wraps LocalFavoriteDao so callers can read and change locally stored favorites by comic id. The
 * observe methods return Flows from the DAO, and the suspend methods run single queries or writes.
 * Only addLocalFavorite builds entities itself.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.db.dao.LocalFavoriteDao
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class LocalFavoriteRepository(private val dao: LocalFavoriteDao) {

    fun observeAllDesc(): Flow<List<LocalFavoriteEntity>> = dao.observeAllDesc()

    fun observeAllAsc(): Flow<List<LocalFavoriteEntity>> = dao.observeAllAsc()

    fun observeIsLocalFavorite(comicId: String): Flow<Boolean> = dao.observeIsLocalFavorite(comicId)

    suspend fun isLocalFavorite(comicId: String): Boolean = dao.isLocalFavorite(comicId)

    suspend fun addLocalFavorite(comicId: String, comicTitle: String, coverUrl: String) {
        // Each call makes a new random id and stamps collectTime with the current clock. What
        // happens to an existing row for the same comicId is decided by the DAO's upsert.
        dao.upsert(
            LocalFavoriteEntity(
                id = UUID.randomUUID().toString(),
                comicId = comicId,
                comicTitle = comicTitle,
                coverUrl = coverUrl,
                collectTime = System.currentTimeMillis()
            )
        )
    }

    suspend fun removeLocalFavorite(comicId: String) {
        // Reuses the batch delete with a one-item list.
        dao.deleteByComicIds(listOf(comicId))
    }

    suspend fun removeLocalFavorites(comicIds: Collection<String>) {
        dao.deleteByComicIds(comicIds.toList())
    }

    suspend fun getAll(): List<LocalFavoriteEntity> = dao.getAll()

    suspend fun importAll(entities: List<LocalFavoriteEntity>) {
        // Unlike addLocalFavorite, imported entities keep their own ids and collect times.
        dao.upsertAll(entities)
    }

    suspend fun countAll(): Int = dao.countAll()

    suspend fun moveToGroup(comicIds: List<String>, groupId: String) {
        dao.moveToGroup(comicIds, groupId)
    }

    suspend fun moveToUngrouped(comicIds: List<String>) {
        dao.moveToUngrouped(comicIds)
    }

    suspend fun clearGroupFromComics(groupId: String) {
        dao.clearGroupFromComics(groupId)
    }
}
