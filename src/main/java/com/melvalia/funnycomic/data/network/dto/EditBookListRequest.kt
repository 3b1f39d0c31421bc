/*
 * Request body for editing a book list; only comicIds may be null.
 */
package com.melvalia.funnycomic.data.network.dto

data class EditBookListRequest(
    val bookListId: String,
    val title: String,
    val desc: String,
    val publicStatus: Int,
    val comicIds: List<String>?
)
