package com.melvalia.funnycomic.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melvalia.funnycomic.db.dao.AdSettingDao
import com.melvalia.funnycomic.db.dao.AudioFavoriteDao
import com.melvalia.funnycomic.db.dao.AudioHistoryDao
import com.melvalia.funnycomic.db.dao.BookListCollectDao
import com.melvalia.funnycomic.db.dao.FavoriteDao
import com.melvalia.funnycomic.db.dao.HistoryDao
import com.melvalia.funnycomic.db.dao.LocalFavoriteDao
import com.melvalia.funnycomic.db.dao.LocalFavoriteGroupDao
import com.melvalia.funnycomic.db.dao.ReadingProgressDao
import com.melvalia.funnycomic.db.entity.AdSettingEntity
import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import com.melvalia.funnycomic.db.entity.BookListCollectEntity
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.db.entity.HistoryEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import com.melvalia.funnycomic.db.entity.ReadingProgress

/**
 * 应用本地数据库：漫画/有声收藏与历史、本地收藏分组、阅读进度、书单收藏和广告配置。
 */
@Database(
    entities = [
        AdSettingEntity::class,
        FavoriteEntity::class,
        HistoryEntity::class,
        AudioFavoriteEntity::class,
        AudioHistoryEntity::class,
        LocalFavoriteEntity::class,
        LocalFavoriteGroupEntity::class,
        ReadingProgress::class,
        BookListCollectEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun adSettingDao(): AdSettingDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun historyDao(): HistoryDao
    abstract fun audioFavoriteDao(): AudioFavoriteDao
    abstract fun audioHistoryDao(): AudioHistoryDao
    abstract fun localFavoriteDao(): LocalFavoriteDao
    abstract fun localFavoriteGroupDao(): LocalFavoriteGroupDao
    abstract fun readingProgressDao(): ReadingProgressDao
    abstract fun bookListCollectDao(): BookListCollectDao

    companion object {
        private const val DB_NAME = "funny_comic.db"

        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * One database for the whole process, built on the application context on first use.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DB_NAME)
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
