/*
 * Contract for a bookshelf page that supports multi-select editing and deletion.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

interface EditablePage {
    fun setEditing(editing: Boolean)
    fun selectAllOrClear()
    fun isAllSelected(): Boolean
    fun selectedCount(): Int
    fun deleteLabel(): String
    fun performDelete(onDone: () -> Unit)
    fun onSelectionChange(listener: (() -> Unit)?)
}
