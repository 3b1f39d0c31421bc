/*
 * Caches the logged-in user's id, nickname, avatar and account in a preferences file and mirrors
 * them into StateFlows for observers. save and clear write synchronously with commit and then call
 * refreshFromPrefs, so the flows follow what was just written. init performs the same read at
 * startup. Login state is derived rather than stored: it is true exactly when the stored user id
 * is non-empty.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 登录用户信息缓存 */
object UserSession {
    private const val PREFS_NAME = "app_user"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_AVATAR = "avatar"
    private const val KEY_ACCOUNT = "account"

    /**
     * Until init or another refresh runs, every flow holds its empty default, so the user appears
     * logged out.
     */
    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    private val _userId = MutableStateFlow("")
    val userId: StateFlow<String> = _userId.asStateFlow()

    private val _nickname = MutableStateFlow("")
    val nickname: StateFlow<String> = _nickname.asStateFlow()

    private val _avatar = MutableStateFlow("")
    val avatar: StateFlow<String> = _avatar.asStateFlow()

    private val _account = MutableStateFlow("")
    val account: StateFlow<String> = _account.asStateFlow()

    fun init(context: Context) {
        refreshFromPrefs(context)
    }

    /**
     * 保存登录信息到磁盘（同步）。
     * 使用 commit 替代 apply，写入失败时抛出异常。
     */
    fun save(context: Context, userId: String, nickname: String, avatar: String = "", account: String = "") {
        val success = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_USER_ID, userId)
            .putString(KEY_NICKNAME, nickname)
            .putString(KEY_AVATAR, avatar)
            .putString(KEY_ACCOUNT, account)
            .commit()
        // Throws IllegalStateException when commit fails, and in that case the flows are not
        // refreshed.
        check(success) { "保存登录态失败" }
        refreshFromPrefs(context)
    }

    fun clear(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .remove(KEY_USER_ID)
            .remove(KEY_NICKNAME)
            .remove(KEY_AVATAR)
            .remove(KEY_ACCOUNT)
            .commit()
        refreshFromPrefs(context)
    }

    /**
     * Reads preferences directly rather than the userId flow, so it reflects the disk value even
     * before any refresh.
     */
    fun getUserId(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_USER_ID, "") ?: ""

    fun refreshFromPrefs(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        _userId.value = prefs.getString(KEY_USER_ID, "") ?: ""
        // Set after _userId so that the login flag always matches the id just read.
        _isLoggedIn.value = _userId.value.isNotEmpty()
        _nickname.value = prefs.getString(KEY_NICKNAME, "") ?: ""
        _avatar.value = prefs.getString(KEY_AVATAR, "") ?: ""
        _account.value = prefs.getString(KEY_ACCOUNT, "") ?: ""
    }
}
