/*
 * Rows of a sectioned list: a text header or one history item.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

internal sealed class ListEntry {
    data class Header(val label: String) : ListEntry()
    data class Item(val data: AudioDramaHistoryItem) : ListEntry()
}
