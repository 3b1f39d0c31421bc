/*
 * Models a response envelope whose nullable payload is a single UpdateInfo, with defaults for
 * every field.
 */
package com.melvalia.funnycomic.data.model

data class UpdateConfigResponse(
    val code: Int = 0,
    val data: UpdateInfo? = null,
    val message: String = "",
    val clientTime: Long = 0,
    val processingTime: Long = 0,
    val isCache: Boolean = false,
    val expireTime: Long = 0
)
