/*
 * Two default-false flags for unread new books and unread updates.
 */
package com.melvalia.funnycomic.ui.home

data class HomeTabBadgeState(
    val hasUnreadNewBooks: Boolean = false,
    val hasUnreadUpdates: Boolean = false
)
