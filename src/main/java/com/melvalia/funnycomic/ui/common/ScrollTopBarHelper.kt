package com.melvalia.funnycomic.ui.common

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import com.melvalia.funnycomic.R

object ScrollTopBarHelper {

    private val darkIconColor = Color.parseColor("#1A1A1A")

    /**
     * Adjust topBar transparency and back button icon color based on scrollY.
     *
     * @param topBarView     the top bar background view
     * @param titleView      the title TextView to fade in
     * @param backButton     the back button ImageView (tint animated: white → dark)
     * @param scrollView     the NestedScrollView driving the animation
     * @param thresholdPx    scroll distance (px) at which topBar becomes fully opaque
     * @param onFractionChanged optional callback with current transition fraction [0.0, 1.0]
     */
    fun attach(
        topBarView: View,
        titleView: TextView,
        backButton: ImageView?,
        scrollView: NestedScrollView,
        thresholdPx: Int,
        onFractionChanged: ((Float) -> Unit)? = null
    ) {
        // Initial state
        update(topBarView, titleView, backButton, 0, thresholdPx, onFractionChanged)

        // A NestedScrollView holds one scroll listener, so this replaces any earlier one. Only the
        // last attach on a view stays active.
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            update(topBarView, titleView, backButton, scrollY, thresholdPx, onFractionChanged)
        }
    }

    /**
     * Detail-page-specific helper: swaps back button and report email icons
     * between white and dark versions based on scroll state.
     */
    fun attachForDetail(
        topBarView: View,
        titleView: TextView,
        backButton: ImageView,
        reportEmailButton: ImageView,
        scrollView: NestedScrollView,
        thresholdPx: Int,
        onFractionChanged: ((Float) -> Unit)? = null
    ) {
        // Sets the unscrolled look before the first scroll event arrives.
        updateDetail(topBarView, titleView, backButton, reportEmailButton, 0, thresholdPx, onFractionChanged)

        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            updateDetail(topBarView, titleView, backButton, reportEmailButton, scrollY, thresholdPx, onFractionChanged)
        }
    }

    fun update(
        topBarView: View,
        titleView: TextView,
        backButton: ImageView?,
        scrollY: Int,
        thresholdPx: Int,
        onFractionChanged: ((Float) -> Unit)? = null
    ) {
        // Fraction runs from 0 to 1 across thresholdPx. With thresholdPx 200, scrollY 50 gives
        // 0.25, and scrollY 200 or more gives 1. Negative overscroll clamps to 0.
        val fraction = (scrollY.toFloat() / thresholdPx).coerceIn(0f, 1f)

        // Animate background transparency
        val bgAlpha = (255 * fraction).toInt()
        // White background whose alpha follows the fraction. A fraction of 0.25 gives alpha (255 *
        // 0.25).toInt() = 63.
        topBarView.setBackgroundColor(Color.argb(bgAlpha, 255, 255, 255))

        // Fade in centered title
        titleView.alpha = fraction

        // Animate ImageView tint
        val iconColor = ColorUtils.blendARGB(Color.WHITE, darkIconColor, fraction)
        // The tint blends from white to darkIconColor. A null backButton skips tinting while the
        // rest still updates.
        backButton?.imageTintList = android.content.res.ColorStateList.valueOf(iconColor)

        // Called on every scroll event and once from attach with fraction 0.
        onFractionChanged?.invoke(fraction)
    }

    /**
     * Detail-page-specific update: delegates to [update] for shared state,
     * then swaps icons based on a fixed threshold instead of tint-blending.
     */
    private fun updateDetail(
        topBarView: View,
        titleView: TextView,
        backButton: ImageView,
        reportEmailButton: ImageView,
        scrollY: Int,
        thresholdPx: Int,
        onFractionChanged: ((Float) -> Unit)? = null
    ) {
        // Passing null stops update from tinting; below, these icons are swapped as drawables
        // instead.
        update(topBarView, titleView, null, scrollY, thresholdPx, onFractionChanged)

        // A hard switch at the same scrollY where the fraction reaches 1.
        val isScrolled = scrollY >= thresholdPx
        // Clearing the tint lets each drawable show its own colors. A leftover tint would recolor
        // both icon versions.
        backButton.imageTintList = null
        reportEmailButton.imageTintList = null
        backButton.setImageResource(
            if (isScrolled) R.drawable.ic_back_black else R.drawable.ic_back_white
        )
        reportEmailButton.setImageResource(
            if (isScrolled) R.drawable.ic_report_email_black else R.drawable.ic_report_email
        )
    }
}
