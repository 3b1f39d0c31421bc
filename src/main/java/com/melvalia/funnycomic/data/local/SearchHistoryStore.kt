/*
 * Saves search history as one newline-joined string and splits it back into a list on load.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context

/** 搜索历史存储：以换行分隔保存 */
object SearchHistoryStore {
    private const val PREFS_NAME = "search_history"
    private const val KEY_HISTORY = "history"
    private const val SEPARATOR = "\n"

    /**
     * This limit is not enforced here, because save stores whatever list it receives.
     */
    const val MAX_COUNT = 5

    fun load(context: Context): MutableList<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_HISTORY, null) ?: return mutableListOf()
        // Empty pieces are dropped, so an empty saved list loads as empty, and a term containing a
        // newline loads as two terms.
        return raw.split(SEPARATOR).filter { it.isNotEmpty() }.toMutableList()
    }

    fun save(context: Context, history: List<String>) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_HISTORY, history.joinToString(SEPARATOR))
            .apply()
    }
}
