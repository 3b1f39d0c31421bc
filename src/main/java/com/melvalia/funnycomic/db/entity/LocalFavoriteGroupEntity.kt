package com.melvalia.funnycomic.db.entity

/**
 * sortOrder defaults to 0 when omitted, but createTime must always be supplied.
 */
data class LocalFavoriteGroupEntity(
    val id: String,
    val name: String,
    val sortOrder: Int = 0,
    val createTime: Long,
)
