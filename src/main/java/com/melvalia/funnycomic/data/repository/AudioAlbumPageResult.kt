/*
 * Holds one page of audio albums plus whether another page follows.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.AudioDrama

data class AudioAlbumPageResult(
    val items: List<AudioDrama>,
    val hasNext: Boolean,
)
