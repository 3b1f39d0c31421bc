/*
 * Tracks read message ids as a string set in one preferences file. It reaches that file through
 * FunnyComicApp.instance, so the instance must be set before use.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context
import com.melvalia.funnycomic.FunnyComicApp

/** 消息中心已读状态：以消息 id 记录已读 */
object MessageReadStore {
    private const val PREF_NAME = "message_read"
    private const val KEY_IDS = "read_ids"

    private fun prefs() =
        FunnyComicApp.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private fun readIds(): Set<String> =
        prefs().getStringSet(KEY_IDS, emptySet()) ?: emptySet()

    /** 是否已读：id 为空视为已读 */
    fun isRead(id: String): Boolean {
        if (id.isBlank()) return true
        return readIds().contains(id)
    }

    /** 标记已读 */
    fun markRead(id: String) {
        if (id.isBlank()) return
        val ids = readIds().toMutableSet()
        // Writes only when the id is new, so marking an already-read message causes no disk write.
        if (ids.add(id)) {
            prefs().edit().putStringSet(KEY_IDS, ids).apply()
        }
    }

    /** 是否存在未读消息（忽略空 id） */
    fun hasUnread(ids: List<String>): Boolean {
        val read = readIds()
        // Example: ids ["a", "b"] with read set {"a"} gives true because "b" is unread.
        return ids.any { it.isNotBlank() && !read.contains(it) }
    }
}
