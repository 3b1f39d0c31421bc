package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.data.model.TokenInfoDto

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Token相关API
 */
interface TokenApiService {

    /**
     * 获取免费 tipsToken
     * GET /api/v1/token/get/free
     */
    @GET("api/v1/token/get/free")
    suspend fun getFreeToken(): TokenInfoDto

    /**
     * 获取任务 tipsToken
     * GET /api/v1/token/get/task?transId=xxx
     */
    @GET("api/v1/token/get/task")
    suspend fun getTaskToken(
        @Query("transId") transId: String
    ): TokenInfoDto

    /**
     * 获取宣传奖励 tipsToken
     * GET /api/v1/token/get/promotionReward?promotionRewardId=xxx
     */
    @GET("api/v1/token/get/promotionReward")
    suspend fun getPromoToken(
        @Query("promotionRewardId") promotionRewardId: String
    ): TokenInfoDto

    /**
     * 获取最新待领取 token
     * GET /api/v1/token/get/latestTask?transId=xxx
     */
    @GET("api/v1/token/get/latestTask")
    suspend fun getLatestTaskToken(
        @Query("transId") transId: String
    ): TokenInfoDto
}
