/*
 * Records reading progress per comic. recordReading reads the latest history row for the comic and
 * builds the next row from it. If the chapter is the same, only the page and times change.
 * Otherwise it writes a new chapter under the old row's id, then hands the row to
 * upsertAndDeduplicate.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.db.dao.HistoryDao
import com.melvalia.funnycomic.db.entity.HistoryEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class HistoryRepository(private val dao: HistoryDao) {

    fun observeAll(): Flow<List<HistoryEntity>> = dao.observeAll()

    /**
     * 记录阅读历史。
     * - 如果同一漫画的最新一条与当前章节相同，只更新页码和时间
     * - 否则以当前章节覆盖该记录（没有记录时新增一条）
     */
    suspend fun recordReading(
        comicId: String,
        chapterId: String,
        chapterTitle: String,
        comicTitle: String,
        coverUrl: String,
        page: Int
    ) {
        val now = System.currentTimeMillis()
        val latest = dao.getLatestByComic(comicId)

        // For the same chapter, the stored titles and cover stay as they are. isSynced is cleared
        // so the new page counts as unsynced.
        val entity = if (latest != null && latest.chapterId == chapterId) {
            latest.copy(page = page, readAt = now, updateTime = now, isSynced = false)
        } else {
            // A different chapter reuses the latest row's id, so the write replaces that row
            // instead of adding one. Fields not set here take HistoryEntity's constructor
            // defaults.
            HistoryEntity(
                id = latest?.id ?: java.util.UUID.randomUUID().toString(),
                comicId = comicId,
                chapterId = chapterId,
                chapterTitle = chapterTitle,
                comicTitle = comicTitle,
                coverUrl = coverUrl,
                page = page,
                readAt = now,
                updateTime = now
            )
        }
        dao.upsertAndDeduplicate(entity)
    }

    suspend fun delete(id: String) {
        dao.softDelete(id)
    }

    suspend fun deleteByComicOfIds(ids: Collection<String>) {
        dao.softDeleteByComicOfIds(ids.toList())
    }

    suspend fun getLatestByComic(comicId: String): HistoryEntity? = dao.getLatestByComic(comicId)
}
