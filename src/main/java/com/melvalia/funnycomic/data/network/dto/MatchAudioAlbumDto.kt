/*
 * Describes one audio album by id, title, cover path, tag and description, all defaulting to empty
 * strings.
 */
package com.melvalia.funnycomic.data.network.dto

data class MatchAudioAlbumDto(
    val albumId: String = "",
    val title: String = "",
    val coverPath: String = "",
    val tag: String = "",
    val desc: String = ""
)
