/*
 * Lets a nested fragment reach its enclosing bookshelf by walking up the parent chain, and fixes
 * the class name Java callers see.
 */
@file:JvmName("BookshelfEditablePageKt")

package com.melvalia.funnycomic.ui.bookshelf

import androidx.fragment.app.Fragment

/** 沿著 parentFragment 往上找最近的 [BookshelfFragment]，找不到回傳 null。 */
internal fun Fragment.findBookshelf(): BookshelfFragment? {
    // Starts at the parent, so the receiver is never returned even when it is a bookshelf itself.
    var f: Fragment? = parentFragment
    while (f != null) {
        if (f is BookshelfFragment) return f
        f = f.parentFragment
    }
    return null
}
