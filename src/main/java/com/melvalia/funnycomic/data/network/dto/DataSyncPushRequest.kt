/*
 * Request body carrying one record's id, type, content and owning user for a push.
 */
package com.melvalia.funnycomic.data.network.dto

data class DataSyncPushRequest(
    val dataId: String,
    val dataType: String,
    val content: String,
    val userId: String
)
