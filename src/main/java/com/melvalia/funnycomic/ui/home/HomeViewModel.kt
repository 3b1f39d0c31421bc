package com.melvalia.funnycomic.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.local.HomeCacheStore
import com.melvalia.funnycomic.data.local.HomeTabReadStateStore
import com.melvalia.funnycomic.data.local.MessageReadStore
import com.melvalia.funnycomic.data.model.BannerItem
import com.melvalia.funnycomic.data.network.TipsConfigManager
import com.melvalia.funnycomic.data.network.dto.HomeTabDto
import com.melvalia.funnycomic.data.repository.ComicRepository
import com.melvalia.funnycomic.data.repository.HomeGroup
import com.melvalia.funnycomic.data.repository.NoticeRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 首页 ViewModel，由 HomeFragment 持有，各 Tab 页共享。
 * 提供 Tab 列表、Banner、按 Tab 的分组、「新书 / 更新」时间线、提示语与角标状态。
 * Tab、Banner 与分组先读 HomeCacheStore 缓存再拉取网络。
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = ComicRepository()
    private val app get() = getApplication<Application>()

    private val _tabs = MutableLiveData<List<HomeTabDto>>()
    val tabs: LiveData<List<HomeTabDto>> = _tabs

    private val _banners = MutableLiveData<List<BannerItem>>()
    val banners: LiveData<List<BannerItem>> = _banners

    private val groupsByTab = mutableMapOf<String, MutableLiveData<List<HomeGroup>>>()

    /** 「新书」时间线（按日期分组）；null 表示尚未加载 */
    private val _newGroups = MutableLiveData<List<HomeGroup>?>()
    val newGroups: LiveData<List<HomeGroup>?> = _newGroups

    /** 「更新」时间线（按日期分组）；null 表示尚未加载 */
    private val _updatedGroups = MutableLiveData<List<HomeGroup>?>()
    val updatedGroups: LiveData<List<HomeGroup>?> = _updatedGroups

    private val _badgeState = MutableLiveData(HomeTabBadgeState())
    val badgeState: LiveData<HomeTabBadgeState> = _badgeState

    private val _tips = MutableLiveData<List<String>>()
    val tips: LiveData<List<String>> = _tips

    private val _hasUnreadMessage = MutableLiveData(false)
    val hasUnreadMessage: LiveData<Boolean> = _hasUnreadMessage

    /** Closing the marquee or the timeline tip hides it for the rest of this session. */
    var marqueeClosed = false
    private val _timelineTipClosed = MutableLiveData(false)
    val timelineTipClosed: LiveData<Boolean> = _timelineTipClosed

    fun groups(tabId: String): LiveData<List<HomeGroup>> = groupLiveData(tabId)

    private fun groupLiveData(tabId: String) = groupsByTab.getOrPut(tabId) {
        MutableLiveData<List<HomeGroup>>().also { live ->
            // Cached groups show at once, before the network answers.
            val cached = HomeCacheStore.getGroups(app, tabId)
            if (cached.isNotEmpty()) live.value = cached
        }
    }

    fun loadTabs(): Job {
        val cached = HomeCacheStore.getTabs(app)
        if (cached.isNotEmpty() && _tabs.value.isNullOrEmpty()) _tabs.value = cached
        return viewModelScope.launch {
            repo.getHomeTabs().onSuccess { tabs ->
                if (_tabs.value != tabs) _tabs.value = tabs
                if (tabs.isNotEmpty()) HomeCacheStore.putTabs(app, tabs) else HomeCacheStore.clearTabs(app)
            }.onFailure {
                // Without cache and network the home still shows its fixed pages.
                if (_tabs.value == null) _tabs.value = emptyList()
            }
        }
    }

    fun loadBanners(): Job {
        val cached = HomeCacheStore.getBanners(app)
        if (cached.isNotEmpty() && _banners.value.isNullOrEmpty()) _banners.value = cached
        return viewModelScope.launch {
            repo.getHomeBanners().onSuccess { banners ->
                if (_banners.value != banners) _banners.value = banners
                if (banners.isNotEmpty()) HomeCacheStore.putBanners(app, banners) else HomeCacheStore.clearBanners(app)
            }
        }
    }

    private val requestedTabs = mutableSetOf<String>()

    /** Loads a tab's groups from the network the first time its page shows; pull-to-refresh reloads. */
    fun loadGroupsOnce(tabId: String) {
        if (requestedTabs.add(tabId)) loadGroups(tabId)
    }

    fun loadGroups(tabId: String): Job {
        val live = groupLiveData(tabId)
        return viewModelScope.launch {
            // A blank tab id has no server group list.
            if (tabId.isBlank()) return@launch
            repo.getHomeGroups(tabId).onSuccess { groups ->
                if (live.value != groups) live.value = groups
                if (groups.isNotEmpty()) HomeCacheStore.putGroups(app, tabId, groups) else HomeCacheStore.clearGroups(app, tabId)
            }.onFailure {
                if (live.value == null) live.value = emptyList()
            }
        }
    }

    fun loadNewComics(): Job = viewModelScope.launch {
        repo.getNewComicsByDate()
            .onSuccess { groups ->
                _newGroups.value = groups
                updateBadges()
            }
            .onFailure { if (_newGroups.value == null) _newGroups.value = emptyList() }
    }

    fun loadUpdatedComics(): Job = viewModelScope.launch {
        repo.getUpdatedComicsByDate()
            .onSuccess { groups ->
                _updatedGroups.value = groups
                updateBadges()
            }
            .onFailure { if (_updatedGroups.value == null) _updatedGroups.value = emptyList() }
    }

    fun loadTips(): Job = viewModelScope.launch {
        _tips.value = runCatching { TipsConfigManager.fetchTips() }.getOrDefault(emptyList())
            .filter { it.isNotBlank() }
    }

    /** 消息入口红点：第一页消息中有未读即显示 */
    fun loadUnreadMessages(): Job = viewModelScope.launch {
        NoticeRepository().getNoticeList(1).onSuccess { page ->
            val ids = page.items.orEmpty().map { it.id }.filter { it.isNotBlank() }
            _hasUnreadMessage.value = MessageReadStore.hasUnread(ids)
        }
    }

    fun closeTimelineTip() {
        _timelineTipClosed.value = true
    }

    /** 用户打开「新书」Tab：记下当前签名并清除角标 */
    fun markNewBooksRead() {
        val sig = signature(_newGroups.value) ?: return
        HomeTabReadStateStore.putNewBooksSignature(app, sig)
        updateBadges()
    }

    /** 用户打开「更新」Tab：记下当前签名并清除角标 */
    fun markUpdatesRead() {
        val sig = signature(_updatedGroups.value) ?: return
        HomeTabReadStateStore.putUpdatedComicsSignature(app, sig)
        updateBadges()
    }

    private fun updateBadges() {
        val newSig = signature(_newGroups.value)
        val updSig = signature(_updatedGroups.value)
        _badgeState.value = HomeTabBadgeState(
            hasUnreadNewBooks = newSig != null && newSig != HomeTabReadStateStore.getNewBooksSignature(app),
            hasUnreadUpdates = updSig != null && updSig != HomeTabReadStateStore.getUpdatedComicsSignature(app)
        )
    }

    /**
     * The newest date and its comic ids, e.g. "2026-12-16:12,15". Null while nothing is loaded or
     * the timeline is empty, so an empty timeline never shows a badge.
     */
    private fun signature(groups: List<HomeGroup>?): String? {
        val first = groups?.firstOrNull { it.comics.isNotEmpty() } ?: return null
        return first.title + ":" + first.comics.joinToString(",") { it.id }
    }
}
