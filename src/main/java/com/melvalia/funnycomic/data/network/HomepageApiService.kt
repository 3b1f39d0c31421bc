/*
 * Retrofit suspend endpoints for the home page: tabs, banners, groups per tab, and new or updated
 * comics grouped by string keys. Each call is a GET on a relative .json path resolved against the
 * Retrofit base URL, and each sends a Cache-Control header.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.ComicItemDto
import com.melvalia.funnycomic.data.network.dto.HomeBannerDto
import com.melvalia.funnycomic.data.network.dto.HomeGroupDto
import com.melvalia.funnycomic.data.network.dto.HomeTabDto
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface HomepageApiService {
    /**
     * max-age=3600 accepts a cached tab list up to one hour old, while the other endpoints accept
     * five minutes (300 s).
     */
    @GET("tab/list.json")
    @Headers("Cache-Control:public,max-age=3600")
    suspend fun getTabs(): ApiResponse<List<HomeTabDto>>

    @GET("banner.json")
    @Headers("Cache-Control:public,max-age=300")
    suspend fun getBanners(): ApiResponse<List<HomeBannerDto>>

    /**
     * Retrofit URL-encodes tabId into the path, so "7" requests group/listByTab/7.json.
     */
    @GET("group/listByTab/{tabId}.json")
    @Headers("Cache-Control:public,max-age=300")
    suspend fun getGroupsByTab(@Path("tabId") tabId: String): ApiResponse<List<HomeGroupDto>>

    @GET("new/comic/date.json")
    @Headers("Cache-Control:public,max-age=300")
    suspend fun getNewComicsByDate(): ApiResponse<Map<String, List<ComicItemDto>>>

    @GET("update/comic/date.json")
    @Headers("Cache-Control:public,max-age=300")
    suspend fun getUpdatedComicsByDate(): ApiResponse<Map<String, List<ComicItemDto>>>
}
