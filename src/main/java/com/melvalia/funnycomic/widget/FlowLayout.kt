/*
 * Lays its children out left to right and starts a new row when the next child would pass the
 * right padding edge. Rows are as tall as their tallest child and are stacked top to bottom.
 * Child margins are honoured, and a fixed gap separates neighbours in a row and consecutive rows.
 * Gone children take no space.
 */
package com.melvalia.funnycomic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import kotlin.math.max

class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val horizontalSpacing = 8.dp
    private val verticalSpacing = 8.dp

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With an unspecified width everything fits on one row.
        val maxRowWidth = if (widthMode == MeasureSpec.UNSPECIFIED) {
            Int.MAX_VALUE
        } else {
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        }

        var rowWidth = 0
        var rowHeight = 0
        var rowHasChild = false
        var widestRow = 0
        var totalHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin

            // A child wider than the row still gets a row of its own rather than being dropped.
            if (rowHasChild && rowWidth + horizontalSpacing + childWidth > maxRowWidth) {
                widestRow = max(widestRow, rowWidth)
                totalHeight += rowHeight + verticalSpacing
                rowWidth = childWidth
                rowHeight = childHeight
            } else {
                rowWidth += (if (rowHasChild) horizontalSpacing else 0) + childWidth
                rowHeight = max(rowHeight, childHeight)
            }
            rowHasChild = true
        }
        widestRow = max(widestRow, rowWidth)
        totalHeight += rowHeight

        setMeasuredDimension(
            resolveSize(widestRow + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(totalHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    /**
     * Repeats the row breaking of onMeasure against the final width, so the rows placed here are
     * the rows that were measured.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        var rowHasChild = false

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin

            if (rowHasChild && x + horizontalSpacing + childWidth > maxRight) {
                x = paddingLeft
                y += rowHeight + verticalSpacing
                rowHeight = 0
            } else if (rowHasChild) {
                x += horizontalSpacing
            }

            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)

            x += childWidth
            rowHeight = max(rowHeight, childHeight)
            rowHasChild = true
        }
    }

    // Children added in code without params, such as the search chips, get wrap-content margin
    // params, which onMeasure and onLayout rely on.
    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams): LayoutParams = when (p) {
        is MarginLayoutParams -> MarginLayoutParams(p)
        else -> MarginLayoutParams(p)
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    /**
     * 把设计尺寸按屏幕密度缩放为像素值。
     */
    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()
}
