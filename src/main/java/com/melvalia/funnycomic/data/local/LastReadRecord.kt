package com.melvalia.funnycomic.data.local

/** 最近阅读记录 */
data class LastReadRecord(
    val comicId: String,
    val comicTitle: String,
    val coverUrl: String,
    val chapterId: String,
    val chapterTitle: String
)
