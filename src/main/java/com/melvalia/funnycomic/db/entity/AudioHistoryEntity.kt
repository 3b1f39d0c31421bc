package com.melvalia.funnycomic.db.entity

/**
 * playedAt and updateTime have no default; position, duration and trackUrl default to zero or
 * empty.
 */
data class AudioHistoryEntity(
    val id: String,
    val albumId: String,
    val albumTitle: String,
    val coverUrl: String,
    val episodeId: String,
    val episodeTitle: String,
    val trackUrl: String = "",
    val durationMs: Long = 0,
    val playedAt: Long,
    val positionMs: Long = 0,
    val updateTime: Long,
    val syncTime: Long? = null,
    val isDeleted: Boolean = false,
    val serverId: String? = null,
)
