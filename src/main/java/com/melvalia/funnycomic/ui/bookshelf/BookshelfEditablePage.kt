/*
 * A parent reaches the active sub page's editing through this, whichever page it is, and learns of
 * selection changes from the registered listener.
 */
package com.melvalia.funnycomic.ui.bookshelf

/**
 * 目前顯示的子頁提供給父層的編輯公約，父層透過這個分派進入編輯、全選/取消、刪除，
 * 不需要知道底下是哪種頁面。
 */
interface BookshelfEditablePage {
    fun setEditing(editing: Boolean)
    fun onSelectionChange(listener: () -> Unit)
    fun selectAllOrClear()
    fun isAllSelected(): Boolean
    fun selectedCount(): Int
    fun deleteLabel(): String
    fun performDelete(onDone: () -> Unit)
    fun supportsEditing(): Boolean
}
