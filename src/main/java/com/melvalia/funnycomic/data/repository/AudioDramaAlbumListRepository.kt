/*
 * Fetches pages of audio albums by announcer, tag or category, and maps each album item into an
 * AudioDrama. Each fetcher runs inside runCatching, so exceptions from the call, a non-success
 * code or missing data all become a failed Result. That failure carries the server message or a
 * fixed fallback text. Items pass through toAudioDrama, which builds the cover URL and a combined
 * tag string.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumItemDto

/** 同作者/同类作品仓库 */
class AudioDramaAlbumListRepository {
    private val albumApi = NetworkClient.audioAlbumApi

    suspend fun getByAnnouncer(announcerId: String, page: Int): Result<AudioAlbumPageResult> = runCatching {
        val resp = albumApi.getAlbumsByAnnouncer(announcerId, page)
        val data = resp.data
        // A success code with null data still fails, and an empty server message falls back to the
        // fixed text.
        if (resp.code != NetworkClient.SUCCESS_CODE || data == null) throw IllegalStateException(resp.message.ifEmpty { "获取作者作品失败" })
        // A null item list yields an empty page, while hasNext comes straight from the response.
        AudioAlbumPageResult(items = (data.items ?: emptyList()).map { it.toAudioDrama() }, hasNext = data.hasNext)
    }

    suspend fun getByTag(tagId: String, page: Int): Result<AudioAlbumPageResult> = runCatching {
        val resp = albumApi.getAlbumsByTag(tagId, page)
        val data = resp.data
        if (resp.code != NetworkClient.SUCCESS_CODE || data == null) throw IllegalStateException(resp.message.ifEmpty { "获取同类作品失败" })
        AudioAlbumPageResult(items = (data.items ?: emptyList()).map { it.toAudioDrama() }, hasNext = data.hasNext)
    }

    suspend fun getByCategory(categoryId: String, page: Int): Result<AudioAlbumPageResult> = runCatching {
        val resp = albumApi.getAlbumsByCategory(categoryId, page)
        val data = resp.data
        if (resp.code != NetworkClient.SUCCESS_CODE || data == null) throw IllegalStateException(resp.message.ifEmpty { "获取分类作品失败" })
        AudioAlbumPageResult(items = (data.items ?: emptyList()).map { it.toAudioDrama() }, hasNext = data.hasNext)
    }

    /**
     * An empty coverPath gives an empty coverUrl instead of a built URL.
     */
    private fun AudioAlbumItemDto.toAudioDrama() = AudioDrama(
        id = id,
        title = title,
        coverUrl = if (coverPath.isNotEmpty()) NetworkClient.buildAudioCoverUrl(coverPath) else "",
        tags = buildTagStr(categories, tags),
        desc = desc,
    )

    /**
     * Splits on ASCII and full-width commas and keeps the first three distinct non-blank entries,
     * e.g. categories "A, B" and tags "B,C，D" give "A·B·C".
     */
    private fun buildTagStr(categories: String, tags: String): String =
        (categories.split(",", "，") + tags.split(",", "，"))
            .map { it.trim() }.filter { it.isNotEmpty() }.distinct().take(3).joinToString("·")
}
