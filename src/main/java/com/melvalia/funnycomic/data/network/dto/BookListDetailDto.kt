/*
 * Full book-list record: every BookListItemDto field plus publicStatus, defaulting to 1, and a
 * nullable list of BookListComicDto entries; comicCount is its own field and is not computed from
 * that list.
 */
package com.melvalia.funnycomic.data.network.dto

data class BookListDetailDto(
    val id: String = "",
    val title: String = "",
    val desc: String? = null,
    val coverPath: String? = null,
    val publicStatus: Int = 1,
    val creatorAccount: String? = null,
    val creatorNickname: String? = null,
    val comicCount: Int = 0,
    val likeCount: Long = 0,
    val collectCount: Long = 0,
    val commentCount: Long = 0,
    val hot: Long = 0,
    val comics: List<BookListComicDto>? = null
)
