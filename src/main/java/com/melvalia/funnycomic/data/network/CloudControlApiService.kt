/*
 * Declares the cloud-config GET endpoints for Retrofit, where each method takes its whole URL from
 * the argument via @Url, so a path like those CloudControl.fetch builds can be handed straight
 * through as its request. A relative path without a leading slash resolves under the base URL's
 * path, while one starting with "/" replaces it. Each method returns its parsed body type, and
 * only getMessages is wrapped in ApiResponse and PageData.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.model.AdConfigResponse
import com.melvalia.funnycomic.data.model.NoticeConfigResponse
import com.melvalia.funnycomic.data.model.NoticeMessage
import com.melvalia.funnycomic.data.model.ServicesConfigResponse
import com.melvalia.funnycomic.data.model.TipsConfigResponse
import com.melvalia.funnycomic.data.model.TopCommentsResponse
import com.melvalia.funnycomic.data.model.UpdateConfigResponse
import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.PageData
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * 云控配置接口（公告、广告、更新、消息等）。
 */
interface CloudControlApiService {
    /**
     * no-store, repeated on every method, keeps HTTP caches from saving these responses, so each
     * call fetches the current config.
     */
    @Headers("Cache-Control:no-store")
    @GET
    suspend fun getNotice(@Url path: String): NoticeConfigResponse

    @Headers("Cache-Control:no-store")
    @GET
    suspend fun getAdConfig(@Url path: String): AdConfigResponse

    @Headers("Cache-Control:no-store")
    @GET
    suspend fun getUpdateConfig(@Url path: String): UpdateConfigResponse

    @Headers("Cache-Control:no-store")
    @GET
    suspend fun getMessages(@Url path: String): ApiResponse<PageData<NoticeMessage>>

    @Headers("Cache-Control:no-store")
    @GET
    suspend fun getTopComments(@Url path: String): TopCommentsResponse

    @Headers("Cache-Control:no-store")
    @GET
    suspend fun getTips(@Url path: String): TipsConfigResponse

    @Headers("Cache-Control:no-store")
    @GET
    suspend fun getServicesConfig(@Url path: String): ServicesConfigResponse
}
