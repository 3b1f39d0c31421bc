/*
 * Feeds a ViewPager2 with one cover page that is inflated once, when the adapter is built, so its
 * views can be reached before the pager lays out; onCreateViewHolder wraps that same root rather
 * than inflating a new one.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.databinding.LayoutPlayerCoverBinding

/**
 * 播放页内容区 ViewPager2 的适配器，目前只有唱片封面一页（layout_player_cover）。
 *
 * 页面在构造时就已创建，所以 [discContainer] 与 [ivCoverOverlay] 在 ViewPager2 布局之前即可使用。
 */
class PlayerContentAdapter(
    inflater: LayoutInflater,
    pager: ViewPager2
) : RecyclerView.Adapter<PlayerContentAdapter.VH>() {

    /**
     * Inflated against the pager so the root gets layout params from it, but not attached; the
     * pager adds it when it creates the holder.
     */
    private val coverBinding = LayoutPlayerCoverBinding.inflate(inflater, pager, false)

    /** 旋转的唱片容器，交给 [DiscRotationHelper]。 */
    val discContainer: FrameLayout get() = coverBinding.discContainer

    /** 唱片中间的封面（挖孔后的封面图）。 */
    val ivCoverOverlay: ImageView get() = coverBinding.ivCoverOverlay

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(coverBinding)

    /**
     * Left empty because callers reach the page's views directly through discContainer and
     * ivCoverOverlay.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {}

    class VH(binding: LayoutPlayerCoverBinding) : RecyclerView.ViewHolder(binding.root)
}
