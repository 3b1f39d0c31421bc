/*
 * Pairs an ordering string with a page number; neither has a default, so both must be given.
 */
package com.melvalia.funnycomic.data.network.dto

data class ListByQueryRequest(
    val orderBy: String,
    val page: Int
)
