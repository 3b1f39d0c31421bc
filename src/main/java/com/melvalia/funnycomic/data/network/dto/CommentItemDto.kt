/*
 * Gson model for one comment received from the network: who wrote it, whom it replies to, its like
 * and reply counters, a hot score, a creation time and any quoted items. Each SerializedName lists
 * the PascalCase key as an alternate, so reading accepts either spelling while writing emits only
 * the camelCase name.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can
 * call; keys missing from the JSON then keep empty strings, zero numbers or a null quotes list
 * instead of failing.
 */
data class CommentItemDto(
    @SerializedName(value = "id", alternate = ["Id"]) val id: String = "",
    @SerializedName(value = "subjectType", alternate = ["SubjectType"]) val subjectType: String = "",
    @SerializedName(value = "subjectId", alternate = ["SubjectId"]) val subjectId: String = "",
    @SerializedName(value = "subjectTitle", alternate = ["SubjectTitle"]) val subjectTitle: String = "",
    @SerializedName(value = "creatorAccount", alternate = ["CreatorAccount"]) val creatorAccount: String = "",
    @SerializedName(value = "creatorNickname", alternate = ["CreatorNickname"]) val creatorNickname: String = "",
    @SerializedName(value = "creatorAvatarPath", alternate = ["CreatorAvatarPath"]) val creatorAvatarPath: String = "",
    @SerializedName(value = "content", alternate = ["Content"]) val content: String = "",
    @SerializedName(value = "replyTo", alternate = ["ReplyTo"]) val replyTo: String = "",
    @SerializedName(value = "replyAccount", alternate = ["ReplyAccount"]) val replyAccount: String = "",
    @SerializedName(value = "replyNickname", alternate = ["ReplyNickname"]) val replyNickname: String = "",
    @SerializedName(value = "replyAvatarPath", alternate = ["ReplyAvatarPath"]) val replyAvatarPath: String = "",
    @SerializedName(value = "likeCount", alternate = ["LikeCount"]) val likeCount: Long = 0L,
    @SerializedName(value = "commentCount", alternate = ["CommentCount"]) val commentCount: Long = 0L,
    @SerializedName(value = "hot", alternate = ["Hot"]) val hot: Double = 0.0,
    @SerializedName(value = "createTime", alternate = ["CreateTime"]) val createTime: Long = 0L,
    @SerializedName(value = "quotes", alternate = ["Quotes"]) val quotes: List<CommentQuoteDto>? = null,
)
