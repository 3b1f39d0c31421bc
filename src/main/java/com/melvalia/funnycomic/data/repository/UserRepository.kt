/*
 * Wraps the user network API and the local session. Each suspend call builds a request object and
 * treats any response code other than NetworkClient.SUCCESS_CODE as a failure. It returns a
 * Result, with thrown errors captured by runCatching. login and getUserInfo write the returned
 * profile into UserSession, which logout clears and buildDataId reads. logout does not touch the
 * database, so clearLocalData must be called separately to empty the stored favorites and history.
 */
package com.melvalia.funnycomic.data.repository

import android.content.Context
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.CheckAccountRequest
import com.melvalia.funnycomic.data.network.dto.EditUserInfoRequest
import com.melvalia.funnycomic.data.network.dto.FeedbackRequest
import com.melvalia.funnycomic.data.network.dto.LoginRequest
import com.melvalia.funnycomic.data.network.dto.RegisterRequest
import com.melvalia.funnycomic.data.network.dto.RequestBookRequest
import com.melvalia.funnycomic.data.network.dto.UserInfoDto
import com.melvalia.funnycomic.db.AppDatabase
import java.security.MessageDigest

class UserRepository(private val context: Context) {

    /**
     * Taken from NetworkClient once, when the repository is built.
     */
    private val api = NetworkClient.userApi

    /**
     * The Result holds true exactly when the server replies with a non-success code; a network
     * exception gives a failed Result instead.
     */
    suspend fun checkAccount(account: String, accountType: Int): Result<Boolean> = runCatching {
        val response = api.checkAccount(CheckAccountRequest(accountType, account))
        response.code != NetworkClient.SUCCESS_CODE
    }

    suspend fun register(account: String, password: String, accountType: Int): Result<Unit> = runCatching {
        val response = api.register(RegisterRequest(accountType, account, password))
        if (response.code == NetworkClient.SUCCESS_CODE) {
            Unit
        } else {
            // A blank server message is replaced by a fixed fallback text, so the failure never
            // carries an empty message.
            error(response.message.ifEmpty { "注册失败" })
        }
    }

    suspend fun login(account: String, password: String, accountType: Int): Result<Unit> = runCatching {
        val response = api.login(LoginRequest(accountType, account, password))
        // error returns Nothing, so after this block response.data is known to be non-null and no
        // null check is needed below.
        if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
            error(response.message.ifEmpty { "登录失败" })
        }

        val loginData = response.data
        val logicId = loginData.id
        // A blank id fails the Result through check, and the session is then left unchanged.
        check(logicId.isNotBlank()) { "登录响应缺少 userId" }

        UserSession.save(
            context,
            logicId,
            loginData.nickname,
            loginData.avatarPath,
            loginData.account
        )
        Unit
    }

    suspend fun getUserInfo(): Result<UserInfoDto> = runCatching {
        val response = api.getUserInfo()
        if (response.code != NetworkClient.SUCCESS_CODE || response.data == null) {
            error(response.message.ifEmpty { "获取用户信息失败" })
        }
        val userInfo = response.data
        // Unlike login, the id is saved here without a blank check.
        UserSession.save(
            context,
            userInfo.id,
            userInfo.nickname,
            userInfo.avatarPath,
            userInfo.account
        )
        userInfo
    }

    suspend fun editNickname(nickname: String): Result<Unit> = runCatching {
        val response = api.editUserInfo(EditUserInfoRequest(nickname))
        if (response.code == NetworkClient.SUCCESS_CODE) {
            Unit
        } else {
            error(response.message.ifEmpty { "修改昵称失败" })
        }
    }

    suspend fun submitFeedback(contact: String, content: String, feedbackType: Int): Result<Unit> = runCatching {
        val response = api.submitFeedback(FeedbackRequest(contact, content, feedbackType))
        if (response.code != NetworkClient.SUCCESS_CODE) {
            error(response.message.ifEmpty { "提交失败" })
        }
        Unit
    }

    suspend fun requestBook(comicTitle: String, author: String, platform: String, content: String): Result<Unit> = runCatching {
        val response = api.requestBook(RequestBookRequest(comicTitle, author, platform, content))
        if (response.code != NetworkClient.SUCCESS_CODE) {
            error(response.message.ifEmpty { "提交失败" })
        }
        Unit
    }

    fun logout() = UserSession.clear(context)

    /**
     * Not wrapped in runCatching, so a database error propagates to the caller.
     */
    suspend fun clearLocalData() {
        AppDatabase.getInstance(context).apply {
            favoriteDao().deleteAll()
            historyDao().deleteAll()
            audioFavoriteDao().deleteAll()
            audioHistoryDao().deleteAll()
        }
    }

    // MD5 hex of data type, logic id and the current user id
    fun buildDataId(dataType: String, logicId: String): String {
        val userId = UserSession.userId.value
        // The parts are joined with no separator, so dataType "ab" with logicId "c" hashes the
        // same as "a" with "bc".
        val raw = dataType + logicId + userId
        return MessageDigest.getInstance("MD5")
            .digest(raw.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
