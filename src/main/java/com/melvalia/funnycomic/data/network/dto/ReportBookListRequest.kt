/*
 * Report on a book list: its id, a numeric report type, and text content.
 */
package com.melvalia.funnycomic.data.network.dto

data class ReportBookListRequest(
    val bookListId: String,
    val reportType: Int,
    val content: String
)
