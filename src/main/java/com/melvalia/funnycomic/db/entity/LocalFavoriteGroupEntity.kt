/*
 * Room row for a local favorite group, keyed by a string id; sortOrder defaults to 0, and
 * createTime maps to column created_at.
 */
package com.melvalia.funnycomic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "local_favorite_group")
data class LocalFavoriteGroupEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "sort_order") val sortOrder: Int = 0,
    @ColumnInfo(name = "created_at") val createTime: Long,
)
