package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.BookListItemDto
import com.melvalia.funnycomic.ui.booklist.BookListItem

/** 把书单 DTO 转为界面使用的书单条目。 */
fun BookListItemDto.toBookListItem(isOwner: Boolean = false): BookListItem = BookListItem(
    id = id,
    coverUrl = NetworkClient.buildCoverUrl(coverPath ?: ""),
    title = title,
    desc = desc ?: "",
    categoryTag = "",
    creatorNickname = creatorNickname ?: "",
    creatorVerified = false,
    collectCount = formatBookListCount(collectCount),
    comicCount = comicCount,
    previewCovers = if (coverPath.isNullOrEmpty()) emptyList() else listOf(NetworkClient.buildCoverUrl(coverPath)),
    createTime = 0L,
    isPublic = true,
    isOwner = isOwner,
)

/**
 * Counts of 10000 and up are shown in units of 万 with one decimal, so 12345 gives "1.2万" and 99999
 * gives "10.0万". Smaller counts stay plain, so 9999 gives "9999".
 */
fun formatBookListCount(count: Long): String = when {
    count >= 10000L -> "%.1f万".format(count / 10000.0)
    else -> count.toString()
}
