/*
 * Row types for a date-grouped timeline of audio dramas: a date header, an album row, a closing
 * footer and a text tip.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.repository.AudioDateGroup

sealed class AudioTimelineItem {
    data class Header(val group: AudioDateGroup, val isFirst: Boolean) : AudioTimelineItem()
    data class AlbumRow(val album: AudioDrama, val isLastInDate: Boolean) : AudioTimelineItem()
    object Footer : AudioTimelineItem()
    data class Tip(val text: String) : AudioTimelineItem()
}
