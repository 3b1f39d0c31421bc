/*
 * Describes one chapter list entry; every field has a default, with isReadable defaulting to true.
 */
package com.melvalia.funnycomic.data.network.dto

data class ChapterListItemDto(
    val id: String = "",
    val title: String = "",
    val comicId: String = "",
    val sort: Int = 0,
    val publishTime: Long = 0L,
    val imageCount: Int = 0,
    val isReadable: Boolean = true,
)
