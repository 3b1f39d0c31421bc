package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.AudioDrama

/** 按日期分组的播单 */
data class AudioDateGroup(
    val title: String,
    val albums: List<AudioDrama>,
)
