/*
 * Request body for a pull, naming a user, a data type and a size.
 */
package com.melvalia.funnycomic.data.network.dto

data class DataSyncPullRequest(
    val userId: String,
    val dataType: String,
    val size: Int
)
