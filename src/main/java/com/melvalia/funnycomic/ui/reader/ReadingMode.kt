package com.melvalia.funnycomic.ui.reader

/**
 * 漫画阅读模式
 */
enum class ReadingMode {
    /**
     * Each constant has its own option button in the reader settings sheet.
     */
    VERTICAL,       // 纵向滚动
    HORIZONTAL_LTR, // 横向从左到右
    HORIZONTAL_RTL  // 横向从右到左
}
