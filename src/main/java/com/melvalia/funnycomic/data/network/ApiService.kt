/*
 * Retrofit endpoint that fetches one chapter's detail by putting the comic id and chapter id into
 * the path, and returns the parsed response wrapper.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.ChapterDetailDto
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    @GET("comic/{comicId}/chapter/{chapterId}")
    suspend fun getChapterDetail(
        @Path("comicId") comicId: String,
        @Path("chapterId") chapterId: String
    ): ApiResponse<ChapterDetailDto>
}
