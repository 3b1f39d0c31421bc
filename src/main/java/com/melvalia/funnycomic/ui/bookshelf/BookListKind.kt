/*
 * Names three kinds of book list a bookshelf page can show.
 */
package com.melvalia.funnycomic.ui.bookshelf

enum class BookListKind { MINE, COLLECTED, PENDING }
