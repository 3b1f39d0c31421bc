package com.melvalia.funnycomic.ui.bookshelf

/**
 * 支持"移至本地书架"操作的页面。
 */
interface MoveToLocalPage {
    /**
     * 执行移至本地书架操作。
     * @param onDone 操作完成后的回调
     */
    fun performMoveToLocal(onDone: () -> Unit)

    /** 是否支持移至本地操作 */
    fun supportsMoveToLocal(): Boolean
}
