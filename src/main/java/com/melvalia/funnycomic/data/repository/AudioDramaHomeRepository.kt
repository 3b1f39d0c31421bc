/*
 * Fetches audio-drama homepage data through NetworkClient.audioHomepageApi and wraps each outcome
 * in a Result. A call fails with IllegalStateException when the response code is not SUCCESS_CODE
 * or the payload is null, and the server message is used when it is not empty. Banner and cover
 * paths are expanded with buildAudioCoverUrl, and empty paths stay empty. Recommend groups need
 * two calls in order: tabs first, then the groups of the chosen tab. The new and updated lists
 * share buildDateGroups, which maps album DTOs to AudioDrama through toAudioDrama.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumItemDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioBannerDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioGroupDto

class AudioDramaHomeRepository {
    private val api = NetworkClient.audioHomepageApi

    /**
     * Banners come back in ascending sort order. Any exception from the call or the code check is
     * captured in a failed Result rather than thrown.
     */
    suspend fun getBanners(): Result<List<AudioBannerDto>> {
        return runCatching {
            val response = api.getBanners()
            val data = response.data
            if (response.code == NetworkClient.SUCCESS_CODE && data != null) {
                data.sortedBy { it.sort }
                    .map { it.copy(bannerUrl = if (it.bannerUrl.isNotEmpty()) NetworkClient.buildAudioCoverUrl(it.bannerUrl) else "") }
            } else {
                throw IllegalStateException(response.message.ifEmpty { "获取 Banner 失败" })
            }
        }
    }

    suspend fun getRecommendGroups(): Result<List<AudioGroupDto>> {
        return runCatching {
            val tabResponse = api.getTabs()
            val tabs = tabResponse.data
            if (tabResponse.code != NetworkClient.SUCCESS_CODE || tabs.isNullOrEmpty()) {
                throw IllegalStateException(tabResponse.message.ifEmpty { "获取推荐分组失败" })
            }
            // The tab with the lowest sort value is used as the recommend tab
            val recommendTabId = tabs.minByOrNull { it.sort }?.id
                ?: throw IllegalStateException("无可用推荐 Tab")

            // This request needs the tab id from the first call, so the two requests run one after
            // the other.
            val groupResponse = api.getGroupsByTab(recommendTabId)
            val groups = groupResponse.data
            if (groupResponse.code != NetworkClient.SUCCESS_CODE || groups == null) {
                throw IllegalStateException(groupResponse.message.ifEmpty { "获取推荐分组失败" })
            }

            // Groups keep the server's order, unlike banners. Only the album cover paths inside
            // each group are rewritten.
            groups.map { group ->
                group.copy(
                    albums = group.albums.map { album ->
                        album.copy(
                            coverPath = album.coverPath.takeIf { it.isNotEmpty() }
                                ?.let { NetworkClient.buildAudioCoverUrl(it) }
                                ?: ""
                        )
                    }
                )
            }
        }
    }

    suspend fun getNewAlbumsByDate(): Result<List<AudioDateGroup>> {
        return runCatching {
            val response = api.getNewAlbumsByDate()
            val data = response.data
            if (response.code == NetworkClient.SUCCESS_CODE && data != null) {
                buildDateGroups(data)
            } else {
                throw IllegalStateException(response.message.ifEmpty { "获取新剧列表失败" })
            }
        }
    }

    suspend fun getUpdatedAlbumsByDate(): Result<List<AudioDateGroup>> {
        return runCatching {
            val response = api.getUpdatedAlbumsByDate()
            val data = response.data
            if (response.code == NetworkClient.SUCCESS_CODE && data != null) {
                buildDateGroups(data)
            } else {
                throw IllegalStateException(response.message.ifEmpty { "获取更新列表失败" })
            }
        }
    }

    /**
     * Entries are sorted by key in descending order, compared as plain strings rather than parsed.
     * A key whose album list is null or empty produces no group at all.
     */
    private fun buildDateGroups(groupedAlbums: Map<String, List<AudioAlbumItemDto>?>): List<AudioDateGroup> {
        return groupedAlbums.entries
            .sortedByDescending { it.key }
            .mapNotNull { (date, albums) ->
                val mappedAlbums = albums?.map { it.toAudioDrama() } ?: emptyList()
                if (mappedAlbums.isNotEmpty()) AudioDateGroup(date, mappedAlbums) else null
            }
    }

    private fun AudioAlbumItemDto.toAudioDrama(): AudioDrama {
        // Categories and tags are split on both ASCII and full-width commas, blank pieces are
        // dropped, duplicates are removed, and the first three are joined with "·". For example,
        // categories "a,b" and tags "b，c,d" give "a·b·c".
        val topTags = (categories.split(",", "，") + tags.split(",", "，"))
            .mapNotNull { it.trim().takeIf { tag -> tag.isNotEmpty() } }
            .distinct()
            .take(3)
            .joinToString("·")
        return AudioDrama(
            id = id,
            title = title,
            coverUrl = coverPath.takeIf { it.isNotEmpty() }?.let { NetworkClient.buildAudioCoverUrl(it) } ?: "",
            tags = topTags,
            desc = desc,
            latestTrackTitle = latestTrackTitle.orEmpty(),
            finishStatus = finishStatus
        )
    }
}
