package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

/**
 * 删除评论请求
 */
data class DeleteCommentRequest(
    @SerializedName("CommentIds") val commentIds: List<String>,
)
