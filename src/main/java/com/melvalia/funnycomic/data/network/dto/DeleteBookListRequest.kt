/*
 * Request body carrying the ids of the book lists to delete.
 */
package com.melvalia.funnycomic.data.network.dto

data class DeleteBookListRequest(
    val bookListIds: List<String>
)
