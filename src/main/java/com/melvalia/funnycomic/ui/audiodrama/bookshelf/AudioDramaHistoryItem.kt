package com.melvalia.funnycomic.ui.audiodrama.bookshelf

import com.melvalia.funnycomic.data.model.AudioDrama

/**
 * 音频追剧页面的观看历史数据模型。
 */
data class AudioDramaHistoryItem(
    val id: String,
    val drama: AudioDrama,
    val episodeId: String = "",
    val episodeTitle: String,
    val trackUrl: String = "",
    val playedAt: String,
    val positionMs: Long = 0,
    val durationMs: Long = 0,
    val dateGroup: String = "",
)
