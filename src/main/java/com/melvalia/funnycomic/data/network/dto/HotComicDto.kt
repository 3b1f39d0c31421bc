/*
 * Holds one hot comic's id, title, cover path, categories, authors and description, all defaulting
 * to empty strings.
 */
package com.melvalia.funnycomic.data.network.dto

data class HotComicDto(
    val id: String = "",
    val title: String = "",
    val coverPath: String = "",
    val categories: String = "",
    val authors: String = "",
    val desc: String = ""
)
