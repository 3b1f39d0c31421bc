package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 书单收藏实体类
 */
@Entity(tableName = "book_list_collect")
data class BookListCollectEntity(
    @PrimaryKey @ColumnInfo(name = "book_list_id") val bookListId: String,           // 书单ID
    @ColumnInfo(name = "is_collected") val isCollected: Boolean,         // 是否收藏
    @ColumnInfo(name = "update_time") val updateTime: Long = System.currentTimeMillis(),  // 更新时间
    @ColumnInfo(name = "sync_time") val syncTime: Long? = null        // 同步时间
)
