/*
 * Keeps one ad setting row for each named placement. load reads every stored row and assigns each
 * one to the field whose key matches its id. When it meets the GLOBAL row, load can also start the
 * ad-free period once. setUp takes the incoming AdInfo list, compares it with the stored rows and
 * upserts only new or changed items, so a later load returns what setUp stored.
 */
package com.melvalia.funnycomic.ad

import android.content.Context
import com.melvalia.funnycomic.data.model.AdInfo
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.AdSettingEntity
import com.melvalia.funnycomic.util.AppLog

/**
 * Every field starts as a fresh default AdSettingEntity, so a placement with no stored row still
 * gives callers a non-null setting.
 */
class AdSetting {
    var globalAd = AdSettingEntity()
    var splashAd = AdSettingEntity()
    var resumeSplashAd = AdSettingEntity()
    var bookshelfInterstitialAd = AdSettingEntity()
    var requestBookInterstitialAd = AdSettingEntity()
    var homeFeedAd = AdSettingEntity()
    var createBookListFeedAd = AdSettingEntity()
    var readerFeedAd = AdSettingEntity()
    var readerRewardAd = AdSettingEntity()
    var pureModeRewardAd = AdSettingEntity()
    var audioRewardAd = AdSettingEntity()
    var playerRewardAd = AdSettingEntity()

    companion object {
        private const val TAG = "AdSetting"

        // Builds a new snapshot on each call from all stored rows. A row whose id matches no key
        // is ignored.
        suspend fun load(context: Context): AdSetting {
            val obj = AdSetting()
            val entities = AppDatabase.getInstance(context).adSettingDao().all()
            entities.forEach { entity ->
                when (entity.id) {
                    AdSettingKey.SPLASH -> obj.splashAd = entity
                    AdSettingKey.RESUME_SPLASH -> obj.resumeSplashAd = entity
                    AdSettingKey.BOOKSHELF_INTERSTITIAL -> obj.bookshelfInterstitialAd = entity
                    AdSettingKey.REQUEST_BOOK_INTERSTITIAL -> obj.requestBookInterstitialAd = entity
                    AdSettingKey.HOME_FEED -> obj.homeFeedAd = entity
                    AdSettingKey.CREATE_BOOKLIST_FEED -> obj.createBookListFeedAd = entity
                    AdSettingKey.READER_FEED -> obj.readerFeedAd = entity
                    AdSettingKey.READER_REWARD -> obj.readerRewardAd = entity
                    AdSettingKey.PURE_MODE_REWARD -> obj.pureModeRewardAd = entity
                    AdSettingKey.AUDIO_REWARD -> obj.audioRewardAd = entity
                    AdSettingKey.PLAYER_REWARD -> obj.playerRewardAd = entity
                    AdSettingKey.GLOBAL -> {
                        obj.globalAd = entity
                        // The deadline is set only while AdPrefs.freeTime is still -1, so it is
                        // fixed once. For example, with now at 1,000,000 and a freeTime of 60,000,
                        // the deadline becomes 1,060,000. Later loads leave it alone, and a
                        // freeTime of 0 or less never sets it.
                        if (AdPrefs.freeTime == -1L && entity.freeTime > 0) {
                            AdPrefs.freeTime = System.currentTimeMillis() + entity.freeTime
                            AppLog.i(TAG, "首次进入，设置免广告截止时间：${AdPrefs.freeTime}")
                        }
                    }
                }
            }
            return obj
        }


        // An empty list returns before the database is opened. Stored rows whose ids are missing
        // from adInfos are never deleted.
        suspend fun setUp(context: Context, adInfos: List<AdInfo>) {
            if (adInfos.isEmpty()) return
            val dao = AppDatabase.getInstance(context).adSettingDao()
            // Indexing the stored rows by id lets each incoming item find its stored row with one
            // lookup.
            val localMap = dao.all().associateBy { it.id }
            // Every entity written in this call shares this one timestamp.
            val now = System.currentTimeMillis()
            val entities = adInfos.mapNotNull { info ->
                val local = localMap[info.id]
                // Unchanged items are dropped, so their stored updateTime stays as it was.
                if (local != null && local.sameContentAs(info)) return@mapNotNull null
                AdSettingEntity().apply {
                    id = info.id
                    name = info.name
                    show = info.show
                    freeTime = info.freeTime
                    rewardDuration = info.rewardDuration
                    maxShowCount = info.maxShowCount
                    showInterval = info.showInterval
                    codeId = info.adCode
                    description = info.desc
                    // An existing row keeps its original creation time; only a new id gets now.
                    createTime = local?.createTime ?: now
                    updateTime = now
                }
            }
            if (entities.isEmpty()) {
                AppLog.i(TAG, "广告配置与本地一致，跳过写入")
                return
            }
            dao.upsertAll(entities)
            AppLog.i(TAG, "广告配置写入 ${entities.size}/${adInfos.size} 项")
        }

        // Compares every copied field except id, createTime and updateTime; the id already matched
        // through the map lookup.
        private fun AdSettingEntity.sameContentAs(info: AdInfo) =
            name == info.name && show == info.show && freeTime == info.freeTime &&
                    rewardDuration == info.rewardDuration &&
                    maxShowCount == info.maxShowCount &&
                    showInterval == info.showInterval &&
                    codeId == info.adCode &&
                    description == info.desc
    }
}
