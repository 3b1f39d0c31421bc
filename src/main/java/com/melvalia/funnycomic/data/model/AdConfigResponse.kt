package com.melvalia.funnycomic.data.model

// 广告配置信息
data class AdConfigResponse(
    val code: Int = 0,
    val data: List<AdInfo>? = null,
    val message: String = "",
    val clientTime: Long = 0L,
    val processingTime: Long = 0L,
    val isCache: Boolean = false,
    val expireTime: Long = 0L,
)
