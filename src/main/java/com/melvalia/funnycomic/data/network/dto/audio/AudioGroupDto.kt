/*
 * Holds a named group of audio album items, each field defaulting to empty.
 */
package com.melvalia.funnycomic.data.network.dto.audio

data class AudioGroupDto(
    val groupId: String = "",
    val groupName: String = "",
    val albums: List<AudioAlbumItemDto> = emptyList()
)
