/*
 * Holds update version and download details, with a default for every field; implementing
 * java.io.Serializable lets instances go through Java serialization.
 */
package com.melvalia.funnycomic.data.model

data class UpdateInfo(
    val updateType: Int = 0,
    val latestVersionCode: Int = 0,
    val latestVersionName: String = "",
    val size: String = "",
    val autoDownloadUrl: String = "",
    val manualDownloadUrl: String = "",
    val shareUrl: String = "",
    val content: String = "",
    val email: String = ""
) : java.io.Serializable
