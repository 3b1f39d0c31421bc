/*
 * Response envelope carrying a list of tip strings; data is null when omitted.
 */
package com.melvalia.funnycomic.data.model

data class TipsConfigResponse(
    val code: Int = 0,
    val data: List<String>? = null,
    val message: String = "",
    val clientTime: Long = 0L,
    val processingTime: Long = 0L,
    val isCache: Boolean = false,
    val expireTime: Long = 0L,
)
