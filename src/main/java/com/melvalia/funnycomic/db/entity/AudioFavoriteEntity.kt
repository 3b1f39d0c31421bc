package com.melvalia.funnycomic.db.entity

/**
 * Required: id, album fields, addedAt and updateTime; sync, deletion and track fields all default.
 */
data class AudioFavoriteEntity(
    val id: String,
    val albumId: String,
    val albumTitle: String,
    val coverUrl: String,
    val addedAt: Long,
    val updateTime: Long,
    val syncTime: Long? = null,
    val isDeleted: Boolean = false,
    val serverId: String? = null,
    val serverTrackCount: Int = 0,     // 服务器端单集数量
    val localTrackCount: Int = 0,      // 本地单集数量
    val latestTrackTitle: String = "",  // 最新单集标题
    val latestTrackTime: Long = 0L,     // 最新单集时间戳
)
