/*
 * Persists three pieces of home-tab state in one private preferences file: two signature strings
 * and a visited flag for the audio drama tab. Each getter reads straight from preferences and each
 * setter writes asynchronously with apply, so nothing is held in memory between calls.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context

object HomeTabReadStateStore {
    private const val PREF_NAME = "home_tab_read_state"
    private const val KEY_NEW_BOOKS_SIGNATURE = "new_books_signature"
    private const val KEY_UPDATED_COMICS_SIGNATURE = "updated_comics_signature"
    private const val KEY_AUDIO_DRAMA_VISITED = "audio_drama_visited"

    fun getNewBooksSignature(context: Context): String {
        // Returns an empty string, never null, when no signature has been stored yet.
        return prefs(context).getString(KEY_NEW_BOOKS_SIGNATURE, "").orEmpty()
    }

    fun putNewBooksSignature(context: Context, signature: String) {
        prefs(context).edit().putString(KEY_NEW_BOOKS_SIGNATURE, signature).apply()
    }

    fun getUpdatedComicsSignature(context: Context): String {
        return prefs(context).getString(KEY_UPDATED_COMICS_SIGNATURE, "").orEmpty()
    }

    fun putUpdatedComicsSignature(context: Context, signature: String) {
        prefs(context).edit().putString(KEY_UPDATED_COMICS_SIGNATURE, signature).apply()
    }

    fun isAudioDramaVisited(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_AUDIO_DRAMA_VISITED, false)
    }

    /**
     * No method here resets the flag, so once set it stays true.
     */
    fun markAudioDramaVisited(context: Context) {
        prefs(context).edit().putBoolean(KEY_AUDIO_DRAMA_VISITED, true).apply()
    }

    /**
     * Every accessor goes through the application context, so any Context passed in reaches the
     * same file.
     */
    private fun prefs(context: Context) = context.applicationContext
        .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
