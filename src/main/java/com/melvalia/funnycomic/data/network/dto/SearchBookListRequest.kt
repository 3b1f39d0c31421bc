package com.melvalia.funnycomic.data.network.dto

/**
 * 搜索书单请求
 * @property key 搜索关键词
 * @property page 分页页码
 */
data class SearchBookListRequest(
    val key: String,
    val page: Int
)
