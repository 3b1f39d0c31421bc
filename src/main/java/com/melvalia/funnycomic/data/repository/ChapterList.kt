package com.melvalia.funnycomic.data.repository

/** 漫画章节列表的聚合结果。 */
data class ChapterList(
    val ids: List<String>,
    val titleById: Map<String, String>,
    val readableById: Map<String, Boolean>,
)
