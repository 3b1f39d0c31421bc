package com.melvalia.funnycomic.data.model

/**
 * 页面信息
 * @property index 页码
 * @property imageUrl 图片URL
 */
data class Page(
    val index: Int,
    val imageUrl: String
)
