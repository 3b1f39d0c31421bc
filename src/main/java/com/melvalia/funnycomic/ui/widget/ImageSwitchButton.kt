/*
 * Draws a toggle switch on a canvas. A pill-shaped track blends between the unchecked and checked
 * colors, and a round thumb slides from left to right. The thumb is shown as one of two bitmaps,
 * or as a white circle when no bitmap is set. A single progress value from 0 to 1 drives both the
 * color and the thumb position. setChecked and clicks change isChecked first, then move progress
 * through animateTo, either animated over 200 ms or at once. onSizeChanged computes the geometry
 * that onDraw reads. The listener fires only on clicks, never from setChecked.
 */
package com.melvalia.funnycomic.ui.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.melvalia.funnycomic.R

class ImageSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * isChecked changes immediately while progress catches up, so during an animation the drawn
     * state can lag behind this value.
     */
    var isChecked: Boolean = false
        private set

    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    /**
     * These defaults apply unless the XML attributes override them in init.
     */
    private var trackCheckedColor = Color.parseColor("#4eace7")
    private var trackUncheckedColor = Color.parseColor("#CCCCCC")

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val trackRect = RectF()

    private var thumbRadius = 0f
    private var thumbPadding = 0f
    private var thumbTravelX = 0f

    /**
     * 0 means the thumb is at the left with the unchecked color; 1 means it is at the right with
     * the checked color. Intermediate values occur only while animating.
     */
    private var progress = 0f

    /**
     * Each animation frame writes progress and redraws; the start and end values are supplied by
     * animateTo.
     */
    private val animator = ValueAnimator().apply {
        duration = 200L
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    private val argbEvaluator = ArgbEvaluator()

    // 👇 两个图标
    private var bitmapChecked: Bitmap? = null
    /**
     * Null means no icon for that state, in which case onDraw falls back to a white circle.
     * Bitmaps are decoded at full size and scaled into the thumb at draw time.
     */
    private var bitmapUnchecked: Bitmap? = null

    init {
        isClickable = true
        isFocusable = true

        // Attributes are read only when the view is inflated with an AttributeSet; a resource id
        // of 0 means the icon attribute is absent, which leaves that bitmap null.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ImageSwitchButton)
            try {
                trackCheckedColor = typedArray.getColor(
                    R.styleable.ImageSwitchButton_trackCheckedColor,
                    trackCheckedColor
                )
                trackUncheckedColor = typedArray.getColor(
                    R.styleable.ImageSwitchButton_trackUncheckedColor,
                    trackUncheckedColor
                )

                val resChecked = typedArray.getResourceId(R.styleable.ImageSwitchButton_checkedThumbSrc, 0)
                val resUnchecked =
                    typedArray.getResourceId(R.styleable.ImageSwitchButton_uncheckedThumbSrc, 0)

                if (resChecked != 0) {
                    bitmapChecked =
                        android.graphics.BitmapFactory.decodeResource(resources, resChecked)
                }
                if (resUnchecked != 0) {
                    bitmapUnchecked =
                        android.graphics.BitmapFactory.decodeResource(resources, resUnchecked)
                }

            } finally {
                // The TypedArray is recycled in finally so it is returned even if a color or
                // decode call throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * 设置选中与未选中两个滑块图标
     */
    fun setThumbBitmaps(checkedRes: Int, uncheckedRes: Int) {
        bitmapChecked = android.graphics.BitmapFactory.decodeResource(resources, checkedRes)
        bitmapUnchecked = android.graphics.BitmapFactory.decodeResource(resources, uncheckedRes)
        invalidate()
    }

    fun setChecked(checked: Boolean, animate: Boolean = true) {
        // Setting the current state again does nothing, so a running animation is not restarted.
        if (isChecked == checked) return
        isChecked = checked
        animateTo(if (checked) 1f else 0f, animate)
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

    override fun performClick(): Boolean {
        // The state is toggled, the animation started and the listener notified before
        // super.performClick runs any OnClickListener and sends the accessibility click event.
        isChecked = !isChecked
        val checked = isChecked
        animateTo(if (checked) 1f else 0f, true)
        onCheckedChangeListener?.invoke(checked)
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The preferred size is 50x22 dp, and resolveSize respects the parent's constraints: at
        // density 2 it asks for 100x44 px, but an EXACTLY 200 width spec yields 200.
        val w = dp(50)
        val h = dp(22)
        setMeasuredDimension(
            resolveSize(w, widthMeasureSpec),
            resolveSize(h, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        thumbPadding = 0f
        // With padding 0, the radius is half the height and the travel is the width minus the
        // diameter: w=100, h=44 gives radius 22 and travel 56, so the thumb center moves from 22
        // to 78.
        thumbRadius = (h - thumbPadding * 2) / 2f
        thumbTravelX = w - thumbPadding * 2 - thumbRadius * 2
        // Progress is snapped to the current state so the first draw after a resize puts the thumb
        // at the correct end.
        progress = if (isChecked) 1f else 0f
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // ArgbEvaluator blends each channel linearly, so at progress 0.5 the track color is
        // halfway between the two colors.
        val trackColor = argbEvaluator.evaluate(
            progress,
            trackUncheckedColor,
            trackCheckedColor
        ) as Int

        trackPaint.color = trackColor

        trackRect.set(0f, 0f, width, height)
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(trackRect, height / 2f, height / 2f, trackPaint)

        val thumbCenterX = thumbPadding + thumbRadius + thumbTravelX * progress
        val thumbCenterY = height / 2f
        val radius = thumbRadius

        // 👉 根据状态选图
        val bitmap = if (progress >= 0.5f) bitmapChecked else bitmapUnchecked

        // The icon swaps at progress 0.5, so during the slide it changes halfway across the track.
        if (bitmap != null) {
            val rect = RectF(
                thumbCenterX - radius,
                thumbCenterY - radius,
                thumbCenterX + radius,
                thumbCenterY + radius
            )
            // A null source rect draws the whole bitmap stretched into the thumb square,
            // regardless of its aspect ratio.
            canvas.drawBitmap(bitmap, null, rect, null)
        } else {
            // fallback：白色圆
            thumbPaint.color = Color.WHITE
            canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, thumbPaint)
        }
    }

    private fun animateTo(target: Float, animate: Boolean) {
        // Cancelling first stops an old animation from overwriting progress. Starting from the
        // current progress makes a mid-animation reversal continue smoothly, for example going
        // from 0.3 back to 0.
        animator.cancel()
        if (animate) {
            animator.setFloatValues(progress, target)
            animator.start()
        } else {
            progress = target
            invalidate()
        }
    }

    /**
     * The product is truncated, as in the other widgets: 22 dp at density 1.5 gives 33 px.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()
}
