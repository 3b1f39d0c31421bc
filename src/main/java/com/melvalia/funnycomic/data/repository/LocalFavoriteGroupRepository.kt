/*
 * Manages user-made favorite groups through the DAO. create appends a new group after the highest
 * sortOrder. reorder rewrites sortOrder from each id's position in a list. The other calls pass
 * through to the DAO unchanged.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.db.dao.LocalFavoriteGroupDao
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class LocalFavoriteGroupRepository(private val dao: LocalFavoriteGroupDao) {

    fun observeAll(): Flow<List<LocalFavoriteGroupEntity>> = dao.observeAll()

    suspend fun getAll(): List<LocalFavoriteGroupEntity> = dao.getAll()

    suspend fun findByName(name: String): LocalFavoriteGroupEntity? = dao.findByName(name)

    suspend fun create(name: String): LocalFavoriteGroupEntity {
        val now = System.currentTimeMillis()
        // A new group goes after the current last one. If the highest sortOrder is 4, the new
        // group gets 5; the first group gets 0.
        val entity = LocalFavoriteGroupEntity(
            id = UUID.randomUUID().toString(),
            name = name,
            sortOrder = (dao.maxSortOrder() ?: -1) + 1,
            createTime = now
        )
        dao.upsert(entity)
        // Returns the object it wrote, so the caller gets the generated id and sortOrder without
        // another query.
        return entity
    }

    suspend fun rename(id: String, name: String) {
        dao.updateName(id, name)
    }

    suspend fun delete(id: String) {
        dao.delete(id)
    }

    /** 更新分组排序（接收 id 列表，按顺序赋值 sortOrder） */
    suspend fun reorder(orderedIds: List<String>) {
        // Each id takes its list index as its sortOrder, so ["b","a"] gives b 0 and a 1. Groups
        // left out of the list keep their old values. An empty list changes nothing. Each id costs
        // one DAO call.
        orderedIds.forEachIndexed { index, id ->
            dao.updateSortOrder(id, index)
        }
    }

    suspend fun upsertAll(entities: List<LocalFavoriteGroupEntity>) {
        dao.upsertAll(entities)
    }
}
