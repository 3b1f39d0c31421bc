/*
 * Tests HistoryDao on an in-memory database. upsertAndDeduplicate keeps one row per comic and
 * chapter, and softDeleteByComicOfIds spreads from the given row ids to every row of their comics.
 */
package com.melvalia.funnycomic.db

import com.melvalia.funnycomic.db.entity.HistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Reading history: latest row per comic, one row per chapter, soft delete of a whole comic. */
class HistoryDaoTest : DbTestBase() {
    private fun hist(id: String, comicId: String, chapterId: String, time: Long) = HistoryEntity(
        id = id, comicId = comicId, chapterId = chapterId, chapterTitle = chapterId, comicTitle = comicId,
        coverUrl = "", readAt = time, updateTime = time,
    )

    @Test
    fun latestByComicIsTheNewestRowAndDuplicatesOfAChapterGo() = runBlocking {
        val dao = db.historyDao()
        dao.upsertAndDeduplicate(hist("h1", "c1", "ch1", 100))
        dao.upsertAndDeduplicate(hist("h2", "c1", "ch2", 300))
        // h3 repeats c1/ch1 at time 200, so h1 goes; the latest row for c1 is still h2 at 300, and
        // two dirty rows remain.
        dao.upsertAndDeduplicate(hist("h3", "c1", "ch1", 200))
        assertEquals("h2", dao.getLatestByComic("c1")!!.id)
        assertEquals("h3", dao.findByComicAndChapter("c1", "ch1")!!.id)
        assertEquals(2, dao.getDirtyRecords().size)
    }

    @Test
    fun softDeleteByComicOfIdsMarksEveryChapterOfThatComic() = runBlocking {
        val dao = db.historyDao()
        dao.upsertAll(listOf(hist("h1", "c1", "ch1", 100), hist("h2", "c1", "ch2", 200), hist("h3", "c2", "ch1", 300)))
        // All three rows start synced, so any dirty row after this comes from the soft delete.
        dao.markSynced(listOf("h1", "h2", "h3"))

        // Only h1 is named, yet h2 shares comic c1 and is marked as well, with updateTime 400; h3
        // under c2 stays synced.
        dao.softDeleteByComicOfIds(listOf("h1"), now = 400)
        val dirty = dao.getDirtyRecords()
        assertEquals(setOf("h1", "h2"), dirty.map { it.id }.toSet())
        assertTrue(dirty.all { it.isDeleted && it.updateTime == 400L })
    }
}
