/*
 * Declares the comment endpoints for Retrofit as paths relative to the base URL. Writes (create,
 * delete, report) POST a request object as the body, while listings GET a ".json" path whose
 * segments carry the target id, sort key and page number. Every call returns an ApiResponse
 * envelope, and liking is a plain GET that carries only the comment id.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.CommentPageDto
import com.melvalia.funnycomic.data.network.dto.CreateCommentRequest
import com.melvalia.funnycomic.data.network.dto.DeleteCommentRequest
import com.melvalia.funnycomic.data.network.dto.ReportCommentRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 评论接口。
 */
interface CommentApiService {
    @POST("create")
    suspend fun createComment(@Body request: CreateCommentRequest): ApiResponse<Unit>

    @POST("delete")
    suspend fun deleteComments(@Body request: DeleteCommentRequest): ApiResponse<Unit>

    @GET("listByComment/{commentId}/{orderBy}/{page}.json")
    suspend fun listByComment(
        @Path("commentId") commentId: String,
        @Path("orderBy") orderBy: String,
        @Path("page") page: Int,
    ): ApiResponse<CommentPageDto>

    @GET("listBySubject/{subjectId}/{orderBy}/{page}.json")
    suspend fun listBySubject(
        @Path("subjectId") subjectId: String,
        @Path("orderBy") orderBy: String,
        @Path("page") page: Int,
    ): ApiResponse<CommentPageDto>

    /**
     * Keyed by account, whereas the two listings below take userId.
     */
    @GET("listByCreate/{account}/{page}.json")
    suspend fun listByCreate(
        @Path("account") account: String,
        @Path("page") page: Int,
    ): ApiResponse<CommentPageDto>

    /**
     * 我发布的（路径里用 userId）。
     */
    @GET("listBySelfCreate/{userId}/{page}.json")
    suspend fun listBySelfCreate(
        @Path("userId") userId: String,
        @Path("page") page: Int,
    ): ApiResponse<CommentPageDto>

    /**
     * 我收到的（路径里用 userId）。
     */
    @GET("listByReply/{userId}/{page}.json")
    suspend fun listByReply(
        @Path("userId") userId: String,
        @Path("page") page: Int,
    ): ApiResponse<CommentPageDto>

    @GET("like/{commentId}")
    suspend fun likeComment(@Path("commentId") commentId: String): ApiResponse<Unit>

    @POST("report")
    suspend fun reportComment(@Body request: ReportCommentRequest): ApiResponse<Unit>
}
