/*
 * Backs a bookshelf screen of local favorites. Two state flows, the selected group and the sort
 * direction, are combined and switched onto a matching DAO query, so the list re-queries whenever
 * either changes. Group chips come from combining the group list with all favorites and counting
 * matches per group. Changes either launch in viewModelScope or are suspend functions run in the
 * caller's coroutine. Deleting a group detaches its comics, removes the group, then clears the
 * selection if it pointed there.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.repository.LocalFavoriteGroupRepository
import com.melvalia.funnycomic.data.repository.LocalFavoriteRepository
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.LocalFavoriteEntity
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class LocalFavoriteViewModel(application: Application) : AndroidViewModel(application) {
    private val db = AppDatabase.getInstance(application)
    private val repo = LocalFavoriteRepository(db.localFavoriteDao())
    private val groupRepo = LocalFavoriteGroupRepository(db.localFavoriteGroupDao())

    /**
     * Selection uses three states: null means all favorites, an empty string means ungrouped, and
     * any other value is a group id, matching the ids given to the chips in groupChips.
     */
    private val _selectedGroupId = MutableStateFlow<String?>(null)
    val selectedGroupId: StateFlow<String?> = _selectedGroupId

    /**
     * Starts false, so the list first comes from the Desc queries.
     */
    private val _sortAsc = MutableStateFlow(false)
    val sortAsc: StateFlow<Boolean> = _sortAsc

    /**
     * flatMapLatest stops collecting the previous query as soon as the selection or the sort
     * changes, so only the newest query feeds the LiveData. For example, selecting "" with sortAsc
     * false switches to observeUngroupedDesc.
     */
    val filteredList: LiveData<List<LocalFavoriteEntity>> =
        combine(_selectedGroupId, _sortAsc) { s, asc -> s to asc }
            .flatMapLatest { (s, asc) ->
                when {
                    s == null && !asc  -> db.localFavoriteDao().observeAllDesc()
                    s == null && asc   -> db.localFavoriteDao().observeAllAsc()
                    s == ""   && !asc  -> db.localFavoriteDao().observeUngroupedDesc()
                    s == ""   && asc   -> db.localFavoriteDao().observeUngroupedAsc()
                    // Only a non-empty group id reaches this branch, so s!! cannot throw here.
                    !asc               -> db.localFavoriteDao().observeByGroupDesc(s!!)
                    else               -> db.localFavoriteDao().observeByGroupAsc(s!!)
                }
            }.asLiveData()

    /**
     * Only the size of this list and each entry's groupId are read, so its order does not matter
     * for the chips.
     */
    private val allFavoritesFlow: Flow<List<LocalFavoriteEntity>> = db.localFavoriteDao().observeAllDesc()

    val groupChips: LiveData<List<GroupChipData>> = combine(
        groupRepo.observeAll(),
        allFavoritesFlow
    ) { groups, favs ->
        buildList {
            // With 5 favorites of which 2 have a null groupId, the first chip shows 5 and the
            // second shows 2.
            add(GroupChipData(null, "全部", favs.size))
            add(GroupChipData("", "未分组", favs.count { it.groupId == null }))
            groups.forEach { g ->
                add(GroupChipData(g.id, g.name, favs.count { it.groupId == g.id }))
            }
        }
    }.asLiveData()

    val groups: LiveData<List<LocalFavoriteGroupEntity>> = groupRepo.observeAll().asLiveData()

    fun selectGroup(id: String?) { _selectedGroupId.value = id }

    fun setSortAsc(asc: Boolean) { _sortAsc.value = asc }

    fun deleteLocalFavorites(comicIds: Collection<String>) {
        // An empty collection returns before any coroutine is launched.
        if (comicIds.isEmpty()) return
        viewModelScope.launch { repo.removeLocalFavorites(comicIds) }
    }

    /**
     * A null or empty groupId (the 未分组 chip's id) moves the comics to the ungrouped set.
     */
    fun moveComicsToGroup(comicIds: Collection<String>, groupId: String?) {
        if (comicIds.isEmpty()) return
        viewModelScope.launch {
            if (groupId.isNullOrEmpty()) {
                repo.moveToUngrouped(comicIds.toList())
            } else {
                repo.moveToGroup(comicIds.toList(), groupId)
            }
        }
    }

    suspend fun createGroup(name: String): LocalFavoriteGroupEntity? {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return null
        // A blank name and a name already in use both return null.
        if (groupRepo.findByName(trimmed) != null) return null
        return groupRepo.create(trimmed)
    }

    suspend fun renameGroup(id: String, name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        // The duplicate check also matches the group's own current name, so renaming a group to
        // that name changes nothing.
        if (groupRepo.findByName(trimmed) != null) return
        groupRepo.rename(id, trimmed)
    }

    suspend fun deleteGroup(id: String) {
        // Comics are detached before the group row is deleted, so once both calls finish no
        // favorite still holds the removed id.
        repo.clearGroupFromComics(id)
        groupRepo.delete(id)
        // Falling back to null switches the list to all favorites instead of querying a group that
        // was just deleted.
        if (_selectedGroupId.value == id) _selectedGroupId.value = null
    }

    suspend fun reorderGroups(orderedIds: List<String>) {
        groupRepo.reorder(orderedIds)
    }

    suspend fun importLocalFavorites(entities: List<LocalFavoriteEntity>) {
        repo.importAll(entities)
    }

    suspend fun importGroups(entities: List<LocalFavoriteGroupEntity>) {
        groupRepo.upsertAll(entities)
    }

    /**
     * Loads every favorite and keeps only the ids, and duplicate ids collapse into one entry in
     * the set.
     */
    suspend fun getExistingComicIds(): Set<String> = repo.getAll().map { it.comicId }.toMutableSet()

    suspend fun getAllGroups(): List<LocalFavoriteGroupEntity> = groupRepo.getAll()

    suspend fun getAllFavorites(): List<LocalFavoriteEntity> = repo.getAll()
}
