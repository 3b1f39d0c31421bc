/*
 * Holds a position within a chapter as a current and total count.
 */
package com.melvalia.funnycomic.ui.reader

data class ChapterProgress(val current: Int, val total: Int)
