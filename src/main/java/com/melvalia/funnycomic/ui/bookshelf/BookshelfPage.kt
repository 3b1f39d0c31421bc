package com.melvalia.funnycomic.ui.bookshelf

/** 子頁公約：切換內層分頁橫滑、取得目前頁面專屬的編輯行為。 */
interface BookshelfPage {
    /** true→允許內層分頁橫滑；false→停用。 */
    fun setInnerPagingEnabled(enabled: Boolean)
    /**
     * Null while the current sub page does not exist yet or takes no part in editing.
     */
    fun currentEditablePage(): BookshelfEditablePage?
}
