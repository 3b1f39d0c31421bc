package com.melvalia.funnycomic.ui.bookshelf

/** 書架的三種排序模式。 */
enum class BookshelfSortMode {
    /**
     * Ordinals follow declaration order, so reordering shifts each constant's ordinal.
     */
    NEWEST_FAV,      // 收藏時間新的在前
    OLDEST_FAV,      // 收藏時間舊的在前
    RECENT_UPDATE    // 最近更新的在前
}
