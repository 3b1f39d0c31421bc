package com.melvalia.funnycomic.data.network.dto

/**
 * 漫画条目
 */
data class ComicItemDto(
    var id: String = "",
    var title: String = "",
    var coverPath: String = "",
    var categories: String = "",
    var announcers: String = "",
    var authors: String = "",
    var finishStatus: Int = 0,
    var tags: String = "",
    var desc: String = "",
    var albumSort: Int = 0,
    var latestChapterId: String? = null,
    var latestChapterTitle: String? = null,
    var latestChapterTime: Long = 0L
)
