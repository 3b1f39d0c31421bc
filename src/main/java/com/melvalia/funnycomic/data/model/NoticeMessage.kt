/*
 * Describes a notice by id, kind, title, content and publish time; kind defaults to TEXT.
 */
package com.melvalia.funnycomic.data.model

data class NoticeMessage(
    val id: String = "",
    val type: Int = NoticeType.TEXT,
    val title: String = "",
    val content: String = "",
    val publishTime: Long = 0L
) {
    object NoticeType {
        const val TEXT = 1      // 图文公告
        const val EXTERNAL = 2  // 外链
    }
}
