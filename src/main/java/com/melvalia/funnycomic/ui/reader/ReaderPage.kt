/*
 * Holds one page's data for the reader: its image, its chapter, and whether it opens that chapter.
 */
package com.melvalia.funnycomic.ui.reader

data class ReaderPage(
    val pageIndex: Int,
    val imageUrl: String,
    val chapterId: String,
    val chapterTitle: String,
    val isFirstOfChapter: Boolean = false
)
