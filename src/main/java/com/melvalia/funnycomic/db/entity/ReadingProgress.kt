package com.melvalia.funnycomic.db.entity

/**
 * updatedAt defaults to System.currentTimeMillis() at the moment the object is built.
 */
data class ReadingProgress(
    val comicId: String,
    val chapterId: String,
    val chapterIndex: Int,
    val pageIndex: Int,
    val updatedAt: Long = System.currentTimeMillis(),
)
