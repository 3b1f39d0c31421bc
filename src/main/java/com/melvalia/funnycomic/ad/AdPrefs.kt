/*
 * Persists ad timing state in the ad_prefs SharedPreferences file: expiry timestamps for free,
 * reward and pure periods, and, for each placement, the last show time plus a daily show count.
 * The resume splash and bookshelf interstitial use fixed keys, while other interstitials get keys
 * built from their slot id. Each count is stored next to the day it belongs to, so a new day reads
 * as zero without any clearing. pureTime is also paired with StoreGuard and bounded on every read.
 */
package com.melvalia.funnycomic.ad

import android.content.Context
import android.content.SharedPreferences

import com.melvalia.funnycomic.FunnyComicApp
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.core.stats.StoreGuard

import java.util.Calendar
import java.util.Locale

/**
 * 广告相关的 SharedPreferences 持久化
 * - freeTime / rewardTime / pureTime：时间戳
 * - 各展示点的 lastShowTime / 每天展示次数
 */
object AdPrefs {

    private const val PREFS_NAME = "ad_prefs"
    private const val KEY_FREE_TIME = "free_time"
    private const val KEY_REWARD_TIME = "reward_time"
    private const val KEY_PURE_TIME = "pure_time"
    private const val KEY_RESUME_SPLASH_LAST_SHOW = "resume_splash_last_show"
    private const val KEY_RESUME_SPLASH_COUNT_DAY = "resume_splash_count_day"
    private const val KEY_RESUME_SPLASH_COUNT = "resume_splash_count"
    private const val KEY_BOOKSHELF_INTERSTITIAL_LAST_SHOW = "bookshelf_interstitial_last_show"
    private const val KEY_BOOKSHELF_INTERSTITIAL_COUNT_DAY = "bookshelf_interstitial_count_day"
    private const val KEY_BOOKSHELF_INTERSTITIAL_COUNT = "bookshelf_interstitial_count"

    /**
     * The preferences are looked up on each access, so FunnyComicApp.instance must be set before
     * any property here is used.
     */
    private fun prefs(): SharedPreferences =
        FunnyComicApp.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Reads -1 when it was never written, which AdManager.show treats as having no free period.
     */
    var freeTime: Long
        get() = prefs().getLong(KEY_FREE_TIME, -1L)
        set(value) { prefs().edit().putLong(KEY_FREE_TIME, value).apply() }

    var rewardTime: Long
        get() = prefs().getLong(KEY_REWARD_TIME, 0L)
        set(value) { prefs().edit().putLong(KEY_REWARD_TIME, value).apply() }

    var pureTime: Long
        get() {
            val app = FunnyComicApp.instance
            val stored = prefs().getLong(KEY_PURE_TIME, 0L)
            // A stored value that StoreGuard.verify rejects is overwritten with 0 and protected
            // again, so the getter reports no pure mode.
            if (!StoreGuard.verify(app, KEY_PURE_TIME, stored)) {
                prefs().edit().putLong(KEY_PURE_TIME, 0L).apply()
                StoreGuard.protect(app, KEY_PURE_TIME, 0L)
                return 0L
            }
            // 纯净模式到期时间最多为当前时间之后 48h
            if (stored > System.currentTimeMillis() + 48 * 60 * 60 * 1000L) {
                AppStats.onPrefInvalid(KEY_PURE_TIME, stored, "exceed_48h")
                prefs().edit().putLong(KEY_PURE_TIME, 0L).apply()
                StoreGuard.protect(app, KEY_PURE_TIME, 0L)
                return 0L
            }
            return stored
        }
        set(value) {
            val app = FunnyComicApp.instance
            // Updates the value and its StoreGuard record together, so that the getter's verify
            // sees both.
            prefs().edit().putLong(KEY_PURE_TIME, value).apply()
            StoreGuard.protect(app, KEY_PURE_TIME, value)
        }

    val resumeSplashLastShowTime: Long
        get() = prefs().getLong(KEY_RESUME_SPLASH_LAST_SHOW, 0L)

    fun resumeSplashShownToday(): Int = shownToday(KEY_RESUME_SPLASH_COUNT_DAY, KEY_RESUME_SPLASH_COUNT)

    fun recordResumeSplashShown() = recordShown(KEY_RESUME_SPLASH_COUNT_DAY, KEY_RESUME_SPLASH_COUNT, KEY_RESUME_SPLASH_LAST_SHOW)

    val bookshelfInterstitialLastShowTime: Long
        get() = prefs().getLong(KEY_BOOKSHELF_INTERSTITIAL_LAST_SHOW, 0L)

    fun bookshelfInterstitialShownToday(): Int =
        shownToday(KEY_BOOKSHELF_INTERSTITIAL_COUNT_DAY, KEY_BOOKSHELF_INTERSTITIAL_COUNT)

    fun recordBookshelfInterstitialShown() =
        recordShown(KEY_BOOKSHELF_INTERSTITIAL_COUNT_DAY, KEY_BOOKSHELF_INTERSTITIAL_COUNT, KEY_BOOKSHELF_INTERSTITIAL_LAST_SHOW)

    fun interstitialLastShowTime(slotId: String): Long =
        prefs().getLong(interstitialLastShowKey(slotId), 0L)

    fun interstitialShownToday(slotId: String): Int =
        shownToday(interstitialCountDayKey(slotId), interstitialCountKey(slotId))

    fun recordInterstitialShown(slotId: String) =
        recordShown(interstitialCountDayKey(slotId), interstitialCountKey(slotId), interstitialLastShowKey(slotId))

    private fun shownToday(dayKey: String, countKey: String): Int {
        val p = prefs()
        // A count is only used when its stored day equals today; a count left over from an earlier
        // day reads as 0.
        return if (p.getInt(dayKey, 0) == todayKey()) p.getInt(countKey, 0) else 0
    }

    private fun recordShown(dayKey: String, countKey: String, lastShowKey: String) {
        val p = prefs()
        val today = todayKey()
        // Starts again at 1 on a new day and otherwise adds 1, then writes the day, the count and
        // the current time in one apply batch.
        val current = if (p.getInt(dayKey, 0) == today) p.getInt(countKey, 0) else 0
        p.edit().putInt(dayKey, today).putInt(countKey, current + 1).putLong(lastShowKey, System.currentTimeMillis()).apply()
    }

    private fun interstitialKeyPart(slotId: String): String =
        slotId.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9_]+"), "_")

    private fun interstitialLastShowKey(slotId: String): String =
        "interstitial_${interstitialKeyPart(slotId)}_last_show"

    private fun interstitialCountDayKey(slotId: String): String =
        "interstitial_${interstitialKeyPart(slotId)}_count_day"

    private fun interstitialCountKey(slotId: String): String =
        "interstitial_${interstitialKeyPart(slotId)}_count"

    private fun todayKey(): Int {
        val c = Calendar.getInstance()
        // Packs the local date as year*10000 + month*100 + day. Calendar months start at 0, hence
        // the +1. Each day gives a different number, so comparing for equality detects a change of
        // day.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH)
    }
}
