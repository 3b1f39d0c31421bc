/*
 * Carries one comic favorite for sync and maps it to the database entity.
 */
package com.melvalia.funnycomic.data.sync

import com.melvalia.funnycomic.db.entity.FavoriteEntity
import java.util.UUID

/**
 * 同步用的收藏数据单元
 */
data class FavoriteSyncContent(
    val comicId: String,
    val comicTitle: String,
    val coverUrl: String,
    val addedAt: Long,
    val updateTime: Long,
    val isDeleted: Boolean
) {
    /**
     * 转换为内部实体
     */
    fun toEntity(): FavoriteEntity {
        // The "fav_" prefix makes this name-based id differ from audio ids built from the same
        // key, and one comicId always gives one id.
        return FavoriteEntity(
            id = UUID.nameUUIDFromBytes("fav_$comicId".toByteArray()).toString(),
            comicId = comicId,
            comicTitle = comicTitle,
            coverUrl = coverUrl,
            addedAt = addedAt,
            updateTime = updateTime,
            isDeleted = isDeleted
        )
    }
}
