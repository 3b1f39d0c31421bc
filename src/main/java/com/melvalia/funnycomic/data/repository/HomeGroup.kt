/*
 * Pairs a title with the comics listed under it.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.Comic

data class HomeGroup(
    val title: String,
    val comics: List<Comic>
)
