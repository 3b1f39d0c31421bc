/*
 * Wraps service configuration in a response envelope with status code, message and timing fields.
 */
package com.melvalia.funnycomic.data.model

data class ServicesConfigResponse(
    val code: Int = 0,
    val data: ServicesConfigData? = null,
    val message: String = "",
    val clientTime: Long = 0L,
    val processingTime: Long = 0L,
    val isCache: Boolean = false,
    val expireTime: Long = 0L,
)
