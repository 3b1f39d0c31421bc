/*
 * Audio search helpers: matchAudioAlbum puts the keyword into the path, which Retrofit URL-encodes
 * by default, and getHotKeywords takes no arguments and returns plain strings.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.MatchAudioAlbumDto
import retrofit2.http.GET
import retrofit2.http.Path

interface AudioBusinessSearchApiService {
    @GET("match/album/{keyword}.json")
    suspend fun matchAudioAlbum(
        @Path("keyword") keyword: String,
    ): ApiResponse<List<MatchAudioAlbumDto>>

    @GET("keyword/hot.json")
    suspend fun getHotKeywords(): ApiResponse<List<String>>
}
