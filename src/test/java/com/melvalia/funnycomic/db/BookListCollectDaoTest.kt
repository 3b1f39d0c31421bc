/*
 * Walks one book list id through collect, sync and uncollect. An unknown id reads as not
 * collected; an upsert stays dirty until markSynced, and an upsert with updateTime 200 and
 * syncTime 100 is dirty again.
 */
package com.melvalia.funnycomic.db

import com.melvalia.funnycomic.db.entity.BookListCollectEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Book list collect state: read back, dirty until synced, a later change is dirty again. */
class BookListCollectDaoTest : DbTestBase() {
    @Test
    fun collectStateAndSync() = runBlocking {
        val dao = db.bookListCollectDao()
        // No row for b1 exists yet, and the query gives false instead of failing.
        assertFalse(dao.getIsCollected("b1"))

        dao.upsert(BookListCollectEntity("b1", isCollected = true, updateTime = 100))
        assertTrue(dao.getIsCollected("b1"))
        assertEquals(listOf("b1"), dao.getDirtyRecords().map { it.bookListId })

        dao.markSynced("b1")
        assertTrue(dao.getDirtyRecords().isEmpty())

        dao.upsert(BookListCollectEntity("b1", isCollected = false, updateTime = 200, syncTime = 100))
        assertFalse(dao.getIsCollected("b1"))
        assertEquals(listOf("b1"), dao.getDirtyRecords().map { it.bookListId })
    }
}
