/*
 * Fetches the cloud-controlled notice file through CloudControl. It also records in private
 * SharedPreferences which notice ID was handled, so callers can check it with isHandled.
 */
package com.melvalia.funnycomic.data.network

import android.content.Context
import android.content.SharedPreferences
import com.melvalia.funnycomic.FunnyComicApp
import com.melvalia.funnycomic.data.model.NoticeConfigResponse
import com.melvalia.funnycomic.data.model.NoticeData

/**
 * 云端提示配置管理器
 * 获取云端控制的提示配置
 */
object NoticeConfigManager {
    private const val PREF_NAME = "notice_config"
    /**
     * Only one handled ID is kept. Marking a new one replaces it, so isHandled is true only for
     * the most recently marked ID.
     */
    private const val KEY_HANDLED_ID = "handled_id"

    private fun prefs(): SharedPreferences =
        FunnyComicApp.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * 获取云端提示配置（NoticeData?）
     */
    suspend fun fetchNotice(): NoticeData? {
        // Returns null when CloudControl.fetch returns null or when its response carries no data.
        return CloudControl.fetch(
            fileName = "notice.json",
            isEmpty = { response: NoticeConfigResponse -> response.data == null },
            request = { NetworkClient.cloudControlApi.getNotice(it) },
            "global"
        )?.data
    }

    /**
     * 检查指定 ID 的提示文案是否已经处理过
     */
    fun isHandled(id: String): Boolean =
        id.isNotBlank() && prefs().getString(KEY_HANDLED_ID, null) == id

    /**
     * 标记指定 ID 的提示文案为已处理
     */
    fun markHandled(id: String) {
        // Blank IDs are never stored, which matches isHandled reporting them as unhandled.
        if (id.isBlank()) return
        prefs().edit().putString(KEY_HANDLED_ID, id).apply()
    }
}
