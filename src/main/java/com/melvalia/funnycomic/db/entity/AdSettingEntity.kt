package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored settings of one ad slot. The id is the slot key (AdSettingKey), so it is the ad type.
 * A new object holds the defaults used for a slot with no stored row.
 */
@Entity(tableName = "ad_settings")
class AdSettingEntity {
    @PrimaryKey
    @ColumnInfo(name = "ad_type")
    var id: String = ""
    var name: String = ""
    var show: Boolean = false
    var freeTime: Long = 0L
    var rewardDuration: Long = 0L
    var maxShowCount: Int = 0
    var showInterval: Long = 0L
    var codeId: String = ""
    var description: String = ""
    var createTime: Long = 0L
    var updateTime: Long = 0L
}
