package com.melvalia.funnycomic.ui.audiodrama

/**
 * 一集音频在列表里的展示模型：详情页目录（[EpisodeAdapter]）与播放页选集抽屉（[AudioCatalogAdapter]）共用。
 *
 * [number] 为 1 起的集数（接口 sort + 1）；[duration] 为展示用时长文本，空串表示未知；
 * [publishTime] 为发布时间（毫秒）；[isPlaying] / [isLastPlayed] 只由详情页目录按播放状态标记。
 */
data class EpisodeItem(
    val id: String,
    val number: Int,
    val title: String,
    val duration: String,
    val accessPath: String,
    val publishTime: Long,
    val isPlaying: Boolean = false,
    val isLastPlayed: Boolean = false
)
