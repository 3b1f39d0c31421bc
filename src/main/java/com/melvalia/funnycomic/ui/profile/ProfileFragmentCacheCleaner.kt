/*
 * Wipes Glide's disk cache, saves the search history as an empty list, and deletes every entry
 * under the internal and external cache directories.
 */
package com.melvalia.funnycomic.ui.profile

import android.content.Context
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.data.local.SearchHistoryStore
import java.io.File
import kotlin.io.deleteRecursively

internal suspend fun clearAppCache(ctx: Context) {
    Glide.get(ctx).clearDiskCache()
    SearchHistoryStore.save(ctx, emptyList())
    // Either directory or its listing may be null, and then that directory is skipped.
    ctx.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    ctx.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
}
