/*
 * Room DAO that writes ad_settings rows in bulk by upsert and reads them all back sorted by
 * ad_type ascending.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.AdSettingEntity

@Dao
interface AdSettingDao {
    @Upsert
    suspend fun upsertAll(entities: List<AdSettingEntity>)

    @Query("SELECT * FROM ad_settings ORDER BY ad_type ASC")
    suspend fun all(): List<AdSettingEntity>
}
