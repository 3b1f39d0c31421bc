/*
 * Describes one matched audio album. Every field defaults to an empty string or zero, so an absent
 * value cannot be told apart from an empty one.
 */
package com.melvalia.funnycomic.data.network.dto.audio

data class AudioMatchAlbumDto(
    val albumId: String = "",
    val title: String = "",
    val announcerName: String = "",
    val subTitles: String = "",
    val category: String = "",
    val tag: String = "",
    val coverPath: String = "",
    val status: Int = 0,
    val finishStatus: Int = 0,
    val desc: String = "",
    val updateTime: Long = 0
)
