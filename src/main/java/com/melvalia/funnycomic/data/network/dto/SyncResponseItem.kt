/*
 * Pairs a local record id with its server id.
 */
package com.melvalia.funnycomic.data.network.dto

data class SyncResponseItem(
    val localId: String,
    val serverId: String
)
