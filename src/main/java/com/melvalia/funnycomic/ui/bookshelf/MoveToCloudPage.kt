/*
 * Pages report whether moving to the cloud applies, then perform it with a completion callback.
 */
package com.melvalia.funnycomic.ui.bookshelf

/** 支援把選取項目移到雲端的頁面公約。 */
interface MoveToCloudPage {
    fun supportsMoveToCloud(): Boolean
    fun performMoveToCloud(onDone: () -> Unit)
}
