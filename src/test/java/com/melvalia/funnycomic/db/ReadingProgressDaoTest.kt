/*
 * Two saves for c1 and one for c2 must leave one row per comic: c1 reads back the later chapter
 * and page (ch3, page 7), and observeAll's current list holds two rows, not three.
 */
package com.melvalia.funnycomic.db

import com.melvalia.funnycomic.db.entity.ReadingProgress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Reading progress: one row per comic, the last save wins. */
class ReadingProgressDaoTest : DbTestBase() {
    @Test
    fun saveReplacesTheProgressOfTheSameComic() = runBlocking {
        val dao = db.readingProgressDao()
        assertNull(dao.getProgress("c1"))
        dao.saveProgress(ReadingProgress("c1", "ch1", 0, 5, 100))
        dao.saveProgress(ReadingProgress("c1", "ch3", 2, 7, 200))
        dao.saveProgress(ReadingProgress("c2", "ch1", 0, 1, 300))

        val p = dao.getProgress("c1")!!
        assertEquals("ch3", p.chapterId)
        assertEquals(7, p.pageIndex)
        assertEquals(2, dao.observeAll().first().size)
    }
}
