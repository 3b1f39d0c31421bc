/*
 * Persists the current token, its expiry, device id and source label in a private
 * SharedPreferences file, each write going through apply(). Only save() can change the token
 * fields, while freeTokenRequested stays publicly writable; missing strings read back as empty.
 */
package com.melvalia.funnycomic.token

import android.content.Context
import android.content.SharedPreferences
import com.melvalia.funnycomic.FunnyComicApp
import com.melvalia.funnycomic.data.model.TokenInfoDto

/**
 * Token相关状态持久化（SharedPreferences）。
 *
 * 仅存储与Token有关的信息，不涉及漫画阅读状态。
 */
object TokenPrefs {
    private const val PREFS_NAME = "token_prefs"
    private const val KEY_TOKEN = "token"
    private const val KEY_EXPIRE_TIME = "expire_time"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_SOURCE = "source"
    private const val KEY_FREE_TOKEN_REQUESTED = "free_token_requested"

    // Token来源标识
    const val SOURCE_FREE = "free"
    const val SOURCE_PROMO = "promo"
    const val SOURCE_TASK = "task"
    const val SOURCE_LATEST_TASK = "latestTask"

    private fun prefs(): SharedPreferences =
        FunnyComicApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var token: String
        get() = prefs().getString(KEY_TOKEN, "").orEmpty()
        private set(value) = prefs().edit().putString(KEY_TOKEN, value).apply()

    var expireTime: Long
        get() = prefs().getLong(KEY_EXPIRE_TIME, -1L)
        private set(value) = prefs().edit().putLong(KEY_EXPIRE_TIME, value).apply()

    var deviceId: String
        get() = prefs().getString(KEY_DEVICE_ID, "").orEmpty()
        private set(value) = prefs().edit().putString(KEY_DEVICE_ID, value).apply()

    var source: String
        get() = prefs().getString(KEY_SOURCE, "").orEmpty()
        private set(value) = prefs().edit().putString(KEY_SOURCE, value).apply()

    var freeTokenRequested: Boolean
        get() = prefs().getBoolean(KEY_FREE_TOKEN_REQUESTED, false)
        set(value) = prefs().edit().putBoolean(KEY_FREE_TOKEN_REQUESTED, value).apply()

    /**
     * Each assignment issues its own apply() edit; this.source is required because the parameter
     * of the same name shadows the property.
     */
    fun save(info: TokenInfoDto, source: String) {
        token = info.token
        expireTime = info.expireTime
        deviceId = info.deviceId
        this.source = source
    }

    /** Token是否已到期。 */
    fun isExpired(): Boolean {
        // A missing expiry reads as -1, so with no saved token this returns true; expireTime is
        // compared with System.currentTimeMillis(), so it is read as epoch milliseconds, and an
        // expiry of 1000 with the clock at 1001 gives true.
        return expireTime <= 0L || System.currentTimeMillis() > expireTime
    }
}
