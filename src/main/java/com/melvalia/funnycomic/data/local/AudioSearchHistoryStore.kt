/*
 * Persists search history as a single newline-joined string in SharedPreferences and splits it
 * back into a list on load.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context

/**
 * 听书搜索历史记录（本地 SharedPreferences 存储）。
 */
object AudioSearchHistoryStore {
    private const val PREFS_NAME = "audio_search_history"
    private const val KEY_HISTORY = "history"
    const val MAX_COUNT = 5
    private const val SEPARATOR = "\n"

    fun load(context: Context): MutableList<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_HISTORY, null) ?: return mutableListOf()
        // Empty pieces are dropped, so ["a", "", "b"] stored as "a\n\nb" loads as ["a", "b"].
        return raw.split(SEPARATOR).filter { it.isNotEmpty() }.toMutableList()
    }

    fun save(context: Context, history: List<String>) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_HISTORY, history.joinToString(SEPARATOR))
            .apply()
    }
}
