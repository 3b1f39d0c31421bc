/*
 * Describes one comic by id, title, cover path, category, author name, subtitles and description,
 * plus two integer status codes.
 */
package com.melvalia.funnycomic.data.network.dto

/**
 * Omitted string fields become empty strings, and both status codes become zero.
 */
data class MatchComicDto(
    val comicId: String = "",
    val title: String = "",
    val coverPath: String = "",
    val category: String = "",
    val authorName: String = "",
    val subTitles: String = "",
    val desc: String = "",
    val status: Int = 0,
    val finishStatus: Int = 0
)
