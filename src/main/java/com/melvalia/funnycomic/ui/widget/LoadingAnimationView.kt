/*
 * Plays the loading frame animation only while the view can actually be seen. Attach, view
 * visibility, window visibility and aggregated visibility callbacks all call updateAnimationState.
 * That method starts the animation when the view is shown and its window is visible, and stops it
 * otherwise. Starting is posted to the message queue and rechecks visibility when it runs. Only an
 * AnimationDrawable is started or stopped; any other drawable stays static.
 */
package com.melvalia.funnycomic.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.melvalia.funnycomic.R

/**
 * 统一帧动画加载组件。
 *
 * 动画只在可见状态下运行，不可见或离开窗口时停止。
 */
class LoadingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // A drawable set from XML src is kept; the default animation is used only when none is
        // present.
        if (drawable == null) {
            setImageResource(R.drawable.anim_common_loading)
        }
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimationState()
    }

    override fun onDetachedFromWindow() {
        // The animation is stopped before detaching so it does not keep scheduling frames for a
        // view that is off the window.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimationState()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateAnimationState()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        updateAnimationState()
    }

    private fun updateAnimationState() {
        if (isShown && windowVisibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    private fun startAnimation() {
        // Posting defers the start until after the current callback. The recheck drops the start
        // if the view was hidden or detached in the meantime.
        post {
            if (!isShown || windowVisibility != VISIBLE) {
                return@post
            }

            val animationDrawable = drawable as? AnimationDrawable
            // Several callbacks can fire for one visibility change, so start is called only when
            // the animation is not already running.
            if (animationDrawable != null && !animationDrawable.isRunning) {
                animationDrawable.start()
            }
        }
    }

    private fun stopAnimation() {
        (drawable as? AnimationDrawable)?.stop()
    }
}
