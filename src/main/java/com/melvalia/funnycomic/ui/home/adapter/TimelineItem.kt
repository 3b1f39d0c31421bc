/*
 * Row kinds for the home timeline adapter: date headers, comic rows, one shared footer object and
 * a dismissible tip, with layout flags.
 */
package com.melvalia.funnycomic.ui.home.adapter

import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.repository.HomeGroup

sealed class TimelineItem {
    data class Header(val group: HomeGroup, val isFirst: Boolean) : TimelineItem()
    data class ComicRow(val comic: Comic, val isLastInDate: Boolean) : TimelineItem()
    object Footer : TimelineItem()
    data class Tip(val text: String) : TimelineItem()
}
