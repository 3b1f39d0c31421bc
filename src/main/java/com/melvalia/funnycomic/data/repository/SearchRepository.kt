/*
 * Wraps the two search services in suspend calls that return Result values and turns their DTOs
 * into app models. Each method calls one endpoint and compares the response code with
 * NetworkClient.SUCCESS_CODE. A mismatch either throws inside runCatching, so the caller gets a
 * failed Result, or yields an empty list, depending on the method. Cover paths go through
 * NetworkClient.buildCoverUrl. Category strings are split on ASCII and full-width commas and
 * rejoined with a full-width bar.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.model.HotBook
import com.melvalia.funnycomic.data.network.BusinessSearchApiService
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.SearchApiService
import com.melvalia.funnycomic.data.network.dto.AssociateInfo
import com.melvalia.funnycomic.data.network.dto.SearchRequest

class SearchRepository {
    private val api: SearchApiService = NetworkClient.searchApi
    private val businessSearchApi: BusinessSearchApiService = NetworkClient.businessSearchApi

    // Matches the <word>…</word> highlight markers around matched text in search titles
    private val highlightTagRegex = Regex("</?word>", RegexOption.IGNORE_CASE)

    /**
     * A bad code fails with the server message, or a default text when that message is empty; null
     * data on success becomes an empty list.
     */
    suspend fun getHotKeywords(): Result<List<String>> = runCatching {
        val response = businessSearchApi.getHotKeywords()
        if (response.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(response.message.ifEmpty { "热搜词获取失败" })
        }
        response.data ?: emptyList()
    }

    /**
     * Unlike the other methods, a bad code or null data gives a successful empty list, not a
     * failure. For example, a category of "action, comedy,," becomes "action｜comedy".
     */
    suspend fun matchComic(keyword: String): Result<List<Comic>> = runCatching {
        val response = businessSearchApi.matchComic(keyword)
        if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
            emptyList()
        } else {
            response.data.map { dto ->
                Comic(
                    dto.comicId,
                    dto.title,
                    NetworkClient.buildCoverUrl(dto.coverPath),
                    dto.category.split(",", "，")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .joinToString("｜")
                )
            }
        }
    }

    /**
     * Null data counts as a failure here, and categories are passed through unsplit.
     */
    suspend fun getHotComics(): Result<List<HotBook>> = runCatching {
        val response = businessSearchApi.getHotComics()
        if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
            throw IllegalStateException(response.message.ifEmpty { "热门漫画获取失败" })
        }
        response.data.map { dto ->
            HotBook(
                id = dto.id,
                title = dto.title,
                coverUrl = NetworkClient.buildCoverUrl(dto.coverPath),
                category = dto.categories
            )
        }
    }

    /**
     * Page defaults to 1, and null data becomes an empty list as in getHotKeywords.
     */
    suspend fun getAssociations(key: String, page: Int = 1): Result<List<AssociateInfo>> = runCatching {
        val response = api.getAssociations(SearchRequest(key = key, page = page))
        if (response.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(response.message.ifEmpty { "联想词获取失败" })
        }
        response.data ?: emptyList()
    }

    suspend fun searchComics(key: String, page: Int = 1): Result<List<Comic>> = runCatching {
        val response = api.searchComics(SearchRequest(key = key, page = page))
        if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
            throw IllegalStateException(response.message.ifEmpty { "搜索失败" })
        }
        // Data must be non-null, but a null items list still gives an empty result.
        val items = response.data.items.orEmpty()
        items.map { dto ->
            val title = dto.title.replace(highlightTagRegex, "")
            val coverUrl = NetworkClient.buildCoverUrl(dto.cover)
            // Falls back to the comma-separated category string when no tags are given
            val tags = dto.tags.orEmpty().ifEmpty {
                // Both null and empty tag lists reach this split; "a，b" yields [a, b].
                dto.category.split(",", "，")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
            }
            Comic(
                dto.id,
                title,
                coverUrl,
                tags.joinToString("｜")
            )
        }
    }
}
