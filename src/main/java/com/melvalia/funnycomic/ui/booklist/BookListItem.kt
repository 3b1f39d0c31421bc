package com.melvalia.funnycomic.ui.booklist

/**
 * @Description 书单列表项数据类，包含书单基本信息和封面缩略图
 */
data class BookListItem(
    val id: String,
    val coverUrl: String,
    val title: String,
    val description: String,
    val authorAvatarUrl: String,
    val authorName: String,
    val isVerified: Boolean,
    val collectCount: String,
    val comicCount: Int,
    val thumbUrls: List<String>,
    val createdAt: Long = 0L,
    val isPublic: Boolean = true,
    val isOwner: Boolean = false
)
