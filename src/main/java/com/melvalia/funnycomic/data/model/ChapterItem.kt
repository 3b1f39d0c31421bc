package com.melvalia.funnycomic.data.model

/**
 * 章节列表项
 */
data class ChapterItem(
    val id: String,
    val title: String,
    val date: String,
    val isCurrent: Boolean = false,
    val isReadable: Boolean = true // 是否可阅读
)
