package com.melvalia.funnycomic.data.model

/**
 * 服务 URL 列表。
 */
data class ServiceUrls(
    val cloudUrl: String = "",
    val noticeUrl: String = "",
    val businessUrl: String = "",
    val businessCacheUrl: String = "",
    val searchUrl: String = "",
    val userUrl: String = "",
    val bookListUrl: String = "",
    val commentUrl: String = "",
    val tokenUrl: String = "",
    val audioBusinessUrl: String = "",
    val audioBusinessCacheUrl: String = "",
    val audioSearchUrl: String = "",
)
