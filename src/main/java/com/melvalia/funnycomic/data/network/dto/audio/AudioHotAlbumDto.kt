/*
 * Carries one hot album's text fields, each defaulting to an empty string when absent.
 */
package com.melvalia.funnycomic.data.network.dto.audio

data class AudioHotAlbumDto(
    val id: String = "",
    val title: String = "",
    val coverPath: String = "",
    val categories: String = "",
    val announcers: String = "",
    val tags: String = "",
    val desc: String = ""
)
