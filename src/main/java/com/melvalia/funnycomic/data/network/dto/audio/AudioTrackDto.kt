package com.melvalia.funnycomic.data.network.dto.audio

/** 单集音轨 */
data class AudioTrackDto(
    val id: String = "",
    val albumId: String = "",
    val title: String = "",
    val sort: Int = 0,
    val coverPath: String = "",
    val publishTime: Long = 0,
    val accessPath: String = "",
    val size: Long = 0,
    val playType: String = "",
    val isPlayable: Boolean = false,
)
