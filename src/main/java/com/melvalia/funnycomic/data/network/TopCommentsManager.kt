/*
 * Fetches comment strings from topComments.json through CloudControl.fetch, with a check that
 * flags a null or empty data list, and keeps the result for later calls.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.model.TopCommentsResponse
import com.melvalia.funnycomic.util.AppLog

object TopCommentsManager {

    private const val TAG = "TopComments"

    var cachedComments: List<String>? = null
        private set

    suspend fun fetchComments(): List<String> {
        cachedComments?.let { return it }

        val response = CloudControl.fetch(
            "topComments.json",
            { it: TopCommentsResponse -> it.data.isNullOrEmpty() },
            { path: String -> NetworkClient.cloudControlApi.getTopComments(path) },
            "global",
        )
        // A null response yields an empty list; storing it means later calls never fetch again.
        val comments = response?.data ?: emptyList()
        AppLog.d(TAG, "topComments loaded: $comments")
        cachedComments = comments
        return comments
    }
}
