/*
 * Tests local favorites and their groups on an in-memory database. Each comic row points to a
 * group through groupId, and null means ungrouped. Comic lists are ordered by collectTime,
 * ascending or descending as the query name says, and groups come back in sortOrder.
 */
package com.melvalia.funnycomic.db

import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Local favorites with groups: move, group order, deleting a group. */
class LocalFavoriteDaoTest : DbTestBase() {
    private fun local(comicId: String, time: Long, groupId: String? = null) =
        LocalFavoriteEntity(id = "id-$comicId", comicId = comicId, comicTitle = comicId, coverUrl = "", collectTime = time, groupId = groupId)

    private fun group(id: String, order: Int) = LocalFavoriteGroupEntity(id = id, name = "n$id", sortOrder = order, createTime = 0)

    @Test
    fun moveToGroupAndBackToUngrouped() = runBlocking {
        val dao = db.localFavoriteDao()
        dao.upsertAll(listOf(local("a", 100), local("b", 200), local("c", 300)))
        // a and c move to g1; descending by collectTime puts c (300) before a (100), and b stays
        // ungrouped.
        dao.moveToGroup(listOf("a", "c"), "g1")
        assertEquals(listOf("c", "a"), dao.observeByGroupDesc("g1").first().map { it.comicId })
        assertEquals(listOf("b"), dao.observeUngroupedAsc().first().map { it.comicId })

        dao.moveToUngrouped(listOf("c"))
        assertEquals(listOf("a"), dao.observeByGroupAsc("g1").first().map { it.comicId })
    }

    @Test
    fun groupsComeInSortOrder() = runBlocking {
        val dao = db.localFavoriteGroupDao()
        dao.upsertAll(listOf(group("g1", 0), group("g2", 1), group("g3", 2)))
        // Setting g3 to -1 puts it ahead of g1 (0) and g2 (1), so the highest order left is g2's
        // 1.
        dao.updateSortOrder("g3", -1)
        assertEquals(listOf("g3", "g1", "g2"), dao.getAll().map { it.id })
        assertEquals(1, dao.maxSortOrder())
    }

    @Test
    fun deletingAGroupLeavesItsComicsUngrouped() = runBlocking {
        val groups = db.localFavoriteGroupDao()
        val dao = db.localFavoriteDao()
        groups.upsert(group("g1", 0))
        dao.upsertAll(listOf(local("a", 100, "g1"), local("b", 200, "g1")))

        // The comics are cleared from the group before it is deleted, so no row is left naming a
        // group that is gone; ascending by collectTime 100 then 200 gives a, b.
        dao.clearGroupFromComics("g1")
        groups.delete("g1")
        assertNull(groups.findById("g1"))
        assertEquals(listOf("a", "b"), dao.observeUngroupedAsc().first().map { it.comicId })
    }
}
