/*
 * Models the detail screen's states: loading, loaded with chapters, a taken-down comic that has
 * its detail but no chapters, or an error message.
 */
package com.melvalia.funnycomic.ui.detail

import com.melvalia.funnycomic.data.model.ChapterItem
import com.melvalia.funnycomic.data.network.dto.ComicDetailDto

sealed class DetailState {
    object Loading : DetailState()
    data class Success(
        val detail: ComicDetailDto,
        val chapters: List<ChapterItem>
    ) : DetailState()
    data class TakenDown(val detail: ComicDetailDto) : DetailState()
    data class Error(val message: String) : DetailState()
}
