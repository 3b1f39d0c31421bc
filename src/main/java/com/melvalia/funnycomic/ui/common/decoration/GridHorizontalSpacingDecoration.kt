package com.melvalia.funnycomic.ui.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格列间距
 * Only the gaps between columns are added; the outer edges come from the RecyclerView's own
 * padding. Each column gives up the same width, so all columns stay equally wide: with 3 spans and
 * 30px, column 0 gets (0, 20), column 1 (10, 10) and column 2 (20, 0).
 */
class GridHorizontalSpacingDecoration(
    private val spacingDp: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or not yet bound has no adapter position, so it gets no
        // offset.
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        // A row spanning the full width (header, footer) keeps its full width.
        if (layoutManager.spanSizeLookup.getSpanSize(position) >= spanCount) return

        val spacing = (spacingDp * view.resources.displayMetrics.density).toInt()
        val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
    }
}
