package com.melvalia.funnycomic.data.network.dto

/**
 * 上传历史记录项目
 */
data class HistoryUploadItem(
    val localId: String,
    val comicId: String,
    val chapterId: String,
    val chapterTitle: String,
    val comicTitle: String,
    val coverUrl: String,
    val page: Int,
    val readAt: Long,
    val updateTime: Long,
    val serverId: String?
)
