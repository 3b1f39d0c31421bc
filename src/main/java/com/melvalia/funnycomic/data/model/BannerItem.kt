package com.melvalia.funnycomic.data.model

/**
 * 轮播图数据
 */
data class BannerItem(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val relationType: String = "",
    val relationId: String = ""
)
