/*
 * Resolves a cloud-config file by trying up to three paths in turn, from most to least specific,
 * and returning the first usable result. With appKey "a", channel "c" and fileName "n.json", the
 * order is "a/c/n.json", then "a/n.json", then "n.json"; a dir "d" turns these into
 * "/d/a/c/n.json" and so on. The caller supplies both the request and the emptiness test.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.ad.AppConfig
import com.melvalia.funnycomic.util.AppLog
import kotlin.coroutines.cancellation.CancellationException

object CloudControl {
    private const val TAG = "CloudControl"

    suspend fun <T> fetch(
        fileName: String,
        isEmpty: (T) -> Boolean,
        request: suspend (path: String) -> T,
        dir: String? = null,
    ): T? {
        val appKey = AppConfig.appKey
        val appChannel = AppConfig.appChannel
        val paths =
            if (dir == null) {
                listOf(
                    "$appKey/$appChannel/$fileName",
                    "$appKey/$fileName",
                    fileName,
                )
            } else {
                listOf(
                    "/$dir/$appKey/$appChannel/$fileName",
                    "/$dir/$appKey/$fileName",
                    "/$dir/$fileName",
                )
            }

        for (path in paths) {
            // runCatching also traps CancellationException, so it is rethrown to let coroutine
            // cancellation stop the loop; any other failure is logged and the next path is tried.
            val response =
                runCatching { request(path) }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        AppLog.e(TAG, "云控请求失败：$path", error)
                    }
                    .getOrNull()

            if (response != null && !isEmpty(response)) {
                AppLog.i(TAG, "云控命中：$path 内容：$response")
                return response
            }
        }

        AppLog.w(TAG, "云控三级路径均无数据：$fileName")
        return null
    }
}
