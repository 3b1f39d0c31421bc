/*
 * Holds one page of book list items and a flag for whether more follow.
 */
package com.melvalia.funnycomic.data.network.dto

data class BookListPageDto(
    val hasNext: Boolean = false,
    val items: List<BookListItemDto> = emptyList(),
)
