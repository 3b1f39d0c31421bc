/*
 * Feeds the audio home page: tabs, banners, the groups under one tab, and new or updated albums,
 * served either paged by number or grouped by key in a single call.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.PageData
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumItemDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioBannerDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioGroupDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioTabDto
import retrofit2.http.GET
import retrofit2.http.Path

interface AudioHomepageApiService {
    @GET("tab/list.json")
    suspend fun getTabs(): ApiResponse<List<AudioTabDto>>

    @GET("banner.json")
    suspend fun getBanners(): ApiResponse<List<AudioBannerDto>>

    @GET("group/listByTab/{tabId}.json")
    suspend fun getGroupsByTab(@Path("tabId") tabId: String): ApiResponse<List<AudioGroupDto>>

    /**
     * The page number becomes the last path segment, so page 1 requests new/album/1.json, and
     * getUpdatedAlbums follows the same pattern under update/album.
     */
    @GET("new/album/{page}.json")
    suspend fun getNewAlbums(@Path("page") page: Int): ApiResponse<PageData<AudioAlbumItemDto>>

    @GET("update/album/{page}.json")
    suspend fun getUpdatedAlbums(@Path("page") page: Int): ApiResponse<PageData<AudioAlbumItemDto>>

    /**
     * Returns the whole set in one response as a map from a string key to that key's albums rather
     * than as a paged result, and this code does not check the key format.
     */
    @GET("new/album/date.json")
    suspend fun getNewAlbumsByDate(): ApiResponse<Map<String, List<AudioAlbumItemDto>>>

    @GET("update/album/date.json")
    suspend fun getUpdatedAlbumsByDate(): ApiResponse<Map<String, List<AudioAlbumItemDto>>>
}
