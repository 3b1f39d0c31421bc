/*
 * Token record; expireTime defaults to -1 and strings default empty.
 */
package com.melvalia.funnycomic.data.model

data class TokenInfoDto(
    val expireTime: Long = -1,
    val deviceId: String = "",
    val token: String = "",
)
