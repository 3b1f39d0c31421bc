package com.melvalia.funnycomic.data.sync

import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import java.util.UUID

/**
 * 同步用的有声书收藏数据单元
 */
data class AudioFavoriteSyncContent(
    val albumId: String,
    val albumTitle: String,
    val coverUrl: String,
    val addedAt: Long,
    val updateTime: Long,
    val isDeleted: Boolean
) {
    /**
     * 转换为内部实体
     */
    fun toEntity(): AudioFavoriteEntity {
        // The id is a name-based (MD5) UUID of the prefixed albumId, so every device derives the
        // same id for an album.
        return AudioFavoriteEntity(
            id = UUID.nameUUIDFromBytes("audio_fav_$albumId".toByteArray()).toString(),
            albumId = albumId,
            albumTitle = albumTitle,
            coverUrl = coverUrl,
            addedAt = addedAt,
            updateTime = updateTime,
            isDeleted = isDeleted
        )
    }
}
