package com.melvalia.funnycomic.data.network.dto

/** Author of a comic, as listed in ComicDetailDto.authors. */
data class AuthorDto(
    val id: String = "",
    val name: String = ""
)
