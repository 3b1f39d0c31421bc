/*
 * Retrofit interface for the audio album domain. Each suspend method sends one GET to a JSON path
 * relative to the base URL and parses the body into ApiResponse. The album id calls fetch the
 * detail, the full track list and the update info for one album. The list calls page through
 * albums filtered by announcer, category or tag.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.PageData
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumDetailDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumItemDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumUpdateDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioTrackDto
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * 专辑服务：详情、曲目、更新，按主播/分类/标签拉专辑。
 */
interface AudioAlbumApiService {

    @GET("detail/{albumId}.json")
    suspend fun getAlbumDetail(@Path("albumId") albumId: String): ApiResponse<AudioAlbumDetailDto>

    /**
     * 该专辑下全部曲目。
     */
    @GET("tracks/{albumId}.json")
    suspend fun getAlbumTracks(@Path("albumId") albumId: String): ApiResponse<List<AudioTrackDto>>

    @GET("update/{albumId}.json")
    suspend fun getAlbumUpdate(@Path("albumId") albumId: String): ApiResponse<AudioAlbumUpdateDto>

    /**
     * The page is written into the path as decimal text, so page 2 for announcer abc requests
     * list/announcer/abc/2.json, and the category and tag lists follow the same shape.
     */
    @GET("list/announcer/{announcerId}/{page}.json")
    suspend fun getAlbumsByAnnouncer(
        @Path("announcerId") announcerId: String,
        @Path("page") page: Int,
    ): ApiResponse<PageData<AudioAlbumItemDto>>

    @GET("list/category/{categoryId}/{page}.json")
    suspend fun getAlbumsByCategory(
        @Path("categoryId") categoryId: String,
        @Path("page") page: Int,
    ): ApiResponse<PageData<AudioAlbumItemDto>>

    @GET("list/tag/{tagId}/{page}.json")
    suspend fun getAlbumsByTag(
        @Path("tagId") tagId: String,
        @Path("page") page: Int,
    ): ApiResponse<PageData<AudioAlbumItemDto>>
}
