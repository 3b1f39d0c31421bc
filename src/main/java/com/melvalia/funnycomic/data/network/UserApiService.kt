package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.core.stats.StatPayload
import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.CheckAccountRequest
import com.melvalia.funnycomic.data.network.dto.DataSyncItem
import com.melvalia.funnycomic.data.network.dto.DataSyncPullRequest
import com.melvalia.funnycomic.data.network.dto.DataSyncPushRequest
import com.melvalia.funnycomic.data.network.dto.DataSyncRemoveRequest
import com.melvalia.funnycomic.data.network.dto.EditUserInfoRequest
import com.melvalia.funnycomic.data.network.dto.FeedbackRequest
import com.melvalia.funnycomic.data.network.dto.LoginData
import com.melvalia.funnycomic.data.network.dto.LoginRequest
import com.melvalia.funnycomic.data.network.dto.RegisterRequest
import com.melvalia.funnycomic.data.network.dto.RequestBookRequest
import com.melvalia.funnycomic.data.network.dto.UserInfoDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * User Sync API
 */
interface UserApiService {

    /**
     * 检查账号
     * POST /check
     */
    @POST("check")
    suspend fun checkAccount(
        @Body request: CheckAccountRequest
    ): ApiResponse<Boolean>

    /**
     * 注册
     * POST /register
     */
    @POST("register")
    suspend fun register(
        @Body request: RegisterRequest
    ): ApiResponse<LoginData>

    /**
     * 登录
     * POST /login
     */
    @POST("login")
    suspend fun login(
        @Body request: LoginRequest
    ): ApiResponse<LoginData>

    /**
     * 获取用户信息
     * GET /info
     */
    @GET("info")
    suspend fun getUserInfo(): ApiResponse<UserInfoDto>

    /**
     * 编辑用户信息
     * POST /edit/userInfo
     */
    @POST("edit/userInfo")
    suspend fun editUserInfo(
        @Body request: EditUserInfoRequest
    ): ApiResponse<Any>

    /**
     * 推送同步数据
     * POST /data/sync/push
     */
    @POST("data/sync/push")
    suspend fun syncPush(
        @Body request: DataSyncPushRequest
    ): ApiResponse<Any>

    /**
     * 拉取同步数据
     * POST /data/sync/pull
     */
    @POST("data/sync/pull")
    suspend fun syncPull(
        @Body request: DataSyncPullRequest
    ): ApiResponse<List<DataSyncItem>>

    /**
     * 删除同步数据
     * POST /data/sync/remove
     */
    @POST("data/sync/remove")
    suspend fun syncRemove(
        @Body request: DataSyncRemoveRequest
    ): ApiResponse<Any>

    /**
     * 提交反馈
     * POST /report/feedback/push
     */
    @POST("report/feedback/push")
    suspend fun submitFeedback(
        @Body request: FeedbackRequest
    ): ApiResponse<Any>

    /**
     * 请求漫画
     * POST /report/please/push
     */
    @POST("report/please/push")
    suspend fun requestBook(
        @Body request: RequestBookRequest
    ): ApiResponse<Any>

    /**
     * 上报统计事件
     * POST /report/stat/push
     */
    @POST("report/stat/push")
    suspend fun pushStat(
        @Body payload: StatPayload
    ): ApiResponse<Any>
}
