/*
 * Carries one chapter with its pages and neighbouring chapter ids; only the neighbour ids are
 * nullable.
 */
package com.melvalia.funnycomic.data.network.dto

data class ChapterDetailDto(
    val id: String,
    val comicId: String,
    val title: String,
    val order: Int,
    val prevChapterId: String?,
    val nextChapterId: String?,
    val pages: List<PageDto>,
)
