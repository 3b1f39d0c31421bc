/*
 * Holds a book's id, title, cover URL and category, all required.
 */
package com.melvalia.funnycomic.data.model

data class HotBook(
    val id: String,
    val title: String,
    val coverUrl: String,
    val category: String
)
