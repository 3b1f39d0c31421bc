/*
 * Fetches update info and turns any exception into null, so callers only need to check for null.
 */
package com.melvalia.funnycomic.ui.profile

import com.melvalia.funnycomic.core.update.AppUpdateManager
import com.melvalia.funnycomic.data.model.UpdateInfo

internal suspend fun loadUpdateInfo(): UpdateInfo? =
    runCatching { AppUpdateManager.fetchUpdateInfo() }.getOrNull()
