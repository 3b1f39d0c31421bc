/*
 * Keeps one most-recent reading record by writing each LastReadRecord field under its own key in a
 * preferences file. save overwrites all five keys in one batched edit, and get rebuilds the record
 * from them.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context

/** 记录用户最近阅读的漫画和章节 */
object LastReadStore {
    private const val PREFS_NAME = "last_read"
    private const val KEY_COMIC_ID = "comic_id"
    private const val KEY_COMIC_TITLE = "comic_title"
    private const val KEY_COVER_URL = "cover_url"
    private const val KEY_CHAPTER_ID = "chapter_id"
    private const val KEY_CHAPTER_TITLE = "chapter_title"

    /**
     * Each save replaces the previous record, so only one is ever kept; apply writes to disk
     * asynchronously.
     */
    fun save(context: Context, record: LastReadRecord) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_COMIC_ID, record.comicId)
            .putString(KEY_COMIC_TITLE, record.comicTitle)
            .putString(KEY_COVER_URL, record.coverUrl)
            .putString(KEY_CHAPTER_ID, record.chapterId)
            .putString(KEY_CHAPTER_TITLE, record.chapterTitle)
            .apply()
    }

    fun get(context: Context): LastReadRecord? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The comic id alone decides whether a record exists; the other fields fall back to empty
        // strings when absent.
        val comicId = prefs.getString(KEY_COMIC_ID, null) ?: return null
        return LastReadRecord(
            comicId = comicId,
            comicTitle = prefs.getString(KEY_COMIC_TITLE, "") ?: "",
            coverUrl = prefs.getString(KEY_COVER_URL, "") ?: "",
            chapterId = prefs.getString(KEY_CHAPTER_ID, "") ?: "",
            chapterTitle = prefs.getString(KEY_CHAPTER_TITLE, "") ?: ""
        )
    }
}
