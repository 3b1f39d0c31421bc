/*
 * Summary of a book list: BookListDetailDto's fields without publicStatus and comics; the like,
 * collect, comment and hot counters are Long and default to 0.
 */
package com.melvalia.funnycomic.data.network.dto

data class BookListItemDto(
    val id: String = "",
    val title: String = "",
    val desc: String? = null,
    val coverPath: String? = null,
    val creatorAccount: String? = null,
    val creatorNickname: String? = null,
    val comicCount: Int = 0,
    val likeCount: Long = 0,
    val collectCount: Long = 0,
    val commentCount: Long = 0,
    val hot: Long = 0
)
