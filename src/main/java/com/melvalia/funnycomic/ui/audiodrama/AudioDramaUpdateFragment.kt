/*
 * Reuses the parent's date-timeline page but points its album list, loading flag and load call at
 * the view model's updated-album data.
 */
package com.melvalia.funnycomic.ui.audiodrama

/**
 * 听剧首页「最近更新」页：与「最新」页同样的日期时间轴，数据来自 [AudioDramaHomeViewModel.updatedAlbums]。
 * 只有存在更新时首页才显示这一页。
 */
class AudioDramaUpdateFragment : AudioDramaNewFragment() {
    override val albums get() = vm.updatedAlbums
    override val loading get() = vm.updatedLoading
    override fun load(force: Boolean) = vm.loadUpdatedAlbums(force)
}
