package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.BookListCollectEntity

@Dao
interface BookListCollectDao {

    /**
     * A row marked deleted reads as not collected, whether or not that deletion has been synced.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM book_list_collect WHERE book_list_id = :bookListId AND is_deleted = 0)")
    suspend fun getIsCollected(bookListId: String): Boolean

    @Upsert
    suspend fun upsert(entity: BookListCollectEntity)

    // === 同步相关 ===

    @Query("SELECT * FROM book_list_collect WHERE is_synced = 0")
    suspend fun getDirtyRecords(): List<BookListCollectEntity>

    /**
     * Marks a single record per call.
     */
    @Query("UPDATE book_list_collect SET is_synced = 1 WHERE book_list_id = :bookListId")
    suspend fun markSynced(bookListId: String)
}
