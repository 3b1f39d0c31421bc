/*
 * Stores one boolean flag that defaults to false and is only ever set to true here.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context

/** 记录本地收藏的限制提示框是否已显示过 */
object LocalFavoritePrefs {
    private const val PREFS_NAME = "local_favorite_prefs"
    private const val KEY_LIMIT_DIALOG_SHOWN = "local_favorite_limit_dialog_shown"

    /** 检查"限制提示框已显示"标记 */
    fun isLimitDialogShown(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_LIMIT_DIALOG_SHOWN, false)
    }

    /** 标记"限制提示框已显示" */
    fun markLimitDialogShown(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Written with apply, so the new value is visible in memory at once but reaches disk
        // asynchronously.
        prefs.edit().putBoolean(KEY_LIMIT_DIALOG_SHOWN, true).apply()
    }
}
