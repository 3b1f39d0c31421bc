package com.melvalia.funnycomic.data.model

/** 有声剧列表项 */
data class AudioDrama(
    val id: String,
    val title: String,
    val coverUrl: String = "",
    val tags: String = "",
    val episodeCount: Int = 0,
    val desc: String = "",
    val serverTrackCount: Int = 0,
    val localTrackCount: Int = 0,
    val latestTrackTitle: String = "",
    val finishStatus: Int = 0,
    val addedAt: Long = 0L,
    val serverUpdateTime: Long = 0L
)
