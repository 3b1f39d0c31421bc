package com.melvalia.funnycomic.data.network.dto

/** Category of a comic, as listed in ComicDetailDto.categories. */
data class CategoryDto(
    val id: String = "",
    val name: String = ""
)
