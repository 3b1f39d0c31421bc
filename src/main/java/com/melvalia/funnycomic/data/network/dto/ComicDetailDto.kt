/*
 * Holds a comic's detail record parsed by Gson, mapping renamed JSON keys through SerializedName,
 * and derives display values for authors, finish status and online state.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

data class ComicDetailDto(
    val id: String = "",
    val title: String = "",
    val subTitles: List<String> = emptyList(),
    val authors: List<AuthorDto> = emptyList(),
    val categories: List<CategoryDto> = emptyList(),
    val tags: List<TagDto> = emptyList(),
    @SerializedName("desc")
    val description: String = "",
    @SerializedName("coverPath")
    val cover: String = "",
    val publishTime: Long = 0L,
    val finishedStatus: Int = 0,
    @SerializedName("status")
    val onlineStatus: Int = 1,
    val chapterCount: Int = 0,
    val firstChapterId: String = "",
    val firstChapterTitle: String = "",
    val firstChapterTime: Long = 0L,
    val latestChapterId: String = "",
    val latestChapterTitle: String = "",
    val latestChapterTime: Long = 0L,
    @SerializedName(value = "jumpComicId", alternate = ["jump_comic_id"])
    val jumpComicId: String? = null,
    val readCount: Int = 0,
    val collectCount: Int = 0,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val hot: Int = 0,
) {
    /**
     * Trims author names, drops blank ones and joins the rest, so " A ", "", "B" give "A / B"; the
     * elvis covers a null list Gson may set.
     */
    val author: String
        get() = (authors ?: emptyList()).mapNotNull { it.name.trim().ifEmpty { null } }.joinToString(" / ")

    /**
     * Only finishedStatus 1 is finished; 0 or any other code is ongoing.
     */
    val publishStatus: String
        get() = if (finishedStatus == 1) "完结" else "连载"

    /**
     * A missing status key leaves the default 1, which counts as online.
     */
    val isOnline: Boolean
        get() = onlineStatus == 1
}
