package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 漫画收藏实体类
 */
@Entity(tableName = "favorite")
data class FavoriteEntity(
    @PrimaryKey val id: String,                   // 记录ID
    @ColumnInfo(name = "comic_id") val comicId: String,              // 漫画ID
    @ColumnInfo(name = "comic_title") val comicTitle: String,           // 漫画标题
    @ColumnInfo(name = "cover_url") val coverUrl: String,             // 封面地址
    @ColumnInfo(name = "created_at") val addedAt: Long,                // 添加时间
    @ColumnInfo(name = "updated_at") val updateTime: Long,             // 更新时间
    @ColumnInfo(name = "sync_time") val syncTime: Long? = null,       // 同步时间
    @ColumnInfo(name = "is_synced") val isSynced: Boolean = false, // 是否已同步到云端
    @ColumnInfo(name = "is_deleted") val isDeleted: Boolean = false,   // 是否已删除
    @ColumnInfo(name = "server_id") val serverId: String? = null,     // 服务器端记录ID
    @ColumnInfo(name = "last_read_time") val lastReadTime: Long = 0,       // 最后阅读时间
    @ColumnInfo(name = "server_latest_chapter_update_date") val serverUpdateTime: Long = 0,   // 服务器更新时间
    @ColumnInfo(name = "server_total_chapter_count") val serverChapterCount: Int = 0,  // 服务器章节总数
    @ColumnInfo(name = "read_chapter_count") val localChapterCount: Int = 0    // 本地章节总数
)
