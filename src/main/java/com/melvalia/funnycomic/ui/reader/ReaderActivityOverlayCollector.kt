/*
 * Each Boolean the collected flow emits is passed unchanged to ReaderActivity.applyDayNightMode.
 */
package com.melvalia.funnycomic.ui.reader

import kotlinx.coroutines.flow.FlowCollector

/**
 * 把收到的日/夜模式应用到 ReaderActivity 的覆盖层。
 */
internal class ReaderActivityOverlayCollector(
    private val readerActivity: ReaderActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        readerActivity.applyDayNightMode(value)
    }
}
