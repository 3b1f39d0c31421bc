/*
 * Exercises FavoriteDao on a fresh in-memory database per test. The fav helper sets addedAt and
 * updateTime to the same time, so ordering rests on that one value. In these tests a row counts as
 * active and favorite only once it is marked synced and given a server id. softDelete keeps a
 * flagged row until its deletion is synced too, and only then does cleanupSyncedDeletions remove
 * it.
 */
package com.melvalia.funnycomic.db

import com.melvalia.funnycomic.db.entity.FavoriteEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Cloud favorites: list order, soft delete, dirty rows and markSynced. */
class FavoriteDaoTest : DbTestBase() {
    private fun fav(comicId: String, time: Long) =
        FavoriteEntity(id = "id-$comicId", comicId = comicId, comicTitle = "t$comicId", coverUrl = "", addedAt = time, updateTime = time)

    @Test
    fun listIsNewestUpdateFirst() = runBlocking {
        val dao = db.favoriteDao()
        dao.upsertAll(listOf(fav("a", 100), fav("b", 300), fav("c", 200)))
        // Times 100, 300 and 200 come back as b, c, a, newest updateTime first.
        assertEquals(listOf("b", "c", "a"), dao.observeAll().first().map { it.comicId })
        assertEquals(3, dao.getAll().size)
    }

    @Test
    fun softDeleteKeepsRowUntilTheDeletionIsSynced() = runBlocking {
        val dao = db.favoriteDao()
        dao.upsert(fav("a", 100))
        dao.markSynced(listOf("a"))
        dao.updateServerId("a", "s1")
        assertEquals(1, dao.countActive())

        // now = 500 becomes the row's updateTime, so the deletion is a newer change than the
        // synced add.
        dao.softDelete("a", now = 500)
        val row = dao.findByComicId("a")!!
        assertTrue(row.isDeleted)
        assertEquals(500, row.updateTime)
        assertEquals(0, dao.countActive())
        // The deletion itself is not synced yet, so this cleanup leaves the row in place.
        dao.cleanupSyncedDeletions()
        assertTrue(dao.findByComicId("a") != null)

        dao.markSynced(listOf("a"))
        dao.cleanupSyncedDeletions()
        assertNull(dao.findByComicId("a"))
    }

    @Test
    fun newRowIsDirtyUntilMarkedSyncedByComicId() = runBlocking {
        val dao = db.favoriteDao()
        dao.upsert(fav("a", 100))
        assertEquals(listOf("a"), dao.getDirtyRecords().map { it.comicId })
        assertFalse(dao.observeIsFavorite("a").first())

        dao.markSynced(listOf("a"))
        dao.updateServerId("a", "s1")
        assertTrue(dao.getDirtyRecords().isEmpty())
        assertTrue(dao.observeIsFavorite("a").first())
    }
}
