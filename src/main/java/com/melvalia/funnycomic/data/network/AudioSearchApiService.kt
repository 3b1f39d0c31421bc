/*
 * Audio search over POST: both calls send the same SearchRequest as the JSON body, one returning a
 * list of AssociateInfo entries and the other an album search result.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.AssociateInfo
import com.melvalia.funnycomic.data.network.dto.SearchRequest
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumSearchResultDto
import retrofit2.http.Body
import retrofit2.http.POST

/** 听书域搜索。 */
interface AudioSearchApiService {

    @POST("associate")
    suspend fun getAssociations(@Body body: SearchRequest): ApiResponse<List<AssociateInfo>>

    @POST("album")
    suspend fun searchAlbums(@Body body: SearchRequest): ApiResponse<AudioAlbumSearchResultDto>
}
