/*
 * Caches the home screen's banners, tabs and each tab's groups as Gson JSON in a private
 * SharedPreferences file. Banners and tabs use fixed keys, while groups get one key per tab id
 * through groupKey, so each tab's groups are stored and cleared on their own. Reads parse the
 * stored string back and fall back to an empty list.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context
import android.content.SharedPreferences

import com.melvalia.funnycomic.data.model.BannerItem
import com.melvalia.funnycomic.data.network.dto.HomeTabDto
import com.melvalia.funnycomic.data.repository.HomeGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 首页专用的 JSON 缓存：
 * - Banner 列表
 * - Tab 列表
 * - 按 Tab 存储的分组列表
 */
object HomeCacheStore {
    private const val PREF_NAME = "home_cache"

    private const val KEY_BANNERS = "banners"
    private const val KEY_TABS = "tabs"
    private const val KEY_GROUP_PREFIX = "groups_"

    private val gson = Gson()

    fun getBanners(context: Context): List<BannerItem> = readList<BannerItem>(context, KEY_BANNERS)

    fun getTabs(context: Context): List<HomeTabDto> = readList<HomeTabDto>(context, KEY_TABS)

    fun putBanners(context: Context, banners: List<BannerItem>) {
        writeList(context, KEY_BANNERS, banners)
    }

    fun clearBanners(context: Context) {
        prefs(context).edit().remove(KEY_BANNERS).apply()
    }

    fun putTabs(context: Context, tabs: List<HomeTabDto>) {
        writeList(context, KEY_TABS, tabs)
    }

    fun clearTabs(context: Context) {
        prefs(context).edit().remove(KEY_TABS).apply()
    }

    fun getGroups(context: Context, tabId: String): List<HomeGroup> = readList<HomeGroup>(context, groupKey(tabId))

    fun putGroups(context: Context, tabId: String, groups: List<HomeGroup>) {
        writeList(context, groupKey(tabId), groups)
    }

    fun clearGroups(context: Context, tabId: String) {
        prefs(context).edit().remove(groupKey(tabId)).apply()
    }

    /**
     * Reified T is what lets the TypeToken keep List<T> at runtime. Any parse failure, or a stored
     * "null", returns an empty list.
     */
    private inline fun <reified T> readList(context: Context, key: String): List<T> {
        val raw = prefs(context).getString(key, null) ?: return emptyList()
        return runCatching {
            val type = object : TypeToken<List<T>>() {}.type
            gson.fromJson<List<T>>(raw, type) ?: emptyList()
        }.getOrDefault(emptyList())
    }

    private fun writeList(context: Context, key: String, value: List<*>) {
        prefs(context).edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * Example: tabId "42" maps to "groups_42". Because the prefix is constant, distinct tab ids
     * never share a key.
     */
    private fun groupKey(tabId: String): String = KEY_GROUP_PREFIX + tabId

    /**
     * Whatever Context a caller passes, it reaches the same file through the application context.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
