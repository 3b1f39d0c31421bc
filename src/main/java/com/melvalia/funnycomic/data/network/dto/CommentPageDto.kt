/*
 * One page of comments: the decoded items plus a hasNext flag saying whether another page follows.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

data class CommentPageDto(
    @SerializedName(value = "hasNext", alternate = ["HasNext"]) val hasNext: Boolean = false,
    @SerializedName(value = "items", alternate = ["Items"]) val items: List<CommentItemDto> = emptyList(),
)
