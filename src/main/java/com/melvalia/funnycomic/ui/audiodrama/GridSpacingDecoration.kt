package com.melvalia.funnycomic.ui.audiodrama

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格列表的等宽间距：[spanCount] 列，相邻两列、相邻两行之间都是 [spacingDp]，外侧不留边
 * （由 RecyclerView 的 padding 负责）。AudioAlbumListActivity 另有一个按头部 / 底部类型区分的私有版本。
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacingDp: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or not yet bound has no adapter position, so it gets no
        // offset.
        if (position == RecyclerView.NO_POSITION) return
        val spacing = (spacingDp * view.resources.displayMetrics.density).toInt()
        // Every column gives up the same width: with 3 columns and 24 px, column 0 gets 0/16,
        // column 1 gets 8/8 and column 2 gets 16/0, so each pair of neighbours is 24 px apart.
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }
}
