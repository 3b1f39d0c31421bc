/*
 * Stores reader settings in one private SharedPreferences file, with a getter and a saver sharing
 * each key. When nothing is stored, getters fall back to defaults: vertical mode, speed index 1,
 * zoom and volume-key paging on, and no guide shown yet. Savers use apply(), which queues the disk
 * write but updates the in-memory values at once, so a read straight after a save already sees the
 * new value.
 */
package com.melvalia.funnycomic.ui.reader

import android.content.Context
import android.content.SharedPreferences

object ReaderPreferenceStore {

    private const val PREFS_NAME = "reader_preferences"
    private const val KEY_READING_MODE = "reading_mode"
    private const val KEY_AUTO_READ_SPEED_INDEX = "auto_read_speed_index"
    private const val KEY_IMAGE_ZOOM_ENABLED = "image_zoom_enabled"
    private const val KEY_VOLUME_KEY_PAGING = "volume_key_paging_enabled"
    private const val KEY_GUIDE_SHOWN_VERTICAL = "tap_zone_guide_shown_vertical"
    private const val KEY_GUIDE_SHOWN_HORIZONTAL = "tap_zone_guide_shown_horizontal"

    fun getReadingMode(context: Context): ReadingMode {
        // A missing value gives VERTICAL. A stored name that no longer matches any enum entry
        // makes valueOf throw, and runCatching turns that into VERTICAL as well.
        val stored = prefs(context).getString(KEY_READING_MODE, null)
            ?: return ReadingMode.VERTICAL
        return runCatching { ReadingMode.valueOf(stored) }
            .getOrDefault(ReadingMode.VERTICAL)
    }

    fun saveReadingMode(context: Context, mode: ReadingMode) {
        // Stores the enum name so that getReadingMode can read it back with valueOf.
        prefs(context).edit()
            .putString(KEY_READING_MODE, mode.name)
            .apply()
    }

    /**
     * maxIndex must be at least 0, or coerceIn throws. For example, with maxIndex 0 the default 1
     * is read back as 0.
     */
    fun getAutoReadSpeedIndex(context: Context, maxIndex: Int): Int {
        return prefs(context).getInt(KEY_AUTO_READ_SPEED_INDEX, 1)
            .coerceIn(0, maxIndex)
    }

    /**
     * Clamps on save too, so an index of 7 with maxIndex 4 is stored as 4.
     */
    fun saveAutoReadSpeedIndex(context: Context, index: Int, maxIndex: Int) {
        prefs(context).edit()
            .putInt(KEY_AUTO_READ_SPEED_INDEX, index.coerceIn(0, maxIndex))
            .apply()
    }

    fun isImageZoomEnabled(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_IMAGE_ZOOM_ENABLED, true)
    }

    fun saveImageZoomEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit()
            .putBoolean(KEY_IMAGE_ZOOM_ENABLED, enabled)
            .apply()
    }

    fun isVolumeKeyPagingEnabled(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_VOLUME_KEY_PAGING, true)
    }

    fun saveVolumeKeyPagingEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit()
            .putBoolean(KEY_VOLUME_KEY_PAGING, enabled)
            .apply()
    }

    /** [isVertical] true=上下滚动 false=左右翻页 */
    fun hasShownGuide(context: Context, isVertical: Boolean): Boolean =
        prefs(context).getBoolean(if (isVertical) KEY_GUIDE_SHOWN_VERTICAL else KEY_GUIDE_SHOWN_HORIZONTAL, false)

    /**
     * Each reading mode has its own key, so the guide for the other mode still shows the first
     * time that mode is used.
     */
    fun markGuideShown(context: Context, isVertical: Boolean) {
        prefs(context).edit().putBoolean(
            if (isVertical) KEY_GUIDE_SHOWN_VERTICAL else KEY_GUIDE_SHOWN_HORIZONTAL, true
        ).apply()
    }

    /**
     * Goes through applicationContext, so only the application context is used to open the file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
