/*
 * Wraps the album-detail and track-list calls of NetworkClient.audioAlbumApi in Result. A
 * non-success code or null data fails with the server message or a fallback text.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumDetailDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioTrackDto

/**
 * 有声剧详情仓库
 *
 * 职责：
 * - 聚合专辑详情接口和音轨列表接口。
 * - 把“专辑不存在/接口失败”差异收敛成统一 Result。
 * - 保证音轨列表按 sort 升序。
 */
class AudioDramaDetailRepository {
    private val albumApi = NetworkClient.audioAlbumApi

    suspend fun getAlbumDetail(albumId: String): Result<AudioAlbumDetailDto> {
        return runCatching {
            val response = albumApi.getAlbumDetail(albumId)
            if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
                error(response.message.ifEmpty { "获取专辑详情失败" })
            }
            response.data
        }
    }

    suspend fun getAlbumTracks(albumId: String): Result<List<AudioTrackDto>> {
        return runCatching {
            val response = albumApi.getAlbumTracks(albumId)
            if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
                error(response.message.ifEmpty { "获取音轨列表失败" })
            }
            // sortedBy is stable and ascending, so tracks with equal sort keep server order.
            response.data.sortedBy { it.sort }
        }
    }
}
