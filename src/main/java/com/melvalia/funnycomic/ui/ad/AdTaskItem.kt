/*
 * One ad task's state: ordinal index, status, timestamp, cooldown, token flag.
 */
package com.melvalia.funnycomic.ui.ad

data class AdTaskItem(
    val index: Int,
    val status: TaskStatus,
    val completedAt: Long? = null,
    val cooldownRemainingSeconds: Long = 0,
    val isTokenFetching: Boolean = false
)
