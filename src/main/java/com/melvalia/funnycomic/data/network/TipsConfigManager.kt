/*
 * Fetches tip strings from tips.json through CloudControl.fetch on the first call and keeps them
 * in memory for all later calls.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.model.TipsConfigResponse
import com.melvalia.funnycomic.util.AppLog

object TipsConfigManager {

    private const val TAG = "TipsConfig"

    var cachedTips: List<String>? = null
        private set

    suspend fun fetchTips(): List<String> {
        cachedTips?.let { return it }

        val response = CloudControl.fetch(
            "tips.json",
            { it: TipsConfigResponse -> it.data.isNullOrEmpty() },
            { path: String -> NetworkClient.cloudControlApi.getTips(path) },
            "global",
        )
        // A null response gives an empty list, which is stored too, so later calls skip the fetch.
        val tips = response?.data ?: emptyList()
        AppLog.d(TAG, "tips loaded: $tips")
        cachedTips = tips
        return tips
    }
}
