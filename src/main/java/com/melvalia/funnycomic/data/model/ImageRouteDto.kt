package com.melvalia.funnycomic.data.model

/**
 * 图片路由DTO
 */
data class ImageRouteDto(
    val type: String = "",
    val name: String = "",
    val desc: String = "",
    val baseUrl: String = "",
    val extra: String = ""
)
