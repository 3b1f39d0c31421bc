package com.melvalia.funnycomic.data.network.dto.audio

/** Banner/轮播图 */
data class AudioBannerDto(
    val id: String = "",
    val title: String = "",
    val bannerUrl: String = "",
    val relationType: String = "",
    val relationId: String = "",
    val sort: Int = 0
)
