/*
 * Carries one notice's text, image and confirmation fields, each defaulting to empty or zero.
 */
package com.melvalia.funnycomic.data.model

data class NoticeData(
    val id: String = "",
    val type: Int = 0,
    val title: String = "",
    val content: String = "",
    val confirmType: Int = 0,
    val confirmContent: String = "",
    val imageUrl: String = ""
)
