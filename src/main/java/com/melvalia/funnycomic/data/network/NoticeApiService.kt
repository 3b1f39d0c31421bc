/*
 * Retrofit interface for fetching one page of system notices.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.model.NoticeMessage
import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.PageData
import retrofit2.http.GET
import retrofit2.http.Path

interface NoticeApiService {

    /**
     * The leading slash resolves against the base URL's host and drops its path. Page 2 requests
     * list/2.json.
     */
    @GET("/api/notice/system/list/{page}.json")
    suspend fun getNoticeList(@Path("page") page: Int): ApiResponse<PageData<NoticeMessage>>

}
