package com.melvalia.funnycomic.data.model

/**
 * 漫画章节数据模型
 */
data class Chapter(
    val id: String,
    val comicId: String,
    val title: String,
    val order: Int,           // 章节顺序
    val prevChapterId: String?,
    val nextChapterId: String?,
    val pages: List<Page>
)
