package com.melvalia.funnycomic.data.sync

import com.melvalia.funnycomic.db.entity.HistoryEntity
import java.util.UUID

data class HistorySyncContent(
    val comicId: String,
    val chapterId: String,
    val chapterTitle: String,
    val comicTitle: String,
    val coverUrl: String,
    val page: Int,
    val readAt: Long,
    val updateTime: Long,
    val isDeleted: Boolean,
) {
    /**
     * The id is a name-based UUID of comic and chapter, so the same chapter always yields the same
     * id.
     */
    fun toEntity(): HistoryEntity = HistoryEntity(
        id = UUID.nameUUIDFromBytes("hist_${comicId}_${chapterId}".toByteArray()).toString(),
        comicId = comicId,
        chapterId = chapterId,
        chapterTitle = chapterTitle,
        comicTitle = comicTitle,
        coverUrl = coverUrl,
        page = page,
        readAt = readAt,
        updateTime = updateTime,
        isDeleted = isDeleted,
    )
}
