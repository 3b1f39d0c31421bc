/*
 * Wraps the list of items returned from a sync request.
 */
package com.melvalia.funnycomic.data.network.dto

data class SyncResponse(
    val items: List<SyncResponseItem>
)
