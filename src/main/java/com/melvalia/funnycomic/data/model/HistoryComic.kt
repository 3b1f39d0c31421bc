package com.melvalia.funnycomic.data.model

/**
 * 历史记录项
 */
data class HistoryComic(
    val comic: Comic,
    val lastChapter: String,
    val readTime: String
)
