package com.melvalia.funnycomic.ui.reader.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.loader.FeedAdListener
import com.melvalia.funnycomic.ad.loader.FeedAdLoader
import com.melvalia.funnycomic.databinding.ItemPageHorizontalBinding
import com.melvalia.funnycomic.ui.reader.PageLoadController
import com.melvalia.funnycomic.ui.reader.ReaderPage

/**
 * 横向翻页模式的图片页适配器
 *
 * 单页加载/错误/重试由 [PageLoadController] 处理；章节之间可插入 Feed 广告位，末章末尾显示提示。
 */
class HorizontalPageAdapter(
    private val onTap: (x: Float, y: Float) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val pages = mutableListOf<ReaderPage>()
    private var displayItems: List<DisplayItem> = emptyList()
    private val skippedPageKeys = mutableSetOf<String>()
    private val attachedRecyclerViews = mutableSetOf<RecyclerView>()

    var activity: Activity? = null

    // Feed 广告位
    var feedAdEnabled: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            displayItems = buildDisplayItems()
            notifyDataSetChanged()
        }
    var feedAdChapterInterval: Int = 0
        set(value) {
            if (field == value) return
            field = value
            displayItems = buildDisplayItems()
            notifyDataSetChanged()
        }
    var lastChapterId: String? = null
        set(value) {
            if (field == value) return
            field = value
            displayItems = buildDisplayItems()
            notifyDataSetChanged()
        }
    var feedAdLoader: FeedAdLoader? = null
    var onAdConsumed: (() -> Unit)? = null
    var onPageSkipped: ((ReaderPage) -> Unit)? = null

    /** 图片双指放大开关。 */
    private var imageZoomEnabled: Boolean = true

    fun setImageZoomEnabled(enabled: Boolean) {
        if (imageZoomEnabled == enabled) return
        imageZoomEnabled = enabled
        notifyItemRangeChanged(0, itemCount)
    }

    fun submitList(newPages: List<ReaderPage>) {
        val oldItems = displayItems
        pages.clear()
        pages.addAll(newPages.filterNot { isPageSkipped(it) })
        val newItems = buildDisplayItems()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                return when {
                    oldItem is DisplayItem.AdSlot && newItem is DisplayItem.AdSlot -> true
                    oldItem is DisplayItem.EndTip && newItem is DisplayItem.EndTip -> true
                    oldItem is DisplayItem.PageItem && newItem is DisplayItem.PageItem ->
                        oldItem.page.chapterId == newItem.page.chapterId && oldItem.page.pageIndex == newItem.page.pageIndex
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == newItems[newItemPosition]
        })
        displayItems = newItems
        diff.dispatchUpdatesTo(this)
    }

    /** 增量 append, 返回新增页数。 */
    fun appendPages(newPages: List<ReaderPage>): Int {
        val adds = newPages.filterNot { isPageSkipped(it) }
        if (adds.isEmpty()) return 0
        val oldSize = displayItems.size
        pages.addAll(adds)
        displayItems = buildDisplayItems()
        val newSize = displayItems.size
        if (newSize > oldSize) notifyItemRangeInserted(oldSize, newSize - oldSize)
        return adds.size
    }

    /** 增量 prepend, 返回新增页数。 */
    fun prependPages(newPages: List<ReaderPage>): Int {
        val adds = newPages.filterNot { isPageSkipped(it) }
        if (adds.isEmpty()) return 0
        val plusCount = adds.size
        pages.addAll(0, adds)
        displayItems = buildDisplayItems()
        notifyDataSetChanged() // 头部插入, 后续索引全变
        return plusCount
    }

    fun pageIndexAt(adapterPos: Int): Int {
        return (displayItems.getOrNull(adapterPos) as? DisplayItem.PageItem)?.pageIndex ?: -1
    }

    /**
     * 广告 / EndTip 不参与页码计算，返回该位置及之前最近的真实漫画页的页码。
     */
    fun nearestPageIndexAt(adapterPos: Int): Int {
        if (displayItems.isEmpty()) return 0
        val start = adapterPos.coerceAtMost(displayItems.lastIndex)
        for (position in start downTo 0) {
            val item = displayItems[position]
            if (item is DisplayItem.PageItem) return item.pageIndex
        }
        return 0
    }

    /** 根据页码索引查找适配器位置 (displayItems 中的位置，可能与 pageIndex 不同) */
    fun adapterPositionFor(pageIndex: Int): Int {
        if (displayItems.isEmpty()) return 0
        for (i in displayItems.indices) {
            val item = displayItems[i]
            if (item is DisplayItem.PageItem && item.pageIndex == pageIndex) return i
        }
        return pageIndex.coerceAtMost(displayItems.lastIndex).coerceAtLeast(0)
    }

    override fun getItemCount(): Int = displayItems.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerViews.add(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerViews.remove(recyclerView)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemViewType(position: Int): Int {
        val row = displayItems.getOrNull(position) ?: return VIEW_TYPE_TIP
        return when (row) {
            is DisplayItem.PageItem -> VIEW_TYPE_PAGE
            is DisplayItem.AdSlot -> VIEW_TYPE_AD
            is DisplayItem.EndTip -> VIEW_TYPE_TIP
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> AdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_reader_feed_ad_horizontal, parent, false)
            )
            VIEW_TYPE_TIP -> EndTipViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_reader_end_tip_horizontal, parent, false)
            )
            else -> PageViewHolder(
                ItemPageHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PageViewHolder -> {
                val pageItem = displayItems.getOrNull(position) as? DisplayItem.PageItem ?: return holder.recycle()
                holder.bind(pageItem.page)
            }
            is AdViewHolder -> {
                if (displayItems.getOrNull(position) is DisplayItem.AdSlot) {
                    holder.bind()
                } else {
                    holder.recycle()
                }
            }
            is EndTipViewHolder -> holder.bind()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? PageViewHolder)?.recycle()
        (holder as? AdViewHolder)?.recycle()
    }

    inner class PageViewHolder(
        private val binding: ItemPageHorizontalBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // 持有 PageLoadController，在 recycle 时释放。
        private val controller = PageLoadController(
            context = binding.root.context,
            imageView = binding.imageView,
            loadingSpinner = binding.loadingSpinner,
            errorContainer = binding.errorContainer
        ).apply {
            onImageTap = { x, y -> this@HorizontalPageAdapter.onTap(x, y) }
            onSkipPage = { page -> this@HorizontalPageAdapter.skipPage(page) }
        }

        fun bind(page: ReaderPage) {
            binding.imageView.zoomEnabled = imageZoomEnabled
            bindDebugPageNumber(page)
            controller.bind(page) { bind(page) }
        }

        private fun bindDebugPageNumber(page: ReaderPage) {
            val isDebuggable = (binding.root.context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
            binding.tvDebugPageNumber.visibility = if (isDebuggable) android.view.View.VISIBLE else android.view.View.GONE
            if (isDebuggable) binding.tvDebugPageNumber.text = "页 ${page.pageIndex + 1}"
        }

        fun recycle() = controller.onRecycled()
    }

    private fun isPageSkipped(page: ReaderPage): Boolean {
        return pageKey(page) in skippedPageKeys
    }

    fun skipPage(page: ReaderPage, notifyListener: Boolean = true) {
        val key = pageKey(page)
        val added = skippedPageKeys.add(key)
        val removed = pages.removeAll { pageKey(it) == key }
        if (added || removed) {
            displayItems = buildDisplayItems()
            notifyDataSetChangedSafely()
            if (notifyListener) {
                onPageSkipped?.invoke(page)
            }
        }
    }

    private fun notifyDataSetChangedSafely() {
        val recyclerView = attachedRecyclerViews.firstOrNull { it.isComputingLayout }
        if (recyclerView == null) {
            notifyDataSetChanged()
        } else {
            recyclerView.post { notifyDataSetChanged() }
        }
    }

    private fun pageKey(page: ReaderPage): String =
        "${page.chapterId}:${page.pageIndex}:${page.imageUrl}"

    private fun buildDisplayItems(): List<DisplayItem> {
        val result = mutableListOf<DisplayItem>()
        val interval = feedAdChapterInterval.takeIf { it > 0 } ?: 1
        var chapterTicker = 0
        pages.forEachIndexed { index, page ->
            if (page.isFirstOfChapter) {
                if (feedAdEnabled && result.isNotEmpty() && chapterTicker % interval == 0) {
                    result.add(DisplayItem.AdSlot)
                }
                chapterTicker++
            }
            result.add(DisplayItem.PageItem(index, page))
        }
        if (lastChapterId != null && pages.lastOrNull()?.chapterId == lastChapterId) {
            if (feedAdEnabled) result.add(DisplayItem.AdSlot)
            result.add(DisplayItem.EndTip)
        }
        return result
    }

    /** Feed 广告位；广告关闭后释放容器。 */
    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: FrameLayout = itemView.findViewById(R.id.fl_ad_container)
        private var generation = 0

        fun bind() {
            val boundGeneration = ++generation
            container.removeAllViews()
            container.visibility = View.GONE
            val act = activity
            val loader = feedAdLoader
            if (act == null || loader == null) return

            val listener = object : FeedAdListener {
                override fun onAdShow() = Unit
                override fun onAdClose() {
                    if (boundGeneration == generation) {
                        container.removeAllViews()
                        container.visibility = View.GONE
                    }
                    onAdConsumed?.invoke()
                }
            }
            if (loader.render(act, container, listener)) {
                onAdConsumed?.invoke()
            } else {
                loader.awaitAd(act) {
                    if (boundGeneration != generation) return@awaitAd
                    if (loader.render(act, container, listener)) {
                        onAdConsumed?.invoke()
                    }
                }
            }
        }

        fun recycle() {
            generation++
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }

    inner class EndTipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTip: TextView = itemView.findViewById(R.id.tvTip)
        fun bind() { tvTip.text = "当前已经是最后一章了～" }
    }

    private sealed class DisplayItem {
        data class PageItem(val pageIndex: Int, val page: ReaderPage) : DisplayItem()
        object AdSlot : DisplayItem()
        object EndTip : DisplayItem()
    }

    companion object {
        private const val VIEW_TYPE_PAGE = 0
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_TIP = 2
    }
}
