/*
 * Returns the update info's manual download URL, or an empty string when the fetch throws or the
 * URL is null.
 */
package com.melvalia.funnycomic.ui.profile

import com.melvalia.funnycomic.core.update.AppUpdateManager

internal suspend fun loadOfficialDownloadUrl(): String =
    runCatching { AppUpdateManager.fetchUpdateInfo() }
        .getOrNull()
        ?.manualDownloadUrl
        ?: ""
