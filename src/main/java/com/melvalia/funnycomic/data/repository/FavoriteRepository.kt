/*
 * Stores favorites through the DAO and caps the count returned by countActive at
 * MAX_FAVORITE_COUNT. Reads pass straight through as Flows or suspend lists. addFavorite looks up
 * the comic first: it revives a row flagged isDeleted, updates a row that is still active, or
 * inserts a new one. The cap is checked only when the call would add to the active count.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.db.dao.FavoriteDao
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class FavoriteRepository(private val dao: FavoriteDao) {

    companion object {
        const val MAX_FAVORITE_COUNT = 100
    }

    fun observeAll(): Flow<List<FavoriteEntity>> = dao.observeAll()

    fun observeIsFavorite(comicId: String): Flow<Boolean> = dao.observeIsFavorite(comicId)

    /**
     * 添加或恢复收藏。
     * @return 是否成功。新增或恢复时达到上限返回 false。
     */
    suspend fun addFavorite(
        comicId: String,
        comicTitle: String,
        coverUrl: String,
        chapterCount: Int = 0
    ): Boolean {
        // One timestamp serves both addedAt and updateTime, so a new row gets equal values.
        val now = System.currentTimeMillis()
        // The lookup can return a row whose isDeleted flag is set. Such a row is revived and keeps
        // its id, so the comic never gets a second row.
        val existing = dao.findByComicId(comicId)

        // 如果不存在或已删除且已达到上限，拒绝新增
        if (existing == null || existing.isDeleted) {
            // Re-adding a favorite that is still active only refreshes its fields, so the cap
            // never refuses it.
            val activeCount = dao.countActive()
            // With 100 active favorites, the count 100 meets the limit and the call returns false
            // without writing anything.
            if (activeCount >= MAX_FAVORITE_COUNT) {
                return false
            }
        }

        // The row keeps its addedAt. isSynced goes back to false so the change counts as unsynced.
        // A chapterCount of 0 or less leaves both stored counts alone: passing 0 to a row holding
        // 12 keeps 12.
        val favorite = if (existing != null) {
            existing.copy(
                id = existing.id,
                comicTitle = comicTitle,
                coverUrl = coverUrl,
                isDeleted = false,
                isSynced = false,
                updateTime = now,
                serverChapterCount = if (chapterCount > 0) chapterCount else existing.serverChapterCount,
                localChapterCount = if (chapterCount > 0) chapterCount else existing.localChapterCount
            )
        } else {
            // Each new row gets a random UUID. A negative chapterCount is stored as 0 in both
            // counts.
            FavoriteEntity(
                id = java.util.UUID.randomUUID().toString(),
                comicId = comicId,
                comicTitle = comicTitle,
                coverUrl = coverUrl,
                addedAt = now,
                updateTime = now,
                serverChapterCount = chapterCount.coerceAtLeast(0),
                localChapterCount = chapterCount.coerceAtLeast(0)
            )
        }
        dao.upsert(favorite)
        return true
    }

    suspend fun removeFavorite(comicId: String) {
        dao.softDelete(comicId)
    }

    suspend fun removeFavorites(comicIds: Collection<String>) {
        dao.softDeleteByComics(comicIds.toList())
    }

    suspend fun getAll(): List<FavoriteEntity> = dao.getAll()

    suspend fun countActive(): Int = dao.countActive()

    /** 阅读漫画时调用：标记已读章节数 */
    suspend fun markRead(comicId: String, chapterCount: Int) {
        // The current time goes in as the read time, with the given chapterCount.
        dao.updateReadInfo(comicId, System.currentTimeMillis(), chapterCount)
    }

    /** 更新服务端信息（未读检测用） */
    suspend fun updateServerInfo(comicId: String, updateTime: Long, chapterCount: Int) {
        dao.updateServerInfo(comicId, updateTime, chapterCount)
    }
}
