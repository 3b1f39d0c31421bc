package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.Comic

/** 漫画列表的分页结果。 */
data class ComicPageResult(
    val items: List<Comic>,
    val hasNext: Boolean,
    val total: Int,
)
