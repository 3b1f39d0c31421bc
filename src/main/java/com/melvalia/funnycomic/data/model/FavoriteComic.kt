package com.melvalia.funnycomic.data.model

/**
 * 追读漫画实体
 */
data class FavoriteComic(
    val id: String,
    val title: String,
    val coverUrl: String,
    val latestChapter: String = "",
    val updateDate: String = "",
    val hasUpdate: Boolean = false,
    val addedAt: Int = 0
)
