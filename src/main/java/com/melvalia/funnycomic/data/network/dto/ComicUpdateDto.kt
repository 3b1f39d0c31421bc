package com.melvalia.funnycomic.data.network.dto

/**
 * 章节更新检测响应
 */
data class ComicUpdateDto(
    val latestChapterId: String = "",
    val latestChapterTitle: String = "",
    val latestChapterTime: Long = 0L,
    val chapterCount: Int = 0
)
