package com.melvalia.funnycomic.ui.bookshelf

import android.net.Uri
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The .kdmfav backup of local favorites: a round trip keeps groups; import rules per version. */
class LocalFavoriteImportExportManagerTest : AppTestBase() {
    private val db get() = AppDatabase.getInstance(app)
    private val vm by lazy { LocalFavoriteViewModel(app) }

    @Before
    fun clearTables() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    /** A document the picker would hand back: what the app writes to it is kept, and read back on open. */
    private fun document(name: String, text: String = ""): Pair<Uri, ByteArrayOutputStream> {
        val uri = Uri.parse("content://documents/$name")
        val written = ByteArrayOutputStream().apply { write(text.toByteArray()) }
        val resolver = shadowOf(app.contentResolver)
        resolver.registerOutputStreamSupplier(uri) { written.reset(); written }
        resolver.registerInputStreamSupplier(uri) { ByteArrayInputStream(written.toByteArray()) }
        return uri to written
    }

    @Test
    fun exportThenImportRestoresComicsAndGroups() = runBlocking {
        db.localFavoriteGroupDao().upsertAll(listOf(LocalFavoriteGroupEntity("g1", "追更", 0, 1L)))
        db.localFavoriteDao().upsertAll(listOf(
            LocalFavoriteEntity("l1", "c3", "雾城侦探", "/res/cover/c3.png", 2L, "g1"),
            LocalFavoriteEntity("l2", "c8", "午夜便利店", "/res/cover/c8.png", 1L)))
        val (backup, _) = document("backup.kdmfav")
        check(LocalFavoriteImportExportManager.export(app, backup, vm).getOrThrow() == 2)

        withContext(Dispatchers.IO) { db.clearAllTables() }
        val stats = LocalFavoriteImportExportManager.import(app, backup, vm).getOrThrow()
        check(stats.imported == 2 && stats.skipped == 0) { stats }
        val group = db.localFavoriteGroupDao().getAll().single()
        check(group.name == "追更")
        val byComic = db.localFavoriteDao().getAll().associateBy { it.comicId }
        check(byComic["c3"]!!.groupId == group.id && byComic["c8"]!!.groupId == null && byComic["c3"]!!.comicTitle == "雾城侦探")

        // A second import of the same file adds nothing and reuses the group of that name.
        val again = LocalFavoriteImportExportManager.import(app, backup, vm).getOrThrow()
        check(again.imported == 0 && again.skipped == 2) { again }
        check(db.localFavoriteGroupDao().getAll().size == 1)
    }

    @Test
    fun importRulesByVersionAndEntry() = runBlocking {
        // v1 carries no groups: comics land ungrouped; blank ids are invalid, repeats skipped.
        val v1 = """{"backupVersion":1,"groups":[{"groupId":"x","groupName":"追更"}],"comics":[
            {"comicId":"c1","comicTitle":"星海旅人","comicGroupId":"x"},{"comicId":""},{"comicId":"c1"}]}"""
        val stats = LocalFavoriteImportExportManager.import(app, document("v1.kdmfav", v1).first, vm).getOrThrow()
        check(stats == LocalFavoriteImportExportManager.ImportStats(imported = 1, skipped = 1, invalid = 1)) { stats }
        check(db.localFavoriteDao().getAll().single().groupId == null && db.localFavoriteGroupDao().getAll().isEmpty())

        // A newer format and a file without a version are refused and write nothing.
        for (text in listOf("""{"backupVersion":3,"comics":[{"comicId":"c2"}]}""", """{"comics":[{"comicId":"c2"}]}""")) {
            check(LocalFavoriteImportExportManager.import(app, document("bad.kdmfav", text).first, vm).isFailure)
        }
        check(db.localFavoriteDao().getAll().map { it.comicId } == listOf("c1"))
    }
}
