/*
 * Retrofit interface that uploads favorites and history items as JSON-array POST bodies. Both
 * calls suspend and return a SyncResponse, so they must be called from a coroutine.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.network.dto.FavoriteUploadItem
import com.melvalia.funnycomic.data.network.dto.HistoryUploadItem
import com.melvalia.funnycomic.data.network.dto.SyncResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SyncApiService {

    @POST("sync/favorites")
    suspend fun uploadFavorites(
        @Body items: List<FavoriteUploadItem>
    ): SyncResponse

    @POST("sync/history")
    suspend fun uploadHistory(
        @Body items: List<HistoryUploadItem>
    ): SyncResponse
}
