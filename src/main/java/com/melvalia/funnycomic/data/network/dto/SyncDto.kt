/*
 * Converts stored history and favorite rows into upload items for sync by copying each field
 * across.
 */
package com.melvalia.funnycomic.data.network.dto

import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.db.entity.HistoryEntity

/**
 * Arguments are passed by position, so they must follow HistoryUploadItem's constructor order.
 */
fun HistoryEntity.toUploadItem(): HistoryUploadItem =
    HistoryUploadItem(id, comicId, chapterId, chapterTitle, comicTitle, coverUrl, page, readAt, updateTime, serverId)

/**
 * Unlike the history mapping, this one carries the isDeleted flag over.
 */
fun FavoriteEntity.toUploadItem(): FavoriteUploadItem =
    FavoriteUploadItem(id, comicId, comicTitle, coverUrl, addedAt, updateTime, isDeleted, serverId)
