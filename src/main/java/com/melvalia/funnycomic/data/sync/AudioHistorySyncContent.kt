/*
 * Carries one audio history record for sync and maps it field by field to the database entity;
 * trackUrl, positionMs and durationMs default to empty and zero when absent.
 */
package com.melvalia.funnycomic.data.sync

import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import java.util.UUID

/**
 * 同步用的有声书历史数据单元
 */
data class AudioHistorySyncContent(
    val albumId: String,
    val albumTitle: String,
    val coverUrl: String,
    val episodeId: String,
    val episodeTitle: String,
    val trackUrl: String = "",
    val positionMs: Long = 0,
    val durationMs: Long = 0,
    val playedAt: Long,
    val updateTime: Long,
    val isDeleted: Boolean
) {
    /**
     * 转换为内部实体
     */
    fun toEntity(): AudioHistoryEntity {
        // The id is a name-based UUID of albumId with an "audio_hist_" prefix, so each album
        // yields one stable id regardless of episode.
        return AudioHistoryEntity(
            id = UUID.nameUUIDFromBytes("audio_hist_$albumId".toByteArray()).toString(),
            albumId = albumId,
            albumTitle = albumTitle,
            coverUrl = coverUrl,
            episodeId = episodeId,
            episodeTitle = episodeTitle,
            trackUrl = trackUrl,
            durationMs = durationMs,
            playedAt = playedAt,
            positionMs = positionMs,
            updateTime = updateTime,
            isDeleted = isDeleted
        )
    }
}
