package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.Comic

/** 作者作品的分页结果。 */
data class AuthorWorksResult(
    val items: List<Comic>,
    val hasNext: Boolean,
    val total: Int,
)
