/*
 * Holds one audio album's details as a flat record of plain values, with nested references kept as
 * lists of AudioEntityRefDto; a missing value reads as an empty string, an empty list or zero,
 * never null.
 */
package com.melvalia.funnycomic.data.network.dto.audio

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, and the
 * data class's equals, hashCode and copy cover all of these fields, including the three lists.
 */
data class AudioAlbumDetailDto(
    val id: String = "",
    val title: String = "",
    val subTitles: List<String> = emptyList(),
    val announcers: List<AudioEntityRefDto> = emptyList(),
    val categories: List<AudioEntityRefDto> = emptyList(),
    val tags: List<AudioEntityRefDto> = emptyList(),
    val desc: String = "",
    val coverPath: String = "",
    val publishTime: Long = 0L,
    val finishedStatus: Int = 0,
    val status: Int = 0,
    val trackCount: Int = 0,
    val firstTrackId: String = "",
    val firstTrackTitle: String = "",
    val firstTrackTime: Long = 0L,
    val latestTrackId: String = "",
    val latestTrackTitle: String = "",
    val latestTrackTime: Long = 0L,
    val playCount: Long = 0L,
    val collectCount: Long = 0L,
    val likeCount: Long = 0L,
    val commentCount: Long = 0L,
    val hot: Long = 0L,
    val jumpAlbumId: String = "",
    val jumpAlbumTitle: String = "",
)
