/*
 * Keeps the audio home screen's banner and recommended-group lists as Gson JSON strings in a
 * private SharedPreferences file. Each put overwrites its key with the whole list, each get parses
 * the list back, and each clear removes the key.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context
import android.content.SharedPreferences

import com.melvalia.funnycomic.data.network.dto.audio.AudioBannerDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioGroupDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 听书模块专用的首页 JSON 缓存：
 * - Banner 列表 & 推荐分组列表
 */
object AudioHomeCacheStore {
    private const val PREF_NAME = "audio_home_cache"

    private const val KEY_BANNERS = "banners"
    private const val KEY_RECOMMEND_GROUPS = "recommend_groups"

    private val gson = Gson()

    fun getBanners(context: Context): List<AudioBannerDto> = readList<AudioBannerDto>(context, KEY_BANNERS)

    fun putBanners(context: Context, banners: List<AudioBannerDto>) {
        writeList(context, KEY_BANNERS, banners)
    }

    fun clearBanners(context: Context) {
        prefs(context).edit().remove(KEY_BANNERS).apply()
    }

    fun getRecommendGroups(context: Context): List<AudioGroupDto> =
        readList<AudioGroupDto>(context, KEY_RECOMMEND_GROUPS)

    fun putRecommendGroups(context: Context, groups: List<AudioGroupDto>) {
        writeList(context, KEY_RECOMMEND_GROUPS, groups)
    }

    fun clearRecommendGroups(context: Context) {
        prefs(context).edit().remove(KEY_RECOMMEND_GROUPS).apply()
    }

    /**
     * Reified T lets the anonymous TypeToken capture List<T> at runtime, so Gson builds the real
     * element type. A missing key, malformed JSON or a stored "null" each yield an empty list
     * rather than an exception.
     */
    private inline fun <reified T> readList(context: Context, key: String): List<T> {
        val raw = prefs(context).getString(key, null) ?: return emptyList()
        return runCatching {
            val type = object : TypeToken<List<T>>() {}.type
            gson.fromJson<List<T>>(raw, type) ?: emptyList()
        }.getOrDefault(emptyList())
    }

    private fun writeList(context: Context, key: String, value: List<*>) {
        // apply() writes to disk asynchronously, but a read right after still sees the new value
        // through the in-memory SharedPreferences.
        prefs(context).edit().putString(key, gson.toJson(value)).apply()
    }

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
