/*
 * Keyword search query; the page defaults to 1 when the caller leaves it out.
 */
package com.melvalia.funnycomic.data.network.dto

data class SearchRequest(
    val key: String,
    val page: Int = 1
)
