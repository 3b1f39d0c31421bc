/*
 * Room entity for the audio_favorite table, where each row, keyed by id, stores one favorited
 * album with its title and cover, creation and update times, sync bookkeeping, and the track
 * counts and latest-track details kept from the server.
 */
package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Several property names differ from their columns (addedAt is created_at, updateTime is
 * updated_at, latestTrackTitle and latestTrackTime are server_latest_track_*), so raw queries must
 * use the column names; everything after syncTime has a default.
 */
@Entity(tableName = "audio_favorite")
data class AudioFavoriteEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "album_id") val albumId: String,
    @ColumnInfo(name = "album_title") val albumTitle: String,
    @ColumnInfo(name = "cover_url") val coverUrl: String,
    @ColumnInfo(name = "created_at") val addedAt: Long,
    @ColumnInfo(name = "updated_at") val updateTime: Long,
    @ColumnInfo(name = "sync_time") val syncTime: Long? = null,
    @ColumnInfo(name = "is_synced") val isSynced: Boolean = false, // 是否已同步到云端
    @ColumnInfo(name = "is_deleted") val isDeleted: Boolean = false,
    @ColumnInfo(name = "server_id") val serverId: String? = null,
    @ColumnInfo(name = "server_track_count") val serverTrackCount: Int = 0,     // 服务器端单集数量
    @ColumnInfo(name = "local_track_count") val localTrackCount: Int = 0,      // 本地单集数量
    @ColumnInfo(name = "server_latest_track_title") val latestTrackTitle: String = "",  // 最新单集标题
    @ColumnInfo(name = "server_latest_track_time") val latestTrackTime: Long = 0L,     // 最新单集时间戳
)
