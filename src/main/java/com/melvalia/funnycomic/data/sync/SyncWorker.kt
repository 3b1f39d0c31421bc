/*
 * Runs SyncManager.syncAll as a WorkManager background job; any exception from it returns
 * Result.retry, so WorkManager runs the job again later under its backoff policy.
 */
package com.melvalia.funnycomic.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melvalia.funnycomic.db.AppDatabase

class SyncWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = kotlin.runCatching {
        val db = AppDatabase.getInstance(applicationContext)
        val syncManager = SyncManager(db)
        syncManager.syncAll()
        Result.success()
    }.getOrElse {
        Result.retry()
    }
}
