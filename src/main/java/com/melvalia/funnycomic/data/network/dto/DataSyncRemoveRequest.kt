/*
 * Request body naming by id alone the single record to remove.
 */
package com.melvalia.funnycomic.data.network.dto

data class DataSyncRemoveRequest(
    val dataId: String
)
