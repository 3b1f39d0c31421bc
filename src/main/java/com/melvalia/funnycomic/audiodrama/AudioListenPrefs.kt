/*
 * Stores one listen-time reward in the app's shared preferences as an expiry timestamp plus the
 * day it was granted. isValid requires both that the grant day is today and that the expiry is
 * still ahead. remainingMs and addReward are built on that check.
 */
package com.melvalia.funnycomic.audiodrama

import android.content.Context
import android.content.SharedPreferences

import com.melvalia.funnycomic.FunnyComicApp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 音频剧听广告奖励 SP 管理
 *
 * 奖励仅在发放当天有效，隔天或到期后自动失效。
 */
object AudioListenPrefs {

    private const val PREFS_NAME = "audio_listen_prefs"
    private const val KEY_EXPIRE_TIME = "expire_time"
    private const val KEY_GRANT_DATE = "grant_date"

    /**
     * Dates use the default time zone, so today changes at local midnight.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private fun today(): String = dateFormat.format(Date())

    private val prefs: SharedPreferences
        get() = FunnyComicApp.getInstance()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** 奖励到期时间戳（毫秒），-1 表示未获得 */
    var expireTime: Long
        get() = prefs.getLong(KEY_EXPIRE_TIME, -1L)
        set(value) = prefs.edit().putLong(KEY_EXPIRE_TIME, value).apply()

    /** 奖励发放日期（yyyy-MM-dd），用于校验隔天失效 */
    private var grantDate: String
        get() = prefs.getString(KEY_GRANT_DATE, "") ?: ""
        set(value) = prefs.edit().putString(KEY_GRANT_DATE, value).apply()

    /** 奖励是否仍有效 */
    val isValid: Boolean get() {
        // 隔天直接失效
        if (grantDate != today()) return false
        // A stored -1 fails the positive check, which means no reward.
        return expireTime > 0 && System.currentTimeMillis() < expireTime
    }

    /** 奖励剩余可用时长（毫秒），未获得或已过期返回 0 */
    fun remainingMs(): Long {
        if (!isValid) return 0L
        return expireTime - System.currentTimeMillis()
    }

    /**
     * 发放 [rewardMs] 毫秒的听剧奖励。
     * 如果当前已有未过期奖励，追加时长。
     */
    fun addReward(rewardMs: Long) {
        // With 10 minutes left, adding 30 minutes sets expiry 40 minutes from now. With an expired
        // reward, or one from yesterday, the 30 minutes count from now.
        val base = if (isValid) expireTime else System.currentTimeMillis()
        expireTime = base + rewardMs
        // Even when the new expiry falls after midnight, isValid turns false the next day because
        // the grant date no longer matches.
        grantDate = today()
    }
}
