package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

/**
 * 创建评论请求
 */
data class CreateCommentRequest(
    @SerializedName("SubjectTitle") val subjectTitle: String,
    @SerializedName("SubjectId") val subjectId: String,
    @SerializedName("Content") val content: String,
    @SerializedName("ReplyTo") val replyTo: String? = null,
    @SerializedName("QuoteType") val quoteType: String? = null,
    @SerializedName("QuoteIds") val quoteIds: List<String>? = null,
)
