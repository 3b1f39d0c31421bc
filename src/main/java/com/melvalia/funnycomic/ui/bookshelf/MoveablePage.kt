package com.melvalia.funnycomic.ui.bookshelf

/**
 * 支持"移动"操作的页面。
 */
interface MoveablePage {
    /**
     * 执行移动操作。
     * @param onDone 移动完成后的回调
     */
    fun performMove(onDone: () -> Unit)

    /** 是否支持移动操作 */
    fun supportsMove(): Boolean
}
