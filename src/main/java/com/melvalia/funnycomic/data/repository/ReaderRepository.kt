/*
 * Loads chapter lists and chapter images from the business API and saves reading progress through
 * ReadingProgressDao. The network methods turn a non-success code or null data into a failed
 * Result carrying the server message or a fixed fallback.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.Chapter
import com.melvalia.funnycomic.data.model.Page
import com.melvalia.funnycomic.data.network.BusinessApiService
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.ChapterImageItemDto
import com.melvalia.funnycomic.db.dao.ReadingProgressDao
import com.melvalia.funnycomic.db.entity.ReadingProgress

class ReaderRepository(private val progressDao: ReadingProgressDao) {

    private val api: BusinessApiService = NetworkClient.businessApi

    suspend fun getChapterList(comicId: String): Result<ChapterList> {
        return runCatching {
            val response = api.getChapters(comicId)
            if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
                error(response.message.ifEmpty { "获取章节列表失败" })
            }
            // Chapters are ordered by sort before ChapterList is built, so the id list gives
            // reading order and the two maps look up title and readability by id. If an id
            // repeats, each map keeps its last entry.
            val sorted = response.data.sortedBy { it.sort }
            ChapterList(
                sorted.map { it.id },
                sorted.associate { it.id to it.title },
                sorted.associate { it.id to it.isReadable }
            )
        }
    }

    suspend fun getChapter(comicId: String, chapterId: String): Result<Chapter> {
        return runCatching {
            val response = api.getChapterImages(comicId, chapterId)
            if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
                error(response.message.ifEmpty { "章节加载失败" })
            }
            response.data.toChapter(comicId, chapterId)
        }
    }

    suspend fun getProgress(comicId: String): ReadingProgress? = progressDao.getProgress(comicId)

    suspend fun saveProgress(comicId: String, chapterId: String, chapterIndex: Int, pageIndex: Int) {
        progressDao.saveProgress(
            ReadingProgress(
                comicId,
                chapterId,
                chapterIndex,
                pageIndex
            )
        )
    }

    private fun List<ChapterImageItemDto>.toChapter(comicId: String, chapterId: String): Chapter {
        val sorted = sortedBy { it.sort }
        // Page index is the position in the sorted list, counting unreadable images too
        val pages = sorted.mapIndexedNotNull { index, item ->
            if (!item.isReadable) return@mapIndexedNotNull null
            val url = NetworkClient.buildImageUrl(item.accessPath)
            // With sorts 1, 2 and 3 where the second image is unreadable, the pages get indexes 0
            // and 2, which leaves a gap.
            Page(index, url)
        }
        // Only the chapter id, comic id and pages come from the data; the other fields are filled
        // with an empty string, zero and nulls.
        return Chapter(chapterId, comicId, "", 0, null, null, pages)
    }
}
