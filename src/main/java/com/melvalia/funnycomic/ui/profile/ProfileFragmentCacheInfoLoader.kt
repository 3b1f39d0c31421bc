package com.melvalia.funnycomic.ui.profile

import android.content.Context
import com.melvalia.funnycomic.data.local.SearchHistoryStore
import java.io.File
import kotlin.Triple

internal data class CacheInfoLoader(
        private val ctx: Context,
        private val fragment: ProfileFragment,
    ) {
        /** Returns the image disk cache size, the search history count and the size of the other cache files. */
        suspend fun load(): Triple<Long, Int, Long> {
            val diskCacheSize = fragment.dirSize(File(ctx.cacheDir, "image_manager_disk_cache"))
            val searchHistoryCount = SearchHistoryStore.load(ctx).size
            // cacheDir already contains the image cache, so it is subtracted once. For example, 50
            // MB cache, 30 MB images and 5 MB external give 25 MB. The zero floor covers files
            // changing between scans.
            val totalCacheSize =
                (
                    fragment.dirSize(ctx.cacheDir) -
                        diskCacheSize +
                        fragment.dirSize(ctx.externalCacheDir)
                ).coerceAtLeast(0L)
            return Triple(diskCacheSize, searchHistoryCount, totalCacheSize)
        }
    }
