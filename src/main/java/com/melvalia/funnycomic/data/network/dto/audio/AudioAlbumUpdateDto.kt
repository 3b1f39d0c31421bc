package com.melvalia.funnycomic.data.network.dto.audio

/** 专辑最新更新信息 */
data class AudioAlbumUpdateDto(
    val latestTrackId: String = "",
    val latestTrackTitle: String = "",
    val latestTrackTime: Long = 0,
    val trackCount: Int = 0
)
