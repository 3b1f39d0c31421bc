package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 本地收藏漫画实体类
 */
@Entity(tableName = "local_favorite")
data class LocalFavoriteEntity(
    @PrimaryKey val id: String,                   // 记录ID
    @ColumnInfo(name = "comic_id") val comicId: String,              // 漫画ID
    @ColumnInfo(name = "comic_title") val comicTitle: String,           // 漫画标题
    @ColumnInfo(name = "cover_url") val coverUrl: String,             // 封面地址
    @ColumnInfo(name = "created_at") val collectTime: Long,            // 收藏时间
    @ColumnInfo(name = "group_id") val groupId: String? = null       // 分组ID
)
