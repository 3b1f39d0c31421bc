/*
 * Immutable data for one comment row: author details, text, like and reply counts, and nested
 * replies with their expanded and has-more flags.
 */
package com.melvalia.funnycomic.ui.booklist

/**
 * Replies reuse this same type through subComments.
 */
data class CommentItem(
    val id: String,
    val authorAccount: String = "",
    val authorAvatar: String = "",
    val authorName: String = "",
    val authorLevel: Int = 1,
    val timeAgo: String = "",
    val content: String = "",
    val replyToNickname: String = "",
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val isLiked: Boolean = false,
    val subComments: List<CommentItem> = emptyList(),
    val isExpanded: Boolean = false,
    val subHasMore: Boolean = false
)
