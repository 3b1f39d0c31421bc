/*
 * One comic page image, given by its index and image URL.
 */
package com.melvalia.funnycomic.data.network.dto

data class PageDto(
    val index: Int,
    val imageUrl: String
)
