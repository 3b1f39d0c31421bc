/*
 * Backs an audio-drama bookshelf screen with two live lists, favorites and play history, each
 * mapped from a repository flow into UI models and exposed as LiveData. Removals run as
 * fire-and-forget coroutines in viewModelScope. refreshFavoriteUpdates asks the server about every
 * favorite and writes the results back through the favorite repository, so new data reaches the UI
 * only via that repository's flow. History items get a day-group label and a relative time string
 * when each flow emission is mapped.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.repository.AudioDramaHistoryRepository
import com.melvalia.funnycomic.data.repository.AudioFavoriteRepository
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.AudioFavoriteEntity
import com.melvalia.funnycomic.db.entity.AudioHistoryEntity
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class AudioDramaBookshelfViewModel(application: Application) : AndroidViewModel(application) {

    private val db = AppDatabase.getInstance(application)
    private val favoriteRepo = AudioFavoriteRepository(db.audioFavoriteDao())
    private val historyRepo = AudioDramaHistoryRepository(db.audioHistoryDao())

    /** 监听收藏变化 */
    val subscribeList: LiveData<List<AudioDrama>> = favoriteRepo.observeAll()
        .map { list -> list.filterNot { it.isDeleted }.map { it.toAudioDrama() } }
        .asLiveData()

    /** 监听历史变化 */
    val historyList: LiveData<List<AudioDramaHistoryItem>> = historyRepo.observeAll()
        .map { list -> list.filterNot { it.isDeleted }.map { it.toHistoryItem(application) } }
        .asLiveData()

    fun removeSubscribe(ids: Collection<String>) {
        viewModelScope.launch { favoriteRepo.removeFavorites(ids) }
    }

    fun removeHistory(ids: Collection<String>) {
        viewModelScope.launch { historyRepo.deleteByAlbumOfIds(ids) }
    }

    /** 并发（最多 6 个）调用专辑更新接口，刷新收藏列表的服务器信息 */
    fun refreshFavoriteUpdates() {
        viewModelScope.launch {
            val favs = favoriteRepo.getAll()
            // With no favorites it returns early, so no semaphore is created and no network call
            // is made.
            if (favs.isEmpty()) return@launch
            // Caps the requests in flight at six; the remaining async blocks suspend until a
            // permit is released.
            val semaphore = Semaphore(6)
            favs.map { fav ->
                async {
                    semaphore.withPermit {
                        // Each album's request is wrapped on its own, so one thrown error does not
                        // fail the shared scope and cancel its siblings; a failed album simply
                        // keeps its stored data.
                        runCatching {
                            val resp = NetworkClient.audioAlbumApi.getAlbumUpdate(fav.albumId)
                            // Only code 1001 with non-null data writes anything; any other
                            // response leaves the favorite unchanged.
                            if (resp.code == NetworkClient.SUCCESS_CODE) {
                                val data = resp.data
                                if (data != null) {
                                    favoriteRepo.updateServerInfo(
                                        fav.albumId,
                                        data.trackCount,
                                        data.latestTrackTitle,
                                        data.latestTrackTime
                                    )
                                }
                            }
                        }
                    }
                }
            }.awaitAll()
        }
    }

    private fun AudioFavoriteEntity.toAudioDrama(): AudioDrama {
        // serverUpdateTime prefers latestTrackTime when it is positive; with latestTrackTime 0 it falls
        // back to the entity's own updateTime.
        return AudioDrama(
            id = this.albumId,
            title = this.albumTitle,
            coverUrl = this.coverUrl,
            serverTrackCount = this.serverTrackCount,
            localTrackCount = this.localTrackCount,
            latestTrackTitle = this.latestTrackTitle,
            addedAt = this.addedAt,
            serverUpdateTime = if (this.latestTrackTime > 0) this.latestTrackTime else this.updateTime
        )
    }

    private fun AudioHistoryEntity.toHistoryItem(context: Context): AudioDramaHistoryItem {
        // Read once per item, so the relative time string is fixed at mapping time and does not
        // advance until the flow emits again.
        val now = System.currentTimeMillis()
        // Local midnight of the current day, used as the boundary for the day groups below.
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Taking midnight as M, a play at M+2h is 今天, a play at M−3h is 昨天 (within 86,400,000 ms
        // before M), and anything earlier is 更早.
        val group = when {
            (this.playedAt >= todayStart) -> "今天"
            (this.playedAt >= todayStart - 86_400_000L) -> "昨天"
            else -> "更早"
        }

        // The album is built from only its id, title and cover, so the other AudioDrama fields
        // keep their defaults.
        return AudioDramaHistoryItem(
            id = this.id,
            drama = AudioDrama(
                id = this.albumId,
                title = this.albumTitle,
                coverUrl = this.coverUrl
            ),
            episodeId = this.episodeId,
            episodeTitle = this.episodeTitle,
            trackUrl = this.trackUrl,
            playedAt = DateUtils.getRelativeTimeSpanString(
                this.playedAt,
                now,
                DateUtils.MINUTE_IN_MILLIS
            ).toString(),
            positionMs = this.positionMs,
            durationMs = this.durationMs,
            dateGroup = group
        )
    }
}
