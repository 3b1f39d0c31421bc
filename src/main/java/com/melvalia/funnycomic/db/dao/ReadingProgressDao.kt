/*
 * Room DAO for reading_progress rows: saveProgress inserts or updates by primary key, getProgress
 * returns the first row for a comic_id or null, and observeAll streams every row.
 */
package com.melvalia.funnycomic.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.melvalia.funnycomic.db.entity.ReadingProgress
import kotlinx.coroutines.flow.Flow

@Dao
interface ReadingProgressDao {

    @Query("SELECT * FROM reading_progress WHERE comic_id = :comicId LIMIT 1")
    suspend fun getProgress(comicId: String): ReadingProgress?

    @Upsert
    suspend fun saveProgress(progress: ReadingProgress)

    @Query("SELECT * FROM reading_progress")
    fun observeAll(): Flow<List<ReadingProgress>>
}
