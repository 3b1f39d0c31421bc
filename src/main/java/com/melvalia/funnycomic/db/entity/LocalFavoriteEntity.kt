package com.melvalia.funnycomic.db.entity

/**
 * 本地收藏漫画实体类
 */
data class LocalFavoriteEntity(
    val id: String,                   // 记录ID
    val comicId: String,              // 漫画ID
    val comicTitle: String,           // 漫画标题
    val coverUrl: String,             // 封面地址
    val collectTime: Long,            // 收藏时间
    val groupId: String? = null       // 分组ID
)
