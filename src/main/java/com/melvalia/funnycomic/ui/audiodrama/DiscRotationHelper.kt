/*
 * Spins a disc view with an endlessly repeating 0–360° rotation animator that follows the play
 * state. init must run first, or onPlayingChanged does nothing. Playing resumes a paused animator
 * or starts a new one, and stopping pauses it at its current angle. After release, init is needed
 * again.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

/**
 * 播放页唱片旋转：播放时转动，暂停时停在当前角度，再次播放从该角度继续。
 */
class DiscRotationHelper(private val disc: FrameLayout) {

    private var animator: ObjectAnimator? = null

    /** 创建动画但不启动；未播放时唱片保持静止。 */
    fun init() {
        animator = ObjectAnimator.ofFloat(disc, "rotation", 0f, 360f).apply {
            duration = ROTATION_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }

    fun onPlayingChanged(isPlaying: Boolean) {
        val anim = animator ?: return
        if (isPlaying) {
            // pause() keeps the angle, so a paused animator resumes instead of restarting at 0°.
            if (anim.isPaused) anim.resume() else if (!anim.isStarted) anim.start()
        } else if (anim.isRunning) {
            anim.pause()
        }
    }

    fun release() {
        animator?.cancel()
        animator = null
    }

    companion object {
        /** 转一圈 20 秒。 */
        private const val ROTATION_DURATION_MS = 20_000L
    }
}
