package com.melvalia.funnycomic.db.entity

/**
 * 书单收藏实体类
 */
data class BookListCollectEntity(
    val bookListId: String,           // 书单ID
    val isCollected: Boolean,         // 是否收藏
    val updateTime: Long = System.currentTimeMillis(),  // 更新时间
    val syncTime: Long? = null        // 同步时间
)
