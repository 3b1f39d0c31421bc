/*
 * Backs a comic detail screen by loading a comic's detail and chapter list into a single state
 * value, tracking whether it is favorited in the cloud or locally, and showing its latest reading
 * history and a short list of related comics. load must run first: it records the current comic
 * id, restarts both favorite observers, refreshes history and, once the detail proves online,
 * calls loadRelated. Related comics come from the first tag, or else category, whose first page
 * holds another comic, and refreshRelated then pages through that same source. toggleFavorite
 * reads the current state to get a chapter count, so it needs a Success state loaded beforehand to
 * pass a non-zero count.
 */
package com.melvalia.funnycomic.ui.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.local.LocalFavoritePrefs
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.dto.ComicDetailDto
import com.melvalia.funnycomic.data.repository.ComicRepository
import com.melvalia.funnycomic.data.repository.FavoriteRepository
import com.melvalia.funnycomic.data.repository.LocalFavoriteRepository
import com.melvalia.funnycomic.data.sync.syncLocalChangesIfLoggedIn
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.HistoryEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * All asynchronous work runs in viewModelScope, so pending loads and observers stop when the
 * ViewModel is cleared.
 */
class ComicDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = ComicRepository()
    /**
     * The same database instance backs both favorite repositories and the history DAO, and is
     * handed to the sync call after cloud changes.
     */
    private val db = AppDatabase.getInstance(application)
    private val favoriteRepo = FavoriteRepository(db.favoriteDao())
    private val localFavoriteRepo = LocalFavoriteRepository(db.localFavoriteDao())
    private val historyDao = db.historyDao()

    /**
     * Starts as Loading, so the screen shows progress before load is called.
     */
    private val _state = MutableLiveData<DetailState>(DetailState.Loading)
    val state: LiveData<DetailState> = _state

    private val _isCloudFavorite = MutableLiveData(false)
    private val _isLocalFavorite = MutableLiveData(false)
    // True when the comic is either cloud- or locally-favorited
    val isFavorite: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Each source recomputes the OR from both current values, so the result is right whichever
        // flag changes last.
        addSource(_isCloudFavorite) { value = _isCloudFavorite.value == true || _isLocalFavorite.value == true }
        addSource(_isLocalFavorite) { value = _isCloudFavorite.value == true || _isLocalFavorite.value == true }
    }


    private val _readingHistory = MutableLiveData<HistoryEntity?>(null)
    val readingHistory: LiveData<HistoryEntity?> = _readingHistory

    private val _relatedComics = MutableLiveData<List<Comic>>(emptyList())
    val relatedComics: LiveData<List<Comic>> = _relatedComics

    /**
     * Stays empty until load sets it, and is used to leave the current comic out of its own
     * related list.
     */
    private var currentComicId: String = ""
    private var relatedTagIds: List<String> = emptyList()
    private var relatedCategoryIds: List<String> = emptyList()
    private var activeRelatedId: String? = null  // currently chosen tag/category
    /**
     * Page currently shown from the active tag or category; loadRelated resets it to 1 because its
     * search only reads page 1.
     */
    private var relatedPage = 1
    private var relatedHasNext = false
    private var useTagMode = true // true=tag, false=category
    private var favoriteObserveJob: Job? = null
    private var localFavoriteObserveJob: Job? = null

    fun load(comicId: String) {
        currentComicId = comicId
        _state.value = DetailState.Loading

        // Start observing favorite status
        favoriteObserveJob?.cancel()
        // Cancelling the previous job first stops an earlier comic's flow from overwriting the
        // flag after load is called with a new id.
        favoriteObserveJob = viewModelScope.launch {
            favoriteRepo.observeIsFavorite(comicId).collect { isFav ->
                _isCloudFavorite.value = isFav
            }
        }
        localFavoriteObserveJob?.cancel()
        localFavoriteObserveJob = viewModelScope.launch {
            localFavoriteRepo.observeIsLocalFavorite(comicId).collect { isLocal ->
                _isLocalFavorite.value = isLocal
            }
        }

        refreshReadingHistory(comicId)

        // Detail and chapters are fetched one after the other; a chapter failure only yields an
        // empty list, while a detail failure turns the whole screen into Error.
        viewModelScope.launch {
            val detailResult = repository.getComicDetail(comicId)
            val chaptersResult = repository.getChapters(comicId)
            val detail = detailResult.getOrNull()
            val chapters = chaptersResult.getOrNull()

            if (detail != null) {
                if (detail.isOnline) {
                    _state.value = DetailState.Success(detail, chapters ?: emptyList())
                    loadRelated(detail)
                } else {
                    _state.value = DetailState.TakenDown(detail)
                }
            } else {
                // Used when the failed Result has no exception or the exception has no message.
                val msg = detailResult.exceptionOrNull()?.message ?: "加载失败"
                _state.value = DetailState.Error(msg)
            }
        }
    }

    private fun loadRelated(detail: ComicDetailDto) {
        // Tags with an empty routeId are dropped, while categories use isNotBlank, so
        // whitespace-only category ids are dropped too.
        relatedTagIds = detail.tags.orEmpty().map { it.routeId }.filter { it.isNotEmpty() }
        relatedCategoryIds = detail.categories.orEmpty().map { it.id }.filter { it.isNotBlank() }
        activeRelatedId = null
        relatedPage = 1
        useTagMode = true
        viewModelScope.launch {
            // Try tags first
            for (tagId in relatedTagIds) {
                val r = repository.getComicsByTag(tagId, 1).getOrNull()
                // At most 6 comics are kept after removing the current one, so a page holding only
                // this comic counts as empty.
                val filtered = r?.items?.filter { it.id != currentComicId }?.take(6).orEmpty()
                // The first tag whose page yields anything wins, and its hasNext decides whether
                // refreshRelated advances or wraps to page 1.
                if (filtered.isNotEmpty()) { useTagMode = true; activeRelatedId = tagId; relatedHasNext = r?.hasNext == true; _relatedComics.value = filtered; return@launch }
            }
            // Fallback to category
            useTagMode = false
            // If no category yields comics either, activeRelatedId stays null, so refreshRelated
            // returns early even though the mode is now category.
            for (catId in relatedCategoryIds) {
                val r = repository.getComicsByCategory(catId, 1).getOrNull()
                val filtered = r?.items?.filter { it.id != currentComicId }?.take(6).orEmpty()
                if (filtered.isNotEmpty()) { activeRelatedId = catId; relatedHasNext = r?.hasNext == true; _relatedComics.value = filtered; return@launch }
            }
            // Clears any list left from a previously loaded comic.
            _relatedComics.value = emptyList()
        }
    }

    fun refreshRelated() {
        val active = activeRelatedId ?: return
        // Example: on page 2 with hasNext true the next request is page 3; with hasNext false it
        // wraps back to page 1.
        val nextPg = if (relatedHasNext) relatedPage + 1 else 1
        viewModelScope.launch {
            val r = if (useTagMode) {
                repository.getComicsByTag(active, nextPg).getOrNull()
            } else {
                repository.getComicsByCategory(active, nextPg).getOrNull()
            }
            val filtered = r?.items?.filter { it.id != currentComicId }?.take(6).orEmpty()
            // An empty page leaves page, hasNext and the list unchanged, so the next call requests
            // the same page again.
            if (filtered.isNotEmpty()) {
                relatedPage = nextPg
                relatedHasNext = r?.hasNext == true
                _relatedComics.value = filtered
            }
        }
    }

    fun refreshReadingHistory(comicId: String) {
        viewModelScope.launch {
            // Null when the comic has no history yet.
            _readingHistory.value = historyDao.getLatestByComic(comicId)
        }
    }

    /** Correct the most recent history entry's chapter to what the user actually viewed */
    fun correctHistoryChapter(comicId: String, chapterId: String, chapterTitle: String, comicTitle: String, coverUrl: String) {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            val existing = historyDao.getLatestByComic(comicId)
            // An existing entry keeps its id, comicTitle and coverUrl and only gets the new
            // chapter and times; a new entry with a random id is made only when none exists.
            val updated = existing?.copy(
                chapterId = chapterId,
                chapterTitle = chapterTitle,
                readAt = now,
                updateTime = now
            ) ?: HistoryEntity(
                id = UUID.randomUUID().toString(),
                comicId = comicId,
                chapterId = chapterId,
                chapterTitle = chapterTitle,
                comicTitle = comicTitle,
                coverUrl = coverUrl,
                readAt = now,
                updateTime = now
            )
            historyDao.upsert(updated)
            // Reads back through the DAO instead of using the written value, so the LiveData shows
            // whatever getLatestByComic now returns.
            _readingHistory.value = historyDao.getLatestByComic(comicId)
        }
    }

    /**
     * onAddResult is called only when a favorite is added; both removal paths return without
     * calling it.
     */
    fun toggleFavorite(comicId: String, comicTitle: String, coverUrl: String, onAddResult: ((FavoriteAddResult) -> Unit)? = null) {
        viewModelScope.launch {
            // 1. Already cloud-favorited → remove (silent)
            if (_isCloudFavorite.value == true) {
                // Cloud removals are followed by a sync, while the local removal below is not.
                favoriteRepo.removeFavorite(comicId)
                syncLocalChangesIfLoggedIn(db)
                return@launch
            }

            // 2. Already local-favorited → remove (silent)
            if (_isLocalFavorite.value == true) {
                localFavoriteRepo.removeLocalFavorite(comicId)
                return@launch
            }

            // 3. Not favorited yet → decide cloud vs local based on count
            val success = _state.value as? DetailState.Success
            // Example: if detail.chapterCount is 0 but 12 chapters were loaded, 12 is stored;
            // outside a Success state both inputs are 0.
            val chapterCount = maxOf(success?.detail?.chapterCount ?: 0, success?.chapters?.size ?: 0)
            val cloudCount = favoriteRepo.countActive()

            // With 100 or more active cloud favorites, new favorites go to local storage instead.
            if (cloudCount >= 100) {
                localFavoriteRepo.addLocalFavorite(comicId, comicTitle, coverUrl)
                // Only the first local add returns isFirstTime = true, because the flag is saved
                // right after it is read.
                val shouldShow = !LocalFavoritePrefs.isLimitDialogShown(getApplication())
                if (shouldShow) LocalFavoritePrefs.markLimitDialogShown(getApplication())
                onAddResult?.invoke(FavoriteAddResult.AddedLocal(isFirstTime = shouldShow))
            } else {
                favoriteRepo.addFavorite(comicId, comicTitle, coverUrl, chapterCount)
                // The callback fires before the sync call, so the caller hears of the add without
                // waiting for the sync to run.
                onAddResult?.invoke(FavoriteAddResult.AddedCloud)
                syncLocalChangesIfLoggedIn(db)
            }
        }
    }

    /** Returns true if this comic is cloud-favorited */
    fun isCloudFavorited(): Boolean = _isCloudFavorite.value == true

    /** Returns true if this comic is locally-favorited */
    val isLocalFavorited: Boolean get() = _isLocalFavorite.value == true
}
