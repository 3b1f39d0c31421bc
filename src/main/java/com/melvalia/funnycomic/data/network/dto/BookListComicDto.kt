/*
 * One comic inside a book list; finishedStatus is an integer code defaulting to 0, and tags come
 * as one nullable string.
 */
package com.melvalia.funnycomic.data.network.dto

data class BookListComicDto(
    val id: String = "",
    val title: String = "",
    val authorName: String? = null,
    val desc: String? = null,
    val coverPath: String? = null,
    val finishedStatus: Int = 0,
    val tags: String? = null
)
