/*
 * Loads the audio category list and pages through one category's albums, filtered by sort order
 * and finished status. All four filter values become path segments, so categoryId c, orderBy o,
 * finishedStatus 1 and page 2 request album/list/c/o/1/2.json.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.PageData
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumItemDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioEntityRefDto
import retrofit2.http.GET
import retrofit2.http.Path

interface AudioCategoryApiService {
    @GET("list.json")
    suspend fun getCategoryList(): ApiResponse<List<AudioEntityRefDto>>

    /**
     * @param orderBy 排序方式，作为路径片段
     * @param finishedStatus 完结状态筛选
     */
    @GET("album/list/{categoryId}/{orderBy}/{finishedStatus}/{page}.json")
    suspend fun getAlbumsByFilter(
        @Path("categoryId") categoryId: String,
        @Path("orderBy") orderBy: String,
        @Path("finishedStatus") finishedStatus: Int,
        @Path("page") page: Int,
    ): ApiResponse<PageData<AudioAlbumItemDto>>
}
