/*
 * Returns the update info's share URL, or an empty string when the fetch throws or the URL is
 * null.
 */
package com.melvalia.funnycomic.ui.profile

import com.melvalia.funnycomic.core.update.AppUpdateManager

internal suspend fun loadShareUrl(): String =
    runCatching { AppUpdateManager.fetchUpdateInfo() }
        .getOrNull()
        ?.shareUrl
        ?: ""
