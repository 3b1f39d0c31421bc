/*
 * Retrofit interface for book lists: paged listings by creator or collector, detail, search and
 * query, and the like, collect, uncollect, create, delete, edit and report actions. Paged GET
 * calls put the account or user id and the page into the path. POST calls send their request
 * object as a JSON body. Actions with nothing to return use ApiResponse<Unit>, so only the wrapper
 * is read.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.BookListDetailDto
import com.melvalia.funnycomic.data.network.dto.BookListPageDto
import com.melvalia.funnycomic.data.network.dto.CreateBookListRequest
import com.melvalia.funnycomic.data.network.dto.CreateBookListResponse
import com.melvalia.funnycomic.data.network.dto.DeleteBookListRequest
import com.melvalia.funnycomic.data.network.dto.EditBookListRequest
import com.melvalia.funnycomic.data.network.dto.ListByQueryRequest
import com.melvalia.funnycomic.data.network.dto.ReportBookListRequest
import com.melvalia.funnycomic.data.network.dto.SearchBookListRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BookListApiService {
    /**
     * The listBy and listBySelf pairs differ in path segment and in taking an account versus a
     * user id. Page 3 for account a requests listByCreate/a/3.json.
     */
    @GET("listByCreate/{account}/{page}.json")
    suspend fun listByCreate(
        @Path("account") account: String,
        @Path("page") page: Int,
    ): ApiResponse<BookListPageDto>

    @GET("listByCollect/{account}/{page}.json")
    suspend fun listByCollect(
        @Path("account") account: String,
        @Path("page") page: Int,
    ): ApiResponse<BookListPageDto>

    @GET("listBySelfCreate/{userId}/{page}.json")
    suspend fun listBySelfCreate(
        @Path("userId") userId: String,
        @Path("page") page: Int,
    ): ApiResponse<BookListPageDto>

    @GET("listBySelfCollect/{userId}/{page}.json")
    suspend fun listBySelfCollect(
        @Path("userId") userId: String,
        @Path("page") page: Int,
    ): ApiResponse<BookListPageDto>

    @GET("detail/{bookListId}.json")
    suspend fun getDetail(@Path("bookListId") bookListId: String): ApiResponse<BookListDetailDto>

    /**
     * Search and listByQuery return BookListPageDto, the same page type as the path-based
     * listings, so callers can handle all of them alike.
     */
    @POST("search")
    suspend fun searchBookLists(@Body request: SearchBookListRequest): ApiResponse<BookListPageDto>

    @POST("listByQuery")
    suspend fun listByQuery(@Body request: ListByQueryRequest): ApiResponse<BookListPageDto>

    /**
     * Like, collect and cancelCollect change state through a plain GET with no .json suffix,
     * unlike the read endpoints.
     */
    @GET("like/{bookListId}")
    suspend fun likeBookList(@Path("bookListId") bookListId: String): ApiResponse<Unit>

    @GET("collect/{bookListId}")
    suspend fun collectBookList(@Path("bookListId") bookListId: String): ApiResponse<Unit>

    @GET("cancelCollect/{bookListId}")
    suspend fun cancelCollectBookList(@Path("bookListId") bookListId: String): ApiResponse<Unit>

    @POST("create")
    suspend fun createBookList(@Body request: CreateBookListRequest): ApiResponse<CreateBookListResponse>

    @POST("delete")
    suspend fun deleteBookLists(@Body request: DeleteBookListRequest): ApiResponse<Unit>

    @POST("edit")
    suspend fun editBookList(@Body request: EditBookListRequest): ApiResponse<Unit>

    @POST("report")
    suspend fun reportBookList(@Body request: ReportBookListRequest): ApiResponse<Unit>
}
