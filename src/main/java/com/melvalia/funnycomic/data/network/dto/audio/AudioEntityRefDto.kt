package com.melvalia.funnycomic.data.network.dto.audio

/** 实体引用 */
data class AudioEntityRefDto(
    val id: String = "",
    val name: String = "",
    val desc: String = "",
    val coverPath: String = ""
)
