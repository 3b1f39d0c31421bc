/*
 * Holds one ad task row's state: its 1-based position, status, completion time and remaining
 * cooldown seconds.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.ad.TaskStatus

data class AudioTaskItem(
    val index: Int,                          // 1-based
    val status: TaskStatus,
    val completedAt: Long? = null,
    val cooldownRemainingSeconds: Long = 0L  // 倒计时剩余秒数，0=可观看
)
