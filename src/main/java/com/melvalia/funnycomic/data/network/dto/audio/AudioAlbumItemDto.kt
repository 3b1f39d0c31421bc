package com.melvalia.funnycomic.data.network.dto.audio

/** 专辑列表项 */
data class AudioAlbumItemDto(
    val id: String = "",
    val title: String = "",
    val coverPath: String = "",
    val categories: String = "",
    val announcers: String = "",
    val finishStatus: Int = 0,
    val tags: String = "",
    val desc: String = "",
    val latestTrackId: String? = null,
    val latestTrackTitle: String? = null,
    val latestTrackTime: Long = 0
)
