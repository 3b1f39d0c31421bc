/*
 * Comment report payload whose fields Gson writes under capitalized JSON keys; content is optional
 * and defaults to null.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

data class ReportCommentRequest(
    @SerializedName("CommentId") val commentId: String,
    @SerializedName("ReportType") val reportType: Int,
    @SerializedName("Content") val content: String? = null
)
