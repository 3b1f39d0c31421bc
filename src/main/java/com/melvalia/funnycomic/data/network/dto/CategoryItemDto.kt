package com.melvalia.funnycomic.data.network.dto

/**
 * One entry of the comic category list (category/list.json).
 */
data class CategoryItemDto(
    val id: String = "",
    val name: String = ""
)
