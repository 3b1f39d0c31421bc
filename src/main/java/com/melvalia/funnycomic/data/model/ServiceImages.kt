package com.melvalia.funnycomic.data.model

/**
 * 图片服务配置
 * @property coverImage 封面图片配置列表
 * @property chapterImage 章节图片配置列表
 */
data class ServiceImages(
    val coverImage: List<ImageRouteDto>? = null,
    val chapterImage: List<ImageRouteDto>? = null
)
