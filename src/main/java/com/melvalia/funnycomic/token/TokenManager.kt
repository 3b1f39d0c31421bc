/*
 * Fetches tokens from the free, task, latest-task and promo endpoints, all through fetchWithRetry,
 * which runs the call up to five times with a 1.5-second pause between tries and stores each
 * success in TokenPrefs under its source label. The free token is requested until one call
 * succeeds, after which a persisted flag skips it. inFreePeriod reads back the saved source and
 * expiry.
 */
package com.melvalia.funnycomic.token

import com.melvalia.funnycomic.data.model.TokenInfoDto
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.util.AppLog
import kotlinx.coroutines.delay

/**
 * Token获取编排：按来源调用接口并重试。
 */
object TokenManager {

    private const val TAG = "TokenManager"
    private const val RETRY_COUNT = 5
    private const val RETRY_DELAY_MS = 1500L

    /** 尝试获取免费源Token；已成功请求过则直接返回。 */
    suspend fun ensureFreeToken() {
        // The flag lives in SharedPreferences, so after one success this returns at once even
        // across launches; a failed fetch leaves it false so the next call tries again.
        if (TokenPrefs.freeTokenRequested) return
        val result = fetchWithRetry(TokenPrefs.SOURCE_FREE) {
            NetworkClient.tokenApi.getFreeToken()
        }
        if (result != null) {
            TokenPrefs.freeTokenRequested = true
        }
    }

    /** 获取任务Token，isLastTask决定使用latestTask还是task接口。 */
    suspend fun fetchTaskToken(isLastTask: Boolean, transId: String): TokenInfoDto? {
        val source = if (isLastTask) TokenPrefs.SOURCE_LATEST_TASK else TokenPrefs.SOURCE_TASK
        return fetchWithRetry(source) {
            if (isLastTask) NetworkClient.tokenApi.getLatestTaskToken(transId)
            else NetworkClient.tokenApi.getTaskToken(transId)
        }
    }

    /** 提交兑换码获取Token。 */
    suspend fun fetchPromoToken(code: String): TokenInfoDto? {
        return fetchWithRetry(TokenPrefs.SOURCE_PROMO) {
            NetworkClient.tokenApi.getPromoToken(code)
        }
    }

    /** 当前Token是否来自免费源且尚未过期。 */
    fun inFreePeriod(): Boolean {
        return TokenPrefs.source == TokenPrefs.SOURCE_FREE && !TokenPrefs.isExpired()
    }

    /** 最多尝试RETRY_COUNT次，成功后保存Token并返回；全部失败返回null。 */
    private suspend fun fetchWithRetry(
        source: String,
        block: suspend () -> TokenInfoDto,
    ): TokenInfoDto? {
        repeat(RETRY_COUNT) { attempt ->
            val result = runCatching { block() }
            if (result.isSuccess) {
                val info = result.getOrThrow()
                TokenPrefs.save(info, source)
                return info
            }
            result.exceptionOrNull()?.let { t ->
                AppLog.e(TAG, "fetch token failed (source=$source, attempt=$attempt)", t)
            }
            // The pause is skipped after the last attempt, so five failures cost four delays,
            // about 6 seconds of waiting before null is returned.
            if (attempt < RETRY_COUNT - 1) {
                delay(RETRY_DELAY_MS)
            }
        }
        return null
    }
}
