/*
 * Wraps an optional notice payload with status, message, timing and cache fields, all defaulted.
 */
package com.melvalia.funnycomic.data.model

data class NoticeConfigResponse(
    val code: Int = 0,
    val data: NoticeData? = null,
    val message: String = "",
    val clientTime: Long = 0L,
    val processingTime: Long = 0L,
    val isCache: Boolean = false,
    val expireTime: Long = 0L
)
