/*
 * Describes one page of comic search results, with a flag for whether more pages follow and a
 * total count.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

data class SearchResultDto(
    @SerializedName("items", alternate = ["list"]) val items: List<SearchComicDto> = emptyList(),
    val hasNext: Boolean = false,
    val total: Int = 0
)
