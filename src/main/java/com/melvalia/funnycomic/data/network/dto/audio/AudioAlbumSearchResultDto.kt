/*
 * Wraps matched album items with a hasNext flag, defaulting to empty and false.
 */
package com.melvalia.funnycomic.data.network.dto.audio

data class AudioAlbumSearchResultDto(
    val items: List<AudioMatchAlbumDto> = emptyList(),
    val hasNext: Boolean = false
)
