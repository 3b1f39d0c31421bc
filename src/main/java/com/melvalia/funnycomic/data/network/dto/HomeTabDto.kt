/*
 * Home tab with id, name and sort; defaults are empty strings and zero.
 */
package com.melvalia.funnycomic.data.network.dto

data class HomeTabDto(
    val id: String = "",
    val name: String = "",
    val sort: Int = 0,
)
