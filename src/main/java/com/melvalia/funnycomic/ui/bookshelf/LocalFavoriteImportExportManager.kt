/*
 * Writes all local favorites and their groups to a versioned, two-space-indented JSON document at
 * a content URI, and reads such a document back into the local store. Export gathers favorites and
 * groups from the view model, writes a groups array and a comics array, and returns how many
 * comics were exported. Import reads the text, accepts only versions 1 to BACKUP_VERSION, and maps
 * each backup group id to a local group id, reusing a group of the same name or creating one. It
 * then skips comics whose id already exists locally and inserts the rest in one batch. Both
 * functions run on Dispatchers.IO, and any exception becomes a failed Result.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.content.Context
import android.net.Uri
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 本地收藏的导入/导出工具类。
 *
 * ### 备份格式：.kdmfav（JSON 格式，UTF-8，含版本号）
 */
object LocalFavoriteImportExportManager {

    /**
     * Export always writes this value, and import rejects anything above it: a file reporting 3
     * fails, while 1 or 2 passes.
     */
    private const val BACKUP_VERSION = 2

    // ─── JSON 字段 key ───────────────────────────────────────────────────────

    private const val KEY_BACKUP_VERSION = "backupVersion"
    private const val KEY_EXPORT_TIME    = "exportTime"
    private const val KEY_GROUPS         = "groups"
    private const val KEY_COMICS         = "comics"
    /**
     * A comic refers to its group through a separate key, comicGroupId, whose value must match
     * some groupId in the groups array for import to restore the grouping.
     */
    private const val KEY_GROUP_ID       = "groupId"
    private const val KEY_GROUP_NAME     = "groupName"
    private const val KEY_GROUP_SORT     = "groupSort"
    private const val KEY_COMIC_ID       = "comicId"
    private const val KEY_COMIC_TITLE    = "comicTitle"
    private const val KEY_COVER_URL      = "coverUrl"
    private const val KEY_COLLECT_TIME   = "collectTime"
    private const val KEY_COMIC_GROUP_ID = "comicGroupId"

    /** 导入结果统计 */
    data class ImportStats(
        val imported: Int,
        val skipped: Int,
        val invalid: Int
    )

    /**
     * The name ends with the date as an eight-digit yyyyMMdd string, formatted in the default
     * locale, followed by the .kdmfav extension.
     */
    fun buildFileName(): String {
        val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        return "口袋猫漫画本地收藏_$date.kdmfav"
    }

    /**
     * 导出全部本地收藏到 JSON 文件（在 Dispatchers.IO 中执行）。
     *
     * @return Result<Int>：成功时包含漫画数量，失败时包含异常
     */
    suspend fun export(
        context: Context,
        uri: Uri,
        viewModel: LocalFavoriteViewModel
    ): Result<Int> = withContext(Dispatchers.IO) {
        // Any exception here, whether from the view model, JSON building or the output stream, is
        // returned as Result.failure rather than thrown.
        runCatching {
            val comics = viewModel.getAllFavorites()
            val groups = viewModel.getAllGroups()

            val root = JSONObject().apply {
                put(KEY_BACKUP_VERSION, BACKUP_VERSION)
                put(KEY_EXPORT_TIME, System.currentTimeMillis())

                // 分组信息（v2 新增）
                val groupArr = JSONArray().apply {
                    groups.forEach { group ->
                        put(JSONObject().apply {
                            put(KEY_GROUP_ID, group.id)
                            put(KEY_GROUP_NAME, group.name)
                            put(KEY_GROUP_SORT, group.sortOrder)
                        })
                    }
                }
                put(KEY_GROUPS, groupArr)

                // 漫画列表
                val comicArr = JSONArray().apply {
                    comics.forEach { entry ->
                        put(JSONObject().apply {
                            put(KEY_COMIC_ID, entry.comicId)
                            put(KEY_COMIC_TITLE, entry.comicTitle)
                            put(KEY_COVER_URL, entry.coverUrl)
                            put(KEY_COLLECT_TIME, entry.collectTime)
                            // Ungrouped comics get no comicGroupId key at all. Import reads a
                            // missing key as blank and keeps the comic ungrouped.
                            if (entry.groupId != null) {
                                put(KEY_COMIC_GROUP_ID, entry.groupId)
                            }
                        })
                    }
                }
                put(KEY_COMICS, comicArr)
            }

            // toString(2) indents nested objects by two spaces. The text is encoded as UTF-8 bytes
            // before writing.
            context.contentResolver.openOutputStream(uri)?.use { out ->
                out.write(root.toString(2).toByteArray(Charsets.UTF_8))
            }
            // The count covers favorites only, not groups.
            comics.size  // 传回漫画条数
        }
    }

    /**
     * 从 .kdmfav 文件导入本地收藏（在 Dispatchers.IO 中执行）。
     *
     * @return 导入统计（imported / skipped / invalid）
     */
    suspend fun import(
        context: Context,
        uri: Uri,
        viewModel: LocalFavoriteViewModel
    ): Result<ImportStats> = withContext(Dispatchers.IO) {
        runCatching {
            // 1. 读取文件
            val jsonStr = context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).readText()
            } ?: throw IllegalArgumentException("无法读取文件")

            // 2. 解析 JSON
            val root = JSONObject(jsonStr)
            // A file with no version field yields -1, which the check below rejects.
            val version = root.optInt(KEY_BACKUP_VERSION, -1)

            if (version < 1) {
                throw IllegalArgumentException("不支持的备份版本（$version）")
            }
            if (version > BACKUP_VERSION) {
                throw IllegalArgumentException("备份版本（$version）过高，请更新 App 后再导入")
            }

            // The comics array is required even if it is empty, while the groups array is
            // optional.
            val comicsArr = root.optJSONArray(KEY_COMICS)
                ?: throw IllegalArgumentException("备份文件格式错误：缺少 comics 字段")

            // 3. v2：先导入分组，建立 备份中的 groupId -> 本地 groupId 映射
            // 使用 LinkedHashMap 保持插入顺序
            val groupIdMap = LinkedHashMap<String, String>()
            // Version 1 files carry no groups, so the map stays empty and every imported comic
            // ends up ungrouped.
            if (version >= 2) {
                val groupsArr = root.optJSONArray(KEY_GROUPS)
                if (groupsArr != null) {
                    // 先查询本地已有分组，按 name 建立索引（用于去重）
                    val existingGroups = viewModel.getAllGroups()
                    // If two local groups share a name, associateBy keeps the last one.
                    val existingGroupByName = existingGroups.associateBy { it.name }

                    for (i in 0 until groupsArr.length()) {
                        // Entries that are not objects, or that have a blank id or name, are
                        // dropped. Comics pointing at them are imported without a group.
                        val obj = groupsArr.optJSONObject(i) ?: continue
                        val backupId = obj.optString(KEY_GROUP_ID, "")
                        if (backupId.isBlank()) continue
                        val groupName = obj.optString(KEY_GROUP_NAME, "").trim()
                        if (groupName.isBlank()) continue
                        // The backup's sort order is used only when a new group is created. A
                        // reused local group keeps its own id and order.
                        val groupSort = obj.optInt(KEY_GROUP_SORT, 0)

                        // 先在 existingGroupByName 中查同名分组，有则复用，无则新建并写库
                        val localGroup = existingGroupByName[groupName]
                            ?: LocalFavoriteGroupEntity(
                                id = UUID.randomUUID().toString(),
                                name = groupName,
                                sortOrder = groupSort,
                                createTime = System.currentTimeMillis()
                            ).also { newGroup ->
                                viewModel.importGroups(listOf(newGroup))
                            }

                        // If the same backup id appears twice, the later entry's mapping wins.
                        groupIdMap[backupId] = localGroup.id
                    }
                }
            }

            // 4. 查询现有漫画 ID 集合（用于去重）
            val existingIds = viewModel.getExistingComicIds().toMutableSet()

            // 5. 解析并过滤新收藏
            val toInsert = mutableListOf<LocalFavoriteEntity>()
            var skipped = 0
            var invalid = 0

            // Trace: the entries A, A and one with a blank id, where A is not yet stored locally,
            // give imported 1, skipped 1 and invalid 1.
            for (i in 0 until comicsArr.length()) {
                val obj = comicsArr.optJSONObject(i)
                val comicId = obj?.optString(KEY_COMIC_ID, "")

                if (obj == null || comicId.isNullOrBlank()) {
                    invalid++
                    continue
                }
                if (comicId in existingIds) {
                    skipped++
                    continue
                }

                // 映射 groupId：备份中的 ID -> 本地 ID
                val backupGroupId = obj.optString(KEY_COMIC_GROUP_ID, "").ifBlank { null }
                // An id that is absent from the map, including one from a dropped group, becomes
                // null, so the comic is ungrouped.
                val localGroupId = backupGroupId?.let { groupIdMap[it] }

                // Each row gets a fresh random id. A missing title becomes a placeholder, a
                // missing cover becomes empty, and a missing collect time becomes the current
                // time.
                toInsert.add(
                    LocalFavoriteEntity(
                        id = UUID.randomUUID().toString(),
                        comicId = comicId,
                        comicTitle = obj.optString(KEY_COMIC_TITLE, "未知漫画"),
                        coverUrl = obj.optString(KEY_COVER_URL, ""),
                        collectTime = obj.optLong(KEY_COLLECT_TIME, System.currentTimeMillis()),
                        groupId = localGroupId
                    )
                )
                // Recording the id here makes a later duplicate in the same file count as skipped.
                existingIds.add(comicId)
            }

            // 6. 写库
            if (toInsert.isNotEmpty()) {
                // Groups were written earlier, one by one, so a failure in this batch leaves any
                // newly created groups in place.
                viewModel.importLocalFavorites(toInsert)
            }

            // imported counts only the rows queued for insertion, which is zero when every comic
            // was skipped or invalid.
            ImportStats(
                imported = toInsert.size,
                skipped = skipped,
                invalid = invalid
            )
        }
    }
}
