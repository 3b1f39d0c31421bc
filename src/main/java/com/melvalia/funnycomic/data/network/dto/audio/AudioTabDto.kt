/*
 * Describes one audio tab with its name, description and integer sort value, defaulting to empty
 * or zero.
 */
package com.melvalia.funnycomic.data.network.dto.audio

data class AudioTabDto(
    val id: String = "",
    val name: String = "",
    val desc: String = "",
    val sort: Int = 0
)
