/*
 * One comic entry in search results; every field has a default value.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

data class SearchComicDto(
    @SerializedName("comicId", alternate = ["id"]) val id: String = "",
    val title: String = "",
    @SerializedName("coverPath", alternate = ["cover"]) val cover: String = "",
    val tags: List<String> = emptyList(),
    val category: String = "",
    val status: Int = 0
)
