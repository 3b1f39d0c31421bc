/*
 * Loads the comic category list and pages through the comics of one category, filtered by order
 * and finished status, with every filter value passed as a path segment.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.CategoryItemDto
import com.melvalia.funnycomic.data.network.dto.ComicItemDto
import com.melvalia.funnycomic.data.network.dto.PageData
import retrofit2.http.GET
import retrofit2.http.Path

interface CategoryApiService {
    @GET("list.json")
    suspend fun getCategoryList(): ApiResponse<List<CategoryItemDto>>

    /**
     * Page 1 of category c with order o and status 0 requests comic/list/c/o/0/1.json.
     */
    @GET("comic/list/{categoryId}/{orderBy}/{finishedStatus}/{page}.json")
    suspend fun getComicsByFilter(
        @Path("categoryId") categoryId: String,
        @Path("orderBy") orderBy: String,
        @Path("finishedStatus") finishedStatus: Int,
        @Path("page") page: Int
    ): ApiResponse<PageData<ComicItemDto>>
}
