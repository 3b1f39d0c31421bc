package com.melvalia.funnycomic.data.network.dto

/**
 * 上传收藏项目
 */
data class FavoriteUploadItem(
    val localId: String,
    val comicId: String,
    val comicTitle: String,
    val coverUrl: String,
    val addedAt: Long,
    val updateTime: Long,
    val isDeleted: Boolean,
    val serverId: String?
)
