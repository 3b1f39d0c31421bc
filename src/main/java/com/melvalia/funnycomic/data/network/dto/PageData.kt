/*
 * Page of list results with paging counts; items may be null despite defaulting to empty.
 */
package com.melvalia.funnycomic.data.network.dto

data class PageData<T>(
    val hasNext: Boolean = false,
    val count: Int = 0,
    val total: Int = 0,
    val items: List<T>? = emptyList()
)
