/*
 * Gson model for an item quoted inside a comment, nested in the quotes list of CommentItemDto.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Keys are read in camelCase or PascalCase, and absent keys stay as empty strings, including tags,
 * which is held as one string.
 */
data class CommentQuoteDto(
    @SerializedName(value = "quoteId", alternate = ["QuoteId"]) val quoteId: String = "",
    @SerializedName(value = "quoteType", alternate = ["QuoteType"]) val quoteType: String = "",
    @SerializedName(value = "coverPath", alternate = ["CoverPath"]) val coverPath: String = "",
    @SerializedName(value = "title", alternate = ["Title"]) val title: String = "",
    @SerializedName(value = "tags", alternate = ["Tags"]) val tags: String = "",
)
