package com.melvalia.funnycomic.ui.audiodrama

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.audiodrama.AudioListenPrefs
import com.melvalia.funnycomic.databinding.LayoutMiniPlayerBinding

/**
 * 迷你播放条：把 [root] 中的 layout_mini_player 视图（标题、集数、封面、播放键、进度）绑定到
 * [AudioPlayerManager]。[root] 是空容器时先把 layout_mini_player 填进去；悬浮迷你播放器传入的
 * layout_floating_mini_player 用同样的 id，直接绑定。
 *
 * attach / detach 与宿主的可见生命周期配对，只在 attach 期间监听播放状态。
 */
class MiniPlayerHelper(
    private val activity: Activity,
    private val root: View
) : AudioPlayerManager.PlaybackListener {

    init {
        if (root.findViewById<View>(R.id.mini_title) == null && root is ViewGroup) {
            LayoutMiniPlayerBinding.inflate(LayoutInflater.from(activity), root, true)
        }
        // 听剧时长用完时不直接播放，打开播放页由其门控提示做任务。
        root.findViewById<View>(R.id.mini_play_pause)?.setOnClickListener {
            if (AdManager.globalShow && !AudioListenPrefs.isValid) AudioPlayerActivity.start(activity)
            else AudioPlayerManager.togglePlayPause()
        }
        // 列表按钮进入当前专辑详情（目录），其余区域打开播放页。
        root.findViewById<View>(R.id.mini_playlist)?.setOnClickListener {
            val albumId = AudioPlayerManager.currentAlbumId
            if (albumId.isNotEmpty()) AudioDramaDetailActivity.start(activity, albumId)
            else AudioPlayerActivity.start(activity)
        }
        root.setOnClickListener { AudioPlayerActivity.start(activity) }
    }

    private var lastCoverUrl: String? = null

    fun attach() {
        AudioPlayerManager.addListener(this)
        syncState()
    }

    fun detach() {
        AudioPlayerManager.removeListener(this)
    }

    /**
     * Re-reads everything from the manager. The bar (mini_player_root) shows only while a session
     * exists; the floating layout has no such view, its controller decides its visibility.
     */
    fun syncState() {
        root.findViewById<View>(R.id.mini_player_root)?.isVisible = AudioPlayerManager.hasActiveSession
        root.findViewById<TextView>(R.id.mini_title)?.text = AudioPlayerManager.currentTitle
        root.findViewById<TextView>(R.id.mini_episode)?.text = AudioPlayerManager.currentEpisode
        updatePlayIcon()
        updateProgress(AudioPlayerManager.currentPosition, AudioPlayerManager.duration)
        val coverUrl = AudioPlayerManager.currentCoverUrl
        // The cover is reloaded only when it changes, so ticks and state changes do not flicker it.
        val cover = root.findViewById<ImageView>(R.id.mini_cover)
        if (cover != null && coverUrl != lastCoverUrl && !activity.isDestroyed) {
            lastCoverUrl = coverUrl
            Glide.with(activity)
                .load(coverUrl)
                .placeholder(R.mipmap.audio_default_cover)
                .error(R.mipmap.audio_default_cover)
                .circleCrop()
                .into(cover)
        }
    }

    private fun updatePlayIcon() {
        val res = if (AudioPlayerManager.isPlaying) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
        root.findViewById<ImageView>(R.id.mini_play_pause)?.setImageResource(res)
    }

    private fun updateProgress(positionMs: Long, durationMs: Long) {
        val bar = root.findViewById<ProgressBar>(R.id.mini_progress) ?: return
        // Per mille of the duration, like the player's seek bar; an unknown duration shows 0.
        bar.max = 1000
        bar.progress = if (durationMs > 0) (positionMs * 1000 / durationMs).toInt() else 0
    }

    override fun onPlayingChanged(isPlaying: Boolean) = syncState()

    override fun onLoadingChanged(isLoading: Boolean) = updatePlayIcon()

    override fun onTick(positionMs: Long, durationMs: Long) = updateProgress(positionMs, durationMs)
}
