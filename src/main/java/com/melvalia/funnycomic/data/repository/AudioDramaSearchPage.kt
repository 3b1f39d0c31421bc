/*
 * Holds one page of audio drama search results and its paging flag.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.AudioDrama

data class AudioDramaSearchPage(
    val items: List<AudioDrama>,
    val page: Int,
    val hasNext: Boolean
)
