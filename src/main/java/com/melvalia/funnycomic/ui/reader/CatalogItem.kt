/*
 * Holds one chapter entry in a list, readable unless set otherwise.
 */
package com.melvalia.funnycomic.ui.reader

data class CatalogItem(
    val chapterId: String,
    val title: String,
    val isReadable: Boolean = true
)
