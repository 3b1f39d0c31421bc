/*
 * Models a response envelope whose payload is a nullable list of strings, with defaults for every
 * field.
 */
package com.melvalia.funnycomic.data.model

data class TopCommentsResponse(
    val code: Int = 0,
    val data: List<String>? = null,
    val message: String = "",
    val clientTime: Long = 0,
    val processingTime: Long = 0,
    val isCache: Boolean = false,
    val expireTime: Long = 0
)
