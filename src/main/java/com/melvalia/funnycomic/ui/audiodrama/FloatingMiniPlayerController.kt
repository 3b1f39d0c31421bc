/*
 * Shows a small floating player panel over the resumed AppCompatActivity, unless the activity's
 * class name starts with the audio drama package prefix. A nested lifecycle-callback object
 * attaches the panel on resume and detaches it when that same activity stops or is destroyed. This
 * singleton holds the current activity, the inflated view and its MiniPlayerHelper, so at most one
 * panel exists at a time. Playback callbacks from AudioPlayerManager refresh the title, episode
 * and visibility on the current activity's UI thread. Nothing appears until register has been
 * called with the Application.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible

import com.melvalia.funnycomic.R

/**
 * 悬浮迷你播放器控制器。
 * 注册为全局 Application.ActivityLifecycleCallbacks，
 * 自动跟随音频页以外的 AppCompatActivity 进入/离开来显示/移除浮层。
 */
@SuppressLint("StaticFieldLeak")
object FloatingMiniPlayerController : AudioPlayerManager.PlaybackListener {

    /**
     * Any activity whose fully qualified class name starts with this prefix gets no panel,
     * including this package's own pages. Because of the trailing dot, subpackages also match.
     */
    private const val AUDIO_PKG = "com.melvalia.funnycomic.ui.audiodrama."

    /**
     * Strong reference to the activity that owns the panel. It is null whenever nothing is
     * attached, and detach clears it on stop or destroy.
     */
    private var currentActivity: AppCompatActivity? = null
    private var floatingView: View? = null
    private var miniHelper: MiniPlayerHelper? = null

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(LifecycleCallbacks)
        AudioPlayerManager.addListener(this)
    }

    private fun attach(activity: AppCompatActivity) {
        // Resuming the same activity again, for example after a pause without a stop, keeps the
        // existing view and only refreshes its text and visibility.
        if (activity === currentActivity) {
            updateInfoText()
            updateVisibility()
            return
        }

        // Removes the previous activity's view and helper first, so only one panel is ever
        // attached.
        detach()
        currentActivity = activity

        val density = activity.resources.displayMetrics.density
        // Sizes are in dp converted to pixels. At density 3.0 the panel is 180 px wide and the
        // base bottom margin is 288 px.
        val panelWidthPx = (60 * density).toInt()
        val panelLeftPx = (0 * density).toInt()
        val safeBottomPx = (96 * density).toInt()

        // Inflated with no parent, so the FrameLayout params built below decide the size and
        // placement.
        val view = LayoutInflater.from(activity).inflate(
            R.layout.layout_floating_mini_player,
            null,
            false
        )

        val params = FrameLayout.LayoutParams(
            panelWidthPx,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            marginStart = panelLeftPx
            bottomMargin = safeBottomPx
        }

        // Added directly to the window's decor view, so it floats above the activity's content
        // without changing that layout.
        val decorView = activity.window.decorView as ViewGroup
        decorView.addView(view, params)
        floatingView = view

        // 监听底部 inset 变化，动态调整外部底部边距
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val lp = v.layoutParams as FrameLayout.LayoutParams
            // Recomputed from the fixed base every time, so margins never accumulate. For example,
            // a 48 px navigation bar plus 288 px gives a 336 px margin.
            lp.bottomMargin = bottomInset + safeBottomPx
            v.layoutParams = lp
            insets
        }

        val helper = MiniPlayerHelper(activity, view).apply {
            attach()
        }
        miniHelper = helper
        updateInfoText()
        updateVisibility()
    }

    private fun detach() {
        // Order is helper, inset listener, view, then references. With nothing attached, each step
        // does nothing.
        miniHelper?.detach()
        miniHelper = null

        floatingView?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            (view.parent as? ViewGroup)?.removeView(view)
        }
        floatingView = null
        currentActivity = null
    }

    private fun updateVisibility() {
        // The panel is visible only while playing; a loading state alone does not show it.
        val shouldShow = AudioPlayerManager.isPlaying
        floatingView?.isVisible = shouldShow
    }

    private fun updateInfoText() {
        val view = floatingView ?: return
        // Both lookups are null-checked, so a missing id just leaves that text unchanged.
        val titleView = view.findViewById<TextView>(R.id.mini_title)
        titleView?.text = AudioPlayerManager.currentTitle
        val episodeView = view.findViewById<TextView>(R.id.mini_episode)
        episodeView?.text = AudioPlayerManager.currentEpisode
    }

    // --- 监听播放状态变化，实时刷新悬浮部分 ---

    override fun onPlayingChanged(isPlaying: Boolean) {
        // Updates are posted to the UI thread. With no activity attached they are dropped, and the
        // next attach refreshes the panel anyway.
        currentActivity?.runOnUiThread {
            updateInfoText()
            updateVisibility()
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        currentActivity?.runOnUiThread { updateVisibility() }
    }

    /**
     * Progress ticks are ignored; the panel shows no position.
     */
    override fun onTick(positionMs: Long, durationMs: Long) {}

    // --- Activity 生命周期回调 ---

    private object LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityResumed(activity: Activity) {
            // Activities that are not AppCompatActivity are skipped as well.
            if (!activity.javaClass.name.startsWith(AUDIO_PKG)) {
                (activity as? AppCompatActivity)?.let { attach(it) }
            }
        }

        /**
         * Identity check matters for A→B navigation: B resumes and takes the panel before A stops,
         * so A's stop must not detach it.
         */
        override fun onActivityStopped(activity: Activity) {
            if (activity === currentActivity) detach()
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity === currentActivity) detach()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
