package com.melvalia.funnycomic.db.entity

/**
 * 漫画收藏实体类
 */
data class FavoriteEntity(
    val id: String,                   // 记录ID
    val comicId: String,              // 漫画ID
    val comicTitle: String,           // 漫画标题
    val coverUrl: String,             // 封面地址
    val addedAt: Long,                // 添加时间
    val updateTime: Long,             // 更新时间
    val syncTime: Long? = null,       // 同步时间
    val isDeleted: Boolean = false,   // 是否已删除
    val serverId: String? = null,     // 服务器端记录ID
    val lastReadTime: Long = 0,       // 最后阅读时间
    val serverUpdateTime: Long = 0,   // 服务器更新时间
    val serverChapterCount: Int = 0,  // 服务器章节总数
    val localChapterCount: Int = 0    // 本地章节总数
)
