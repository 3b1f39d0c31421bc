/*
 * Runs a comic reader: it loads a comic's chapter catalog and joins the pages of the chapters it
 * has loaded into one flat list for a pager. init fetches the comic detail and the catalog, picks
 * a starting chapter, and loads it with loadChapter. loadChapter appends or prepends a chapter's
 * pages to pageList and publishes a copy through pages. onPageChanged then drives chapter
 * progress, preloading of neighbouring chapters, a debounced progress save and the edge banners.
 * pageList, loadedChapters and chapterIds are shared by all of these, so init (or reinit) must run
 * before the navigation methods have anything to work on.
 */
package com.melvalia.funnycomic.ui.reader

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.local.LastReadRecord
import com.melvalia.funnycomic.data.local.LastReadStore
import com.melvalia.funnycomic.data.local.LocalFavoritePrefs
import com.melvalia.funnycomic.data.model.Chapter
import com.melvalia.funnycomic.data.repository.ComicRepository
import com.melvalia.funnycomic.data.repository.FavoriteRepository
import com.melvalia.funnycomic.data.repository.HistoryRepository
import com.melvalia.funnycomic.data.repository.LocalFavoriteRepository
import com.melvalia.funnycomic.data.repository.ReaderRepository
import com.melvalia.funnycomic.data.sync.syncLocalChangesIfLoggedIn
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.detail.FavoriteAddResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReaderViewModel(application: Application) : AndroidViewModel(application) {
    private val db = AppDatabase.getInstance(application)
    private val repository = ReaderRepository(progressDao = db.readingProgressDao())
    private val historyRepo = HistoryRepository(db.historyDao())
    private val favoriteRepo = FavoriteRepository(db.favoriteDao())
    private val localFavoriteRepo = LocalFavoriteRepository(db.localFavoriteDao())
    private val comicRepository = ComicRepository()

    /**
     * Flat list of pages from every loaded chapter, in reading order; its indices are the
     * positions exchanged with the UI, so prepending shifts every existing index.
     */
    private val pageList = mutableListOf<ReaderPage>()
    /**
     * Keyed by chapter id; a key here means the chapter's pages are already in pageList, which is
     * how repeat loads are skipped.
     */
    private val loadedChapters = mutableMapOf<String, Chapter>()
    /**
     * An empty comicId means the view model is uninitialised; init returns early once this is set.
     */
    private var comicId = ""
    private var comicTitle = ""
    private var coverUrl = ""

    private var activeChapterId = ""
    /**
     * Catalog order defines prev/next neighbours and the chapterIndex saved with progress.
     */
    private var chapterIds: List<String> = emptyList()
    private var chapterTitles: Map<String, String> = emptyMap()
    /**
     * Only an explicit false marks a chapter unreadable; ids missing from the map count as
     * readable everywhere this map is read.
     */
    private var chapterReadable: Map<String, Boolean> = emptyMap()
    /**
     * Kept even when the position has no page, so saveProgressImmediate may then find nothing to
     * save.
     */
    private var currentPosition = 0

    private val _pages = MutableLiveData<List<ReaderPage>>()
    val pages: LiveData<List<ReaderPage>> = _pages

    // 定位目标位置，不在 onPageChanged 写入
    private val _initialPosition = MutableLiveData<Int>()
    val initialPosition: LiveData<Int> = _initialPosition

    // 向前插入页面后需要偏移的页数
    private val _prependedCount = MutableLiveData<Int>()
    val prependedCount: LiveData<Int> = _prependedCount

    private val _chapterTitle = MutableLiveData<String>()
    val chapterTitle: LiveData<String> = _chapterTitle

    private val _chapterProgress = MutableLiveData<ChapterProgress>()
    val chapterProgress: LiveData<ChapterProgress> = _chapterProgress

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    // 漫画已下架 → 跳过章节数据拉取，由 UI 侧弹提示
    private val _comicTakenDown = MutableLiveData(false)
    val comicTakenDown: LiveData<Boolean> = _comicTakenDown

    // comicId 非空但 chapterIds 为空 → 没有可看的章节，UI 侧弹提示即可
    private val _catalogEmpty = MutableLiveData(false)
    val catalogEmpty: LiveData<Boolean> = _catalogEmpty
    /**
     * Resetting the flag stops a re-attached observer from getting the stale true and showing the
     * prompt again.
     */
    fun consumeCatalogEmpty() { _catalogEmpty.value = false }

    /** 短暂 Toast 消息 */
    private val _toast = MutableLiveData<String?>()
    val toast: LiveData<String?> = _toast
    fun consumeToast() { _toast.value = null }

    /**
     * Returns true for unknown ids, including every id before the catalog has loaded.
     */
    fun isChapterReadable(chapterId: String): Boolean = chapterReadable[chapterId] != false

    private var saveProgressJob: Job? = null
    private var favoriteObserveJob: Job? = null
    /**
     * A child of viewModelScope's Job, so cancelChildren stops the per-comic loads without
     * cancelling the scope itself; as a supervisor, one failed child does not cancel its siblings.
     * The cloud-favorite observer and the progress saver are launched outside it, so they are
     * cancelled one by one.
     */
    private val comicJobs = SupervisorJob(viewModelScope.coroutineContext[Job])

    fun reinit(comicId: String, chapterId: String, comicTitle: String, coverUrl: String) {
        saveProgressJob?.cancel()
        favoriteObserveJob?.cancel()
        comicJobs.cancelChildren()
        // 重置所有状态，避免 init() 因 comicId 残留而提前返回
        pageList.clear()
        loadedChapters.clear()
        // Cancelled preload coroutines never reach the lines that clear these flags, so they are
        // cleared here or later preloads would stay blocked.
        isLoadingNext = false
        isLoadingPrev = false
        this.comicId = ""
        activeChapterId = ""
        currentPosition = 0
        chapterIds = emptyList()
        chapterTitles = emptyMap()
        chapterReadable = emptyMap()
        _pages.value = emptyList()
        _loading.value = false
        _error.value = null
        _comicTakenDown.value = false
        _catalogEmpty.value = false
        _catalogItems.value = emptyList()
        _isCloudFavorite.value = false
        _isLocalFavorite.value = false
        // comicId was blanked above, so init does not take its early return.
        init(comicId, chapterId, comicTitle, coverUrl)
    }

    /**
     * Does nothing if a comic is already set; use reinit to switch comics.
     */
    fun init(comicId: String, chapterId: String, comicTitle: String, coverUrl: String) {
        if (this.comicId.isNotEmpty()) return
        this.comicId = comicId
        this.comicTitle = comicTitle
        this.coverUrl = coverUrl

        // 预填充目录标题
        _catalogTitle.value = comicTitle

        // 收藏状态监听（云端收藏）
        favoriteObserveJob = viewModelScope.launch {
            // Runs for as long as the flow emits; reinit cancels it through favoriteObserveJob.
            favoriteRepo.observeIsFavorite(comicId).collect { fav ->
                _isCloudFavorite.value = fav
            }
        }
        // 收藏状态监听（本地收藏）
        viewModelScope.launch(comicJobs) {
            localFavoriteRepo.observeIsLocalFavorite(comicId).collect { fav ->
                _isLocalFavorite.value = fav
            }
        }

        // Main load sequence: detail check, catalog, starting chapter, fallback chapter, then the
        // restore position.
        viewModelScope.launch(comicJobs) {
            _loading.value = true

            // 漫画已下架时不再拉取目录，直接通知 UI 并结束加载
            val comicDetail = comicRepository.getComicDetail(comicId).getOrNull()
            // A failed detail fetch gives null and loading continues; only a detail that loaded
            // and reports not online stops here.
            if (comicDetail != null && !comicDetail.isOnline) {
                _comicTakenDown.value = true
                _loading.value = false
                return@launch
            }

            // A failed catalog fetch is treated like an empty catalog, so the UI sees catalogEmpty
            // rather than an error.
            val catalogResult = repository.getChapterList(comicId)
            val catalog = catalogResult.getOrNull()
            chapterIds = catalog?.ids ?: emptyList()
            chapterTitles = catalog?.titleById ?: emptyMap()
            chapterReadable = catalog?.readableById ?: emptyMap()
            // Entries with no title show their id; readability uses the same
            // missing-means-readable rule.
            _catalogItems.value = chapterIds.map { id ->
                CatalogItem(id, chapterTitles[id] ?: id, chapterReadable[id] != false)
            }

            // chapterIds 为空 → 暂无可读章节
            if (chapterIds.isEmpty()) {
                _loading.value = false
                _catalogEmpty.value = true
                return@launch
            }

            // 标记已读，同步章节数
            favoriteRepo.markRead(comicId, chapterIds.size)

            // Saved progress drives both the default chapter and the later position restore.
            val progress = repository.getProgress(comicId)
            // 明确指定了 chapterId 时使用指定值，否则用进度记录或第一章
            var finalChapterId = chapterId.ifEmpty {
                progress?.chapterId ?: chapterIds.firstOrNull() ?: ""
            }
            if (finalChapterId.isEmpty()) {
                _loading.value = false
                return@launch
            }

            // 验证确定的 chapterId 是否在目录中，如果不在则寻找最近的可用章节
            if (!chapterIds.contains(finalChapterId)) {
                // The search centres on the saved chapterIndex, not on the requested id; with no
                // saved record it starts at index 0.
                val nearest = nearestValidChapterId(progress?.chapterIndex)
                if (nearest != null) {
                    finalChapterId = nearest
                } else {
                    // 找不到可用章节则报错
                    _error.value = "章节不存在"
                    _loading.value = false
                    return@launch
                }
            }

            // A failed fetch leaves pageList empty and sets error, which the check below reacts
            // to.
            loadChapter(finalChapterId, false)
            // 双重检查：如果首选章节加载后仍然为空，改加载最近的可用章节
            if (pageList.isEmpty()) {
                // Only retries when the nearest candidate differs from the chapter that just
                // failed.
                val nearest = nearestValidChapterId(progress?.chapterIndex)
                if (nearest != null && nearest != finalChapterId) {
                    loadChapter(nearest, false)
                    finalChapterId = nearest
                }
            }
            // 仅恢复到保存的目标章节位置
            if (progress != null && progress.chapterId == finalChapterId) {
                val targetIndex = pageList.indexOfFirst {
                    it.chapterId == progress.chapterId &&
                    it.pageIndex == progress.pageIndex
                }
                _initialPosition.value = if (targetIndex >= 0) targetIndex else 0
            } else {
                _initialPosition.value = 0
            }
            _loading.value = false
        }
    }

    /**
     * Called by the UI for every settled pager position; all other per-page state is derived from
     * it.
     */
    fun onPageChanged(position: Int) {
        currentPosition = position
        val page = pageList.getOrNull(position) ?: return
        activeChapterId = page.chapterId
        _currentChapterId.value = page.chapterId
        _chapterTitle.value = page.chapterTitle

        // 章节进度 (当前章节内的相对位置，基于全局索引减去章节起始位)
        val chapterStartIndex = pageList.indexOfFirst { it.chapterId == page.chapterId }
        // Example: chapter A holds positions 0–19 and B starts at 20, so position 23 gives
        // relativeIndex 3 within B.
        val relativeIndex = position - chapterStartIndex

        val chapter = loadedChapters[page.chapterId]
        // chapter 为 null 时 total 取 1
        val total = chapter?.pages?.size ?: 1
        // current is zero-based, so the UI gets 3 of 20 for the fourth page.
        _chapterProgress.value = ChapterProgress(
            current = relativeIndex,
            total = total
        )

        // activeChapterId 已在上方更新，chapter 不存在时到此为止
        if (chapter == null) return

        // 预加载检测
        val pagesLeftInChapter = total - 1 - relativeIndex

        // 快到当前章节末尾，加载下一章
        if (pagesLeftInChapter <= 3) {
            // With total 20, this fires from relativeIndex 16 onward (16 leaves 3 pages).
            triggerLoadNext(chapter)
        }

        // 快到当前章节开头，加载上一章
        if (relativeIndex <= 3) {
            // Fires on the first four pages of a chapter, so the previous chapter is prepended
            // before the user reaches position 0.
            triggerLoadPrev(chapter)
        }

        // 持久化阅读进度（防抖）
        saveProgressJob?.cancel()
        // Each page change cancels the pending save, so only a page held for 800 ms is persisted.
        saveProgressJob = viewModelScope.launch {
            delay(800)
            doSaveProgress(page)
        }

        // Banner 逻辑：位于首章/末章且到达边界页时显示
        val isFirstReadable = chapterIds.firstOrNull() == page.chapterId
        // Shown only at global position 0 while that page belongs to the first catalog chapter.
        _showTopBanner.value = isFirstReadable && position == 0
        val isLastReadable = chapterIds.lastOrNull() == page.chapterId
        // Needs both the last catalog chapter and the last page in the flat list.
        _showBottomBanner.value = isLastReadable && position == pageList.lastIndex
    }

    /**
     * Skips over unreadable chapters starting at the direct successor; it only launches when that
     * chapter isn't loaded and no forward load is running.
     */
    private fun triggerLoadNext(chapter: Chapter) {
        val nextId = chapter.nextChapterId ?: return
        // 自动跳过不可读章节：找到第一个可读的下一个章节
        val readableNext = nextReadableChapterId(nextId) ?: return
        if (loadedChapters.containsKey(readableNext) || isLoadingNext) return
        isLoadingNext = true
        viewModelScope.launch(comicJobs) {
            loadChapter(readableNext, prepend = false)
            isLoadingNext = false
            // 如果刚加载的章节页数太少，递归加载下一章，保证 Pager 有足够的缓冲量
            val loadedNext = loadedChapters[readableNext] ?: return@launch
            // Short chapters chain another forward load, and this repeats until a chapter has at
            // least 5 pages, the catalog ends, or a load fails and leaves loadedChapters without
            // the id.
            if (loadedNext.pages.size < 5) {
                triggerLoadNext(loadedNext)
            }
        }
    }

    /**
     * Mirrors triggerLoadNext in reverse, but without chaining past short chapters.
     */
    private fun triggerLoadPrev(chapter: Chapter) {
        val prevId = chapter.prevChapterId ?: return
        val readablePrev = prevReadableChapterId(prevId) ?: return
        if (loadedChapters.containsKey(readablePrev) || isLoadingPrev) return
        isLoadingPrev = true
        viewModelScope.launch(comicJobs) {
            loadChapter(readablePrev, prepend = true)
            isLoadingPrev = false
        }
    }

    private var isLoadingNext = false
    private var isLoadingPrev = false

    /** 从 fromId 开始向后找第一个可读的章节（含 fromId 自身） */
    private fun nextReadableChapterId(fromId: String): String? {
        // Returns null when fromId is not in the catalog or no readable chapter follows it.
        val startIdx = chapterIds.indexOf(fromId)
        if (startIdx < 0) return null
        for (i in startIdx until chapterIds.size) {
            val id = chapterIds[i]
            if (chapterReadable[id] != false) return id
        }
        return null
    }

    /** 从 fromId 开始向前找第一个可读的章节（含 fromId 自身） */
    private fun prevReadableChapterId(fromId: String): String? {
        // Same scan as nextReadableChapterId, walking toward index 0.
        val startIdx = chapterIds.indexOf(fromId)
        if (startIdx < 0) return null
        for (i in startIdx downTo 0) {
            val id = chapterIds[i]
            if (chapterReadable[id] != false) return id
        }
        return null
    }

    /**
     * 重试：丢弃所有已加载的页面与 chapter 数据，重新拉取当前章节。
     */
    fun reloadCurrentChapter() {
        // Rebuilds the list around the active chapter only; any other loaded chapters are dropped
        // and load again when preloading reaches them.
        val targetId = activeChapterId.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch(comicJobs) {
            pageList.clear()
            loadedChapters.clear()
            _pages.value = emptyList()
            loadChapter(targetId, prepend = false)
            // Position 0 is the reloaded chapter's first page, because it is now the only chapter
            // in the list.
            _initialPosition.value = 0
        }
    }

    /** 跳到下一章节；该章节不可读时仅提示 */
    fun jumpToNextChapter() {
        val currentIdx = chapterIds.indexOf(activeChapterId)
        // An activeChapterId that is empty or not in the catalog gives index -1 and gets the same
        // message as being on the last chapter.
        if (currentIdx < 0 || currentIdx >= chapterIds.lastIndex) {
            _error.value = "已是最新一话"
            return
        }
        val nextId = chapterIds[currentIdx + 1]
        // Unlike preloading, only the direct neighbour is checked; no unreadable chapters are
        // skipped.
        if (chapterReadable[nextId] == false) {
            _toast.value = "该章节数据修复中"
            return
        }
        viewModelScope.launch(comicJobs) {
            // If the chapter is already loaded, loadChapter returns at once and only the position
            // moves.
            loadChapter(nextId, prepend = false)
            val startIndex = pageList.indexOfFirst { it.chapterId == nextId }
            if (startIndex >= 0) _initialPosition.value = startIndex
        }
    }

    /** 跳到上一章节；该章节不可读时仅提示 */
    fun jumpToPrevChapter() {
        val currentIdx = chapterIds.indexOf(activeChapterId)
        if (currentIdx <= 0) {
            _error.value = "已是第一话"
            return
        }
        val prevId = chapterIds[currentIdx - 1]
        if (chapterReadable[prevId] == false) {
            _toast.value = "该章节数据修复中"
            return
        }
        viewModelScope.launch(comicJobs) {
            // Prepending puts a newly loaded chapter at index 0; an already loaded one is found
            // wherever it sits.
            loadChapter(prevId, prepend = true)
            val startIndex = pageList.indexOfFirst { it.chapterId == prevId }
            if (startIndex >= 0) _initialPosition.value = startIndex
        }
    }

    /** 找出给定 chapterIndex 附近最近的可用章节 ID */
    private fun nearestValidChapterId(savedIndex: Int?): String? {
        // 目录为空时没有可用章节
        if (chapterIds.isEmpty()) return null
        // Clamps the saved index into the catalog: with 5 chapters and a saved index of 7, idx
        // becomes 4; a null index starts at 0.
        val idx = savedIndex?.coerceIn(0, chapterIds.lastIndex) ?: 0
        // 当前章节可用，直接返回
        if (isReadableAt(idx)) return chapterIds[idx]
        // 向两侧逐步扩展查找
        var offset = 1
        // Checks later chapters before earlier ones at each distance. With idx 2 and chapters 2
        // and 3 unreadable but 1 readable, offset 1 tries 3, then 1, and returns chapter 1.
        while (idx - offset >= 0 || idx + offset <= chapterIds.lastIndex) {
            // 先检查后面
            if (idx + offset <= chapterIds.lastIndex && isReadableAt(idx + offset)) return chapterIds[idx + offset]
            // 再检查前面
            if (idx - offset >= 0 && isReadableAt(idx - offset)) return chapterIds[idx - offset]
            offset++
        }
        // 没有任何可读章节时回退到当前位置
        return chapterIds[idx]
    }

    private fun isReadableAt(index: Int): Boolean {
        val id = chapterIds.getOrNull(index) ?: return false
        return chapterReadable[id] != false
    }

    /**
     * Fetches one chapter, fills in its title and neighbours from the catalog, and adds its pages
     * to pageList.
     */
    private suspend fun loadChapter(chapterId: String, prepend: Boolean) {
        if (loadedChapters.containsKey(chapterId)) return

        val result = repository.getChapter(comicId, chapterId)
        // Checked again after the suspending fetch, because another coroutine may have loaded the
        // same chapter meanwhile; adding it twice would duplicate its pages.
        if (loadedChapters.containsKey(chapterId)) return
        result.getOrNull()?.let { chapter ->
            val idx = chapterIds.indexOf(chapterId)
            val title = chapterTitles[chapterId] ?: ""
            // Neighbours come from catalog order, replacing any the fetched chapter carried; an id
            // not in the catalog gets null for both.
            val enriched = chapter.copy(
                title = title,
                prevChapterId = if (idx > 0) chapterIds[idx - 1] else null,
                nextChapterId = if (idx >= 0 && idx < chapterIds.lastIndex) chapterIds[idx + 1] else null
            )
            loadedChapters[chapterId] = enriched
            // Only the first page of each chapter is flagged, which lets the UI mark where a
            // chapter starts.
            val newPages = enriched.pages.mapIndexed { i, p ->
                ReaderPage(p.index, p.imageUrl, enriched.id, enriched.title, i == 0)
            }
            if (prepend) {
                // 插入到列表头部，并通知 UI 需要偏移的页数
                pageList.addAll(0, newPages)
                _pages.value = pageList.toList()
                _prependedCount.value = newPages.size
            } else {
                pageList.addAll(newPages)
                _pages.value = pageList.toList()
            }
        }
        // Only failures touch error; a successful load leaves any earlier message in place.
        result.exceptionOrNull()?.let {
            _error.value = it.message
        }
    }

    /**
     * An already loaded chapter is only scrolled to; otherwise the whole list is discarded and
     * rebuilt from the target chapter alone.
     */
    fun jumpToChapter(chapterId: String) {
        if (chapterReadable[chapterId] == false) {
            _toast.value = "该章节数据修复中"
            return
        }
        viewModelScope.launch(comicJobs) {
            if (!loadedChapters.containsKey(chapterId)) {
                pageList.clear()
                loadedChapters.clear()
                _pages.value = emptyList()
                loadChapter(chapterId, prepend = false)
            }
            val startIndex = pageList.indexOfFirst { it.chapterId == chapterId }
            if (startIndex >= 0) {
                _initialPosition.value = startIndex
            }
        }
    }

    /** 获取跳转到当前章节内指定页的全局 pageList 索引 */
    fun getAbsolutePosition(indexInChapter: Int): Int {
        // An active chapter absent from the list gives a start of -1. Example: start 20 and
        // indexInChapter 5 give 25; an empty list clamps to -1 and then to 0.
        val chapterStartIndex = pageList.indexOfFirst { it.chapterId == activeChapterId }
        return (chapterStartIndex + indexInChapter).coerceAtMost(pageList.lastIndex).coerceAtLeast(0)
    }

    /**
     * Writes three records per save: reading progress with the catalog index, a history entry, and
     * the last-read snapshot.
     */
    private suspend fun doSaveProgress(page: ReaderPage) {
        repository.saveProgress(
            comicId = comicId,
            chapterId = page.chapterId,
            chapterIndex = chapterIds.indexOf(page.chapterId),
            pageIndex = page.pageIndex
        )
        historyRepo.recordReading(
            comicId = comicId,
            chapterId = page.chapterId,
            chapterTitle = page.chapterTitle,
            comicTitle = comicTitle,
            coverUrl = coverUrl,
            page = page.pageIndex
        )
        // 同步写入最近阅读的轻量快照
        LastReadStore.save(
            context = getApplication(),
            record = LastReadRecord(
                comicId = comicId,
                comicTitle = comicTitle,
                coverUrl = coverUrl,
                chapterId = page.chapterId,
                chapterTitle = page.chapterTitle
            )
        )
    }

    /** 目录条目列表 */
    private val _catalogItems = MutableLiveData<List<CatalogItem>>()
    val catalogItems: LiveData<List<CatalogItem>> = _catalogItems

    private val _currentChapterId = MutableLiveData<String>()
    val currentChapterId: LiveData<String> = _currentChapterId

    /** 目录标题 */
    private val _catalogTitle = MutableLiveData<String>()
    val catalogTitle: LiveData<String> = _catalogTitle

    /** 当前漫画是否收藏（云端或本地） */
    private val _isCloudFavorite = MutableLiveData(false)
    private val _isLocalFavorite = MutableLiveData(false)
    /**
     * Emits true when either source is true; both sources feed the same OR, so an update from
     * either one recomputes it.
     */
    val isFavorite: LiveData<Boolean> = MediatorLiveData<Boolean>().also { mediator ->
        mediator.addSource(_isCloudFavorite) { mediator.value = _isCloudFavorite.value == true || _isLocalFavorite.value == true }
        mediator.addSource(_isLocalFavorite) { mediator.value = _isCloudFavorite.value == true || _isLocalFavorite.value == true }
    }

    /** 阅读器是否显示首尾边界 Banner */
    private val _showTopBanner = MutableLiveData(false)
    val showTopBanner: LiveData<Boolean> = _showTopBanner
    private val _showBottomBanner = MutableLiveData(false)
    val showBottomBanner: LiveData<Boolean> = _showBottomBanner

    fun isCloudFavorited(): Boolean = _isCloudFavorite.value == true
    val isLocalFavorited: Boolean get() = _isLocalFavorite.value == true

    /** 收藏切换：已有收藏则取消，否则加入 */
    fun toggleFavorite(onAddResult: ((FavoriteAddResult) -> Unit)? = null) {
        viewModelScope.launch {
            if (_isCloudFavorite.value == true) {
                favoriteRepo.removeFavorite(comicId)
                // Sync runs after removing or adding a cloud favorite; local-only changes are not
                // synced here.
                syncLocalChangesIfLoggedIn(db)
            } else if (_isLocalFavorite.value == true) {
                localFavoriteRepo.removeLocalFavorite(comicId)
            } else {
                val activeCount = favoriteRepo.countActive()
                // With 100 or more active cloud favorites, the comic goes into local favorites
                // instead.
                if (activeCount >= 100) {
                    localFavoriteRepo.addLocalFavorite(comicId, comicTitle, coverUrl)
                    // isFirst is true only on the first local add while the prefs flag is still
                    // unset, and the flag is set right away.
                    val isFirst = !LocalFavoritePrefs.isLimitDialogShown(getApplication())
                    if (isFirst) LocalFavoritePrefs.markLimitDialogShown(getApplication())
                    onAddResult?.invoke(FavoriteAddResult.AddedLocal(isFirstTime = isFirst))
                } else {
                    favoriteRepo.addFavorite(comicId, comicTitle, coverUrl, chapterIds.size)
                    onAddResult?.invoke(FavoriteAddResult.AddedCloud)
                    syncLocalChangesIfLoggedIn(db)
                }
            }
        }
    }

    /** 立即持久化当前进度（忽略防抖） */
    fun saveProgressImmediate() {
        // Cancels the pending debounced save and writes the page at currentPosition at once, for
        // example when the reader is leaving.
        saveProgressJob?.cancel()
        val page = pageList.getOrNull(currentPosition) ?: return
        viewModelScope.launch { doSaveProgress(page) }
    }
}
