package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 阅读历史实体类
 */
@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey val id: String,                   // 记录ID
    @ColumnInfo(name = "comic_id") val comicId: String,              // 漫画ID
    @ColumnInfo(name = "chapter_id") val chapterId: String,            // 章节ID
    @ColumnInfo(name = "chapter_title") val chapterTitle: String,         // 章节标题
    @ColumnInfo(name = "comic_title") val comicTitle: String,           // 漫画标题
    @ColumnInfo(name = "cover_url") val coverUrl: String,             // 封面地址
    @ColumnInfo(name = "page") val page: Int = 0,                // 阅读页码
    @ColumnInfo(name = "read_at") val readAt: Long,                 // 阅读时间
    @ColumnInfo(name = "updated_at") val updateTime: Long,             // 更新时间
    @ColumnInfo(name = "sync_time") val syncTime: Long? = null,       // 同步时间
    @ColumnInfo(name = "is_synced") val isSynced: Boolean = false, // 是否已同步到云端
    @ColumnInfo(name = "server_id") val serverId: String? = null,     // 服务器端记录ID
    @ColumnInfo(name = "is_deleted") val isDeleted: Boolean = false    // 是否已删除
)
