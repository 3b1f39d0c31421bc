/*
 * Room entity for the audio_history table, where each row, keyed by id, records an album and one
 * of its episodes with the play time, position and duration, plus sync bookkeeping.
 */
package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * durationMs and positionMs are both in milliseconds and default to 0; the property updateTime
 * maps to the updated_at column, and syncTime and serverId stay null until set.
 */
@Entity(tableName = "audio_history")
data class AudioHistoryEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "album_id") val albumId: String,
    @ColumnInfo(name = "album_title") val albumTitle: String,
    @ColumnInfo(name = "cover_url") val coverUrl: String,
    @ColumnInfo(name = "episode_id") val episodeId: String,
    @ColumnInfo(name = "episode_title") val episodeTitle: String,
    @ColumnInfo(name = "track_url") val trackUrl: String = "",
    @ColumnInfo(name = "duration_ms") val durationMs: Long = 0,
    @ColumnInfo(name = "played_at") val playedAt: Long,
    @ColumnInfo(name = "position_ms") val positionMs: Long = 0,
    @ColumnInfo(name = "updated_at") val updateTime: Long,
    @ColumnInfo(name = "sync_time") val syncTime: Long? = null,
    @ColumnInfo(name = "is_synced") val isSynced: Boolean = false, // 是否已同步到云端
    @ColumnInfo(name = "is_deleted") val isDeleted: Boolean = false,
    @ColumnInfo(name = "server_id") val serverId: String? = null,
)
