/*
 * Request body that creates a book list holding the given comic ids.
 */
package com.melvalia.funnycomic.data.network.dto

data class CreateBookListRequest(
    val title: String,
    val desc: String,
    val publicStatus: Int,
    val comicIds: List<String>,
)
