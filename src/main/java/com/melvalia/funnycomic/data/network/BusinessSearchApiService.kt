/*
 * Comic search helpers: hot comics and hot keywords need no input. matchComic puts the keyword
 * into the path, which Retrofit URL-encodes by default, and returns a list of matches.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.HotComicDto
import com.melvalia.funnycomic.data.network.dto.MatchComicDto
import retrofit2.http.GET
import retrofit2.http.Path

interface BusinessSearchApiService {
    @GET("comic/hot.json")
    suspend fun getHotComics(): ApiResponse<List<HotComicDto>>

    @GET("keyword/hot.json")
    suspend fun getHotKeywords(): ApiResponse<List<String>>

    @GET("match/comic/{keyword}.json")
    suspend fun matchComic(@Path("keyword") keyword: String): ApiResponse<List<MatchComicDto>>
}
