/*
 * Fetches audio-drama categories and filtered album pages from NetworkClient.audioCategoryApi.
 * Each call runs inside runCatching, so a non-success code or null data becomes a failed Result
 * carrying the server message or a fallback text. Album items are mapped to AudioDrama, with a
 * cover URL and a short tag string. The two calls share no mutable state and can be made in any
 * order.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumItemDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioEntityRefDto

/**
 * 有声剧分类仓库。
 *
 * 职责：
 * - 获取有声剧分类列表。
 * - 调用分页筛选接口。
 * - 把 DTO 收敛成 UI 需要的 AudioDrama。
 */
class AudioDramaCategoryRepository {
    private val categoryApi = NetworkClient.audioCategoryApi

    /** 获取有声剧分类元数据列表。 */
    suspend fun getCategoryList(): Result<List<AudioEntityRefDto>> = runCatching {
        val response = categoryApi.getCategoryList()
        // error throws IllegalStateException, which runCatching turns into Result.failure; ifEmpty
        // uses the fallback text only when the server message is "".
        if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
            error(response.message.ifEmpty { "获取分类列表失败" })
        }
        response.data
    }

    /**
     * 按分类、排序、作品状态和页码加载专辑。
     *
     * @param categoryId 分类 ID。
     * @param orderBy 排序方式。
     * @param finishedStatus 完结状态。
     * @param page 目标页码。
     */
    suspend fun getAlbumsByFilter(
        categoryId: String,
        orderBy: String,
        finishedStatus: Int,
        page: Int,
    ): Result<AudioAlbumPageResult> = runCatching {
        val response = categoryApi.getAlbumsByFilter(
            categoryId = categoryId,
            orderBy = orderBy,
            finishedStatus = finishedStatus,
            page = page,
        )
        if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
            error(response.message.ifEmpty { "获取专辑列表失败" })
        }
        val pageData = response.data
        // A null item list becomes an empty page, and hasNext is passed through unchanged.
        AudioAlbumPageResult(
            items = pageData.items.orEmpty().map { it.toAudioDrama() },
            hasNext = pageData.hasNext,
        )
    }

    /**
     * An empty coverPath gives an empty coverUrl instead of a built URL.
     */
    private fun AudioAlbumItemDto.toAudioDrama(): AudioDrama {
        return AudioDrama(
            id = id,
            title = title,
            coverUrl = if (coverPath.isNotEmpty()) NetworkClient.buildAudioCoverUrl(coverPath) else "",
            tags = buildTags(categories, tags),
            desc = desc,
        )
    }

    /**
     * Splits on both ASCII and full-width commas, trims, drops blanks, dedupes keeping first
     * occurrence and keeps three; categories "悬疑, 推理" plus tags "推理，都市,古风" gives "悬疑·推理·都市", so
     * categories win over extra tags.
     */
    private fun buildTags(categories: String, extraTags: String): String {
        return (categories.split(",", "，") + extraTags.split(",", "，"))
            .map(String::trim)
            .filter(String::isNotEmpty)
            .distinct()
            .take(3)
            .joinToString("·")
    }
}
