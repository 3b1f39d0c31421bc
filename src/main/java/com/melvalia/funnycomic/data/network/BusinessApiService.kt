/*
 * Comic data endpoints: detail, chapter list, one chapter's images, update info, and paged
 * listings by category, tag or author. Each is a GET on a JSON path built from ids, and each
 * result is wrapped in ApiResponse.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.ChapterImageItemDto
import com.melvalia.funnycomic.data.network.dto.ChapterListItemDto
import com.melvalia.funnycomic.data.network.dto.ComicDetailDto
import com.melvalia.funnycomic.data.network.dto.ComicItemDto
import com.melvalia.funnycomic.data.network.dto.ComicUpdateDto
import com.melvalia.funnycomic.data.network.dto.PageData
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface BusinessApiService {
    @GET("detail/{comicId}.json")
    suspend fun getComicDetail(@Path("comicId") comicId: String): ApiResponse<ComicDetailDto>

    @GET("chapters/{comicId}.json")
    suspend fun getChapters(@Path("comicId") comicId: String): ApiResponse<List<ChapterListItemDto>>

    /**
     * Both ids are required: comic c and chapter 5 request images/c/5.json, which returns the
     * images of that one chapter.
     */
    @GET("images/{comicId}/{chapterId}.json")
    suspend fun getChapterImages(
        @Path("comicId") comicId: String,
        @Path("chapterId") chapterId: String
    ): ApiResponse<List<ChapterImageItemDto>>

    /**
     * The header Cache-Control public,max-age=7200 (two hours) is sent with each of the three list
     * requests. The detail, chapter, image and update calls send no such header.
     */
    @GET("list/category/{categoryId}/{page}.json")
    @Headers("Cache-Control:public,max-age=7200")
    suspend fun getComicsByCategory(
        @Path("categoryId") categoryId: String,
        @Path("page") page: Int,
    ): ApiResponse<PageData<ComicItemDto>>

    @GET("list/tag/{tagId}/{page}.json")
    @Headers("Cache-Control:public,max-age=7200")
    suspend fun getComicsByTag(
        @Path("tagId") tagId: String,
        @Path("page") page: Int,
    ): ApiResponse<PageData<ComicItemDto>>

    @GET("list/author/{authorId}/{page}.json")
    @Headers("Cache-Control:public,max-age=7200")
    suspend fun getComicsByAuthor(
        @Path("authorId") authorId: String,
        @Path("page") page: Int,
    ): ApiResponse<PageData<ComicItemDto>>

    @GET("update/{comicId}.json")
    suspend fun getComicUpdate(
        @Path("comicId") comicId: String,
    ): ApiResponse<ComicUpdateDto>
}
