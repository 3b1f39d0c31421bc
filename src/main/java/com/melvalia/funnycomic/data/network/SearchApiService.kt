/*
 * Retrofit search interface: both suspend calls POST the same SearchRequest body, one returning
 * comic search results and one returning association entries, each wrapped in ApiResponse.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.AssociateInfo
import com.melvalia.funnycomic.data.network.dto.SearchRequest
import com.melvalia.funnycomic.data.network.dto.SearchResultDto
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchApiService {

    @POST("comic")
    suspend fun searchComics(
        @Body request: SearchRequest
    ): ApiResponse<SearchResultDto>

    @POST("associate")
    suspend fun getAssociations(
        @Body request: SearchRequest
    ): ApiResponse<List<AssociateInfo>>
}
