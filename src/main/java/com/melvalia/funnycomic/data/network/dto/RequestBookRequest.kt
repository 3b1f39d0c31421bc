/*
 * Comic request fields: title, author, platform and free-text content.
 */
package com.melvalia.funnycomic.data.network.dto

data class RequestBookRequest(
    val comicTitle: String,
    val author: String,
    val platform: String,
    val content: String
)
