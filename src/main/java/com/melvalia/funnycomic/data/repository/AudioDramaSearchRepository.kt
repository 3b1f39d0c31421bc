/*
 * Wraps two search services from NetworkClient behind four suspend calls. Each call returns a
 * Result built with runCatching, so any exception thrown inside it becomes a failure. A
 * non-success business code also becomes a failure, except in matchAudioDrama, which returns an
 * empty list instead. Album results are mapped to AudioDrama, and their cover paths are turned
 * into URLs through NetworkClient.buildAudioCoverUrl.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.AudioBusinessSearchApiService
import com.melvalia.funnycomic.data.network.AudioSearchApiService
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.AssociateInfo
import com.melvalia.funnycomic.data.network.dto.SearchRequest

/**
 * 有声漫搜索仓库
 *
 * 提供热点词、联想提示、专辑匹配、专辑搜索四项能力，
 * 底层通过 NetworkClient 提供的两个接口服务调用对应接口。
 *
 * 业务码 1001 表示成功。
 */
class AudioDramaSearchRepository {

    /**
     * Both service references are read from NetworkClient once, when the repository is
     * constructed, and are reused for every call.
     */
    private val audioSearchApi = NetworkClient.audioSearchApi
    private val audioBusinessSearchApi = NetworkClient.audioBusinessSearchApi

    /** 获取热点词列表 */
    suspend fun getHotKeywords(): Result<List<String>> = runCatching {
        val response = audioBusinessSearchApi.getHotKeywords()
        // The thrown message is the server's message, or the fallback text when that message is
        // empty; a success with null data gives an empty list rather than a failure.
        if (response.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(response.message.ifEmpty { "热搜词获取失败" })
        }
        response.data ?: emptyList()
    }

    /** 获取联想提示词 */
    suspend fun getAssociations(key: String): Result<List<AssociateInfo>> = runCatching {
        val response = audioSearchApi.getAssociations(SearchRequest(key = key))
        if (response.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(response.message.ifEmpty { "联想词获取失败" })
        }
        response.data ?: emptyList()
    }

    /** 按名称匹配有声漫 */
    suspend fun matchAudioDrama(keyword: String): Result<List<AudioDrama>> = runCatching {
        val response = audioBusinessSearchApi.matchAudioAlbum(keyword)
        if (response.code != NetworkClient.SUCCESS_CODE) {
            // Here a non-success code yields a successful empty list, not a failed Result.
            emptyList()
        } else {
            response.data?.map { dto ->
                AudioDrama(
                    id = dto.albumId,
                    title = dto.title,
                    coverUrl = NetworkClient.buildAudioCoverUrl(dto.coverPath),
                    tags = dto.tag,
                    desc = dto.desc
                )
            } ?: emptyList()
        }
    }

    /** 搜索有声漫，支持分页 */
    suspend fun searchAudioDramas(key: String, page: Int = 1): Result<AudioDramaSearchPage> = runCatching {
        // The page defaults to 1 and is copied into the result from this argument, not read from
        // the response.
        val response = audioSearchApi.searchAlbums(SearchRequest(key = key, page = page))
        if (response.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(response.message.ifEmpty { "搜索失败" })
        }
        // Null data is treated as an empty page for the requested page number, with hasNext false
        // so paging stops.
        val data = response.data ?: return@runCatching AudioDramaSearchPage(
            items = emptyList(), page = page, hasNext = false
        )
        AudioDramaSearchPage(
            items = data.items.map { dto ->
                // 剥离标题中的 <word></word> 标记
                val rawTitle = dto.title
                    .replace(Regex("</?word>", RegexOption.IGNORE_CASE), "")
                // For example, "<word>Cat</word> Tales" becomes "Cat Tales"; because the match
                // ignores case, "<WORD>" tags are removed too.
                AudioDrama(
                    id = dto.albumId,
                    title = rawTitle,
                    coverUrl = NetworkClient.buildAudioCoverUrl(dto.coverPath),
                    tags = dto.tag,
                    desc = dto.desc
                )
            },
            page = page,
            hasNext = data.hasNext
        )
    }
}
