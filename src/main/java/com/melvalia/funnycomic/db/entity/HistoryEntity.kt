package com.melvalia.funnycomic.db.entity

/**
 * 阅读历史实体类
 */
data class HistoryEntity(
    val id: String,                   // 记录ID
    val comicId: String,              // 漫画ID
    val chapterId: String,            // 章节ID
    val chapterTitle: String,         // 章节标题
    val comicTitle: String,           // 漫画标题
    val coverUrl: String,             // 封面地址
    val page: Int = 0,                // 阅读页码
    val readAt: Long,                 // 阅读时间
    val updateTime: Long,             // 更新时间
    val syncTime: Long? = null,       // 同步时间
    val serverId: String? = null,     // 服务器端记录ID
    val isDeleted: Boolean = false    // 是否已删除
)
