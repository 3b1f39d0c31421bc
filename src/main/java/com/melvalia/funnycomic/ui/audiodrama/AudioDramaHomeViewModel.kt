/*
 * Holds the three sections of the audio drama home screen: recommendations with banners, newest
 * albums and recently updated albums. Each section has its own load method, its own data LiveData
 * and its own loading flag. A load method returns early when its data is already non-null, unless
 * force is set, or while its own request is still running. It then fetches from
 * AudioDramaHomeRepository in viewModelScope. The recommend section first shows the lists saved in
 * AudioHomeCacheStore, then replaces them with fresh network data and writes that data back to the
 * cache.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.local.AudioHomeCacheStore
import com.melvalia.funnycomic.data.network.dto.audio.AudioBannerDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioGroupDto
import com.melvalia.funnycomic.data.repository.AudioDateGroup
import com.melvalia.funnycomic.data.repository.AudioDramaHomeRepository
import kotlinx.coroutines.launch

/**
 * 听剧首页 ViewModel。
 * 提供「热门推荐 / 最新 / 最近更新」数据。
 */
class AudioDramaHomeViewModel(application: android.app.Application) : AndroidViewModel(application) {

    private val repo = AudioDramaHomeRepository()

    /** Banner 轮播数据 */
    private val _banners = MutableLiveData<List<AudioBannerDto>?>()
    val banners: LiveData<List<AudioBannerDto>?> = _banners

    /** 热门推荐分组列表 */
    private val _recommendGroups = MutableLiveData<List<AudioGroupDto>?>()
    val recommendGroups: LiveData<List<AudioGroupDto>?> = _recommendGroups

    private val _recommendLoading = MutableLiveData<Boolean>(false)
    val recommendLoading: LiveData<Boolean> = _recommendLoading

    /** 「最新」分组数据（按日期分组） */
    private val _newAlbums = MutableLiveData<List<AudioDateGroup>?>()
    val newAlbums: LiveData<List<AudioDateGroup>?> = _newAlbums

    /** 「最近更新」分组数据（按日期分组） */
    private val _updatedAlbums = MutableLiveData<List<AudioDateGroup>?>()
    val updatedAlbums: LiveData<List<AudioDateGroup>?> = _updatedAlbums

    /**
     * A getter so the current Application is fetched each time it is used, rather than kept in a
     * field.
     */
    private val app get() = getApplication<android.app.Application>()

    private val _newLoading = MutableLiveData<Boolean>(false)
    val newLoading: LiveData<Boolean> = _newLoading

    private val _updatedLoading = MutableLiveData<Boolean>(false)
    val updatedLoading: LiveData<Boolean> = _updatedLoading

    /** 拉取热门推荐数据（含 Banner 和分组） */
    fun loadRecommend(force: Boolean = false) {
        // An empty list is non-null, so it counts as already loaded; only a null value, meaning
        // nothing was set yet, lets a non-forced call through.
        if (!force && _recommendGroups.value != null) return
        // Guards against a second overlapping request; the flag is read and written on the main
        // thread before the coroutine starts.
        if (_recommendLoading.value == true) return
        val cachedBanners = AudioHomeCacheStore.getBanners(app)
        // The cached banners are shown only when nothing is on screen yet, so the cache never
        // overwrites data already fetched from the network.
        if (cachedBanners.isNotEmpty() && _banners.value.isNullOrEmpty()) {
            _banners.value = cachedBanners
        }
        val cachedGroups = AudioHomeCacheStore.getRecommendGroups(app)
        if (cachedGroups.isNotEmpty() && _recommendGroups.value.isNullOrEmpty()) {
            _recommendGroups.value = cachedGroups
        }
        _recommendLoading.value = true
        // Banners and groups are fetched one after the other in a single coroutine, so the groups
        // request starts only once the banner result is in.
        viewModelScope.launch {
            repo.getBanners()
                .onSuccess { banners ->
                    if (_banners.value != banners) {
                        _banners.value = banners
                    }
                    if (banners.isNotEmpty()) {
                        AudioHomeCacheStore.putBanners(app, banners)
                    } else {
                        // An empty successful result also clears the cache, so the next cold start
                        // does not show stale banners.
                        AudioHomeCacheStore.clearBanners(app)
                    }
                }

            repo.getRecommendGroups()
                .onSuccess { groups ->
                    if (_recommendGroups.value != groups) {
                        _recommendGroups.value = groups
                    }
                    if (groups.isNotEmpty()) {
                        AudioHomeCacheStore.putRecommendGroups(app, groups)
                    } else {
                        AudioHomeCacheStore.clearRecommendGroups(app)
                    }
                }

            // Runs whether either call succeeded or failed; on failure only onSuccess is skipped,
            // so the cached or earlier values stay visible.
            _recommendLoading.value = false
        }
    }

    /** 首次拉取「最新」数据（已有数据则跳过，除非 force） */
    fun loadNewAlbums(force: Boolean = false) {
        if (!force && _newAlbums.value != null) return
        if (_newLoading.value == true) return
        _newLoading.value = true
        viewModelScope.launch {
            repo.getNewAlbumsByDate()
                .onSuccess { groups ->
                    _newAlbums.value = groups
                }
            // On failure _newAlbums stays as it was, so if it was still null the next non-forced
            // call retries.
            _newLoading.value = false
        }
    }

    /** 首次拉取「最近更新」数据（已有数据则跳过，除非 force） */
    fun loadUpdatedAlbums(force: Boolean = false) {
        if (!force && _updatedAlbums.value != null) return
        if (_updatedLoading.value == true) return
        _updatedLoading.value = true
        viewModelScope.launch {
            repo.getUpdatedAlbumsByDate()
                .onSuccess { groups ->
                    _updatedAlbums.value = groups
                }
                .onFailure {
                    // Setting a non-null empty list marks this section as loaded, so later
                    // non-forced calls do not retry after a failure.
                    _updatedAlbums.value = emptyList()
                }
            _updatedLoading.value = false
        }
    }
}
