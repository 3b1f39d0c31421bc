/*
 * Holds one synced record; every field has a default, so a no-argument constructor exists.
 */
package com.melvalia.funnycomic.data.network.dto

data class DataSyncItem(
    val dataId: String = "",
    val dataType: String = "",
    val content: String = "",
    val userId: String = "",
    val updateTime: Long = 0
)
