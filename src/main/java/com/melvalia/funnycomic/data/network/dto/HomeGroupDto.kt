package com.melvalia.funnycomic.data.network.dto

/** 首页漫画分组 DTO */
data class HomeGroupDto(
    val groupId: String = "",
    val groupName: String = "",
    val comics: List<ComicItemDto> = emptyList(),
)
