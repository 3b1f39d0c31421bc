package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.BookListCollectEntity

@Dao
interface BookListCollectDao {

    /**
     * A row marked not collected reads as not collected, whether or not that change has been synced.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM book_list_collect WHERE book_list_id = :bookListId AND is_collected = 1)")
    suspend fun getIsCollected(bookListId: String): Boolean

    @Upsert
    suspend fun upsert(entity: BookListCollectEntity)

    // === 同步相关 ===

    @Query("SELECT * FROM book_list_collect WHERE sync_time IS NULL OR update_time > sync_time")
    suspend fun getDirtyRecords(): List<BookListCollectEntity>

    /**
     * Marks a single record per call.
     */
    @Query("UPDATE book_list_collect SET sync_time = update_time WHERE book_list_id = :bookListId")
    suspend fun markSynced(bookListId: String)
}
