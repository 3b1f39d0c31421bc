/*
 * Describes one chapter image with its size and sort position; every field has a default, with
 * isReadable defaulting to true.
 */
package com.melvalia.funnycomic.data.network.dto

data class ChapterImageItemDto(
    val id: String = "",
    val comicId: String = "",
    val chapterId: String = "",
    val accessPath: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val size: Long = 0L,
    val sort: Int = 0,
    val isReadable: Boolean = true,
)
