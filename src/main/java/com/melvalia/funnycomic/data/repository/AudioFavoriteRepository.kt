/*
 * Keeps audio favorites in a local DAO with soft deletion, so removing a favorite only flags its
 * row and adding it again revives that same row. addFavorite first reads any existing row for the
 * album. It checks the active count against MAX_FAVORITE_COUNT only when the album would take a
 * new slot. It then upserts either an updated copy of the existing row, marked not deleted and
 * unsynced, or a new entity with a random UUID. Observation flows, removals and track-count
 * updates go straight to the DAO.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.db.dao.AudioFavoriteDao
import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.UUID

/**
 * 有声漫收藏仓储。
 *
 * 仅处理本地数据。软删除语义：
 * - [removeFavorite] 软删除收藏
 * - [addFavorite] 已存在但被删除时恢复（isDeleted = false + 刷新 updateTime）
 *
 * 新增或恢复收藏时，通过 countActive 校验最大收藏上限 [MAX_FAVORITE_COUNT]。
 */
class AudioFavoriteRepository(
    private val dao: AudioFavoriteDao,
) {

    fun observeAll(): Flow<List<AudioFavoriteEntity>> = dao.observeAll()

    /**
     * A null from the DAO maps to false, so the flow emits only true or false.
     */
    fun observeIsFavorite(albumId: String): Flow<Boolean> = dao.observeIsFavorite(albumId).map { it == true }

    /**
     * 添加收藏。已存在（含已软删除的）则走 update。
     * 收藏时同步封面 URL 和标题。
     */
    suspend fun addFavorite(
        albumId: String,
        albumTitle: String,
        coverUrl: String,
        trackCount: Int = 0,
    ): Boolean {
        // One timestamp serves both addedAt and updateTime for a new row. Negative counts are
        // stored as 0 there.
        val now = System.currentTimeMillis()
        // This lookup must also find soft-deleted rows, so a revived favorite keeps its id and
        // addedAt instead of getting a new row.
        val existing = dao.findByAlbumId(albumId)
        // 已收藏的不占用新名额，跳过上限校验
        if (existing == null || existing.isDeleted) {
            // With 100 active favorites, adding a new or soft-deleted album returns false and
            // writes nothing, while re-adding an active album still goes ahead.
            if (dao.countActive() >= MAX_FAVORITE_COUNT) {
                return false
            }
        }
        // A trackCount of 0 or less keeps the stored counts. For example, stored counts of 12 stay
        // 12 when trackCount is 0, and both become 20 when trackCount is 20.
        val entity = existing?.copy(
            albumTitle = albumTitle,
            coverUrl = coverUrl,
            updateTime = now,
            isDeleted = false,
            isSynced = false,
            serverTrackCount = if (trackCount > 0) trackCount else existing.serverTrackCount,
            localTrackCount = if (trackCount > 0) trackCount else existing.localTrackCount,
        ) ?: AudioFavoriteEntity(
            id = UUID.randomUUID().toString(),
            albumId = albumId,
            albumTitle = albumTitle,
            coverUrl = coverUrl,
            addedAt = now,
            updateTime = now,
            serverTrackCount = trackCount.coerceAtLeast(0),
            localTrackCount = trackCount.coerceAtLeast(0),
        )
        // One upsert covers both paths: the revived or updated copy and the brand-new entity.
        dao.upsert(entity)
        return true
    }

    suspend fun removeFavorite(albumId: String) {
        dao.softDelete(albumId)
    }

    suspend fun removeFavorites(albumIds: Collection<String>) {
        // The collection is copied into a list for the DAO call.
        dao.softDeleteByAlbums(albumIds.toList())
    }

    suspend fun getAll(): List<AudioFavoriteEntity> = dao.getAll()

    /**
     * 更新服务端最新元数据。
     */
    suspend fun updateServerInfo(
        albumId: String,
        trackCount: Int,
        latestTitle: String = "",
        latestTrackTime: Long = 0L,
    ) {
        // The default empty title and 0 time are passed to the DAO unchanged.
        dao.updateServerInfo(
            albumId = albumId,
            trackCount = trackCount,
            latestTitle = latestTitle,
            latestTrackTime = latestTrackTime,
        )
    }

    /**
     * 将本地集数同步为给定的 trackCount。
     */
    suspend fun markOpened(albumId: String, trackCount: Int) {
        // Unlike addFavorite, this applies no limit check and does not revive soft-deleted rows;
        // it only passes trackCount to the DAO.
        dao.updateLocalTrackCount(albumId, trackCount)
    }

    companion object {
        /**
         * The limit is compared only with countActive, so soft-deleted rows do not use up slots.
         */
        const val MAX_FAVORITE_COUNT = 100
    }
}
