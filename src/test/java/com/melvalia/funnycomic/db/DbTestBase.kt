package com.melvalia.funnycomic.db

import android.app.Application
import androidx.room.Room
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A fresh in-memory AppDatabase per test. A plain Application is enough here, so the app's own
 * start (network, ads, sync) does not run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class DbTestBase {
    lateinit var db: AppDatabase

    @Before
    fun openDb() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun closeDb() {
        db.close()
    }
}
