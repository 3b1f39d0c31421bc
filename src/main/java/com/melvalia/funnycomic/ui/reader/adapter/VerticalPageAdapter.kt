/*
 * Presents reader pages as one vertical RecyclerView list framed by a header tip at position 0 and
 * a footer tip at the last position. In between are page items and feed ad slots, which are
 * rebuilt from the filtered page list whenever pages or ad settings change. Callers feed pages
 * through submitList, appendPages or prependPages. Pages skipped once are remembered by key and
 * filtered out of every later list. Ad slots render through the injected loader and drop stale
 * callbacks by generation, while each page holder delegates image loading to a PageLoadController.
 */
package com.melvalia.funnycomic.ui.reader.adapter

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.loader.FeedAdListener
import com.melvalia.funnycomic.ad.loader.FeedAdLoader
import com.melvalia.funnycomic.databinding.ItemPageVerticalBinding
import com.melvalia.funnycomic.ui.reader.PageLoadController
import com.melvalia.funnycomic.ui.reader.ReaderPage

/**
 * Vertical continuous scroll adapter.
 * Adapter positions 0 and itemCount-1 are header/footer tips.
 * Page content starts at adapter position 1.
 */
class VerticalPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Invoked with the tap coordinates forwarded from each page holder's controller onTap.
     */
    var onSubsamplingTap: ((x: Float, y: Float) -> Unit)? = null

    /** Feed 广告 slot 注入 */
    var feedAdLoader: FeedAdLoader? = null
    var feedAdEnabled: Boolean = false
        set(value) {
            // Rebuilds and does a full notify only on an actual change, so setting the same value
            // repeatedly costs nothing.
            if (field == value) return
            field = value
            rebuildAndNotify()
        }

    /** 注入广告 slot 的"章节间隔"：每 N 个新章节首页前插一个 slot */
    var feedAdChapterInterval: Int = 0
        set(value) {
            // A value of 0 or below is treated as 1 by buildDisplayItems, i.e. a slot before every
            // chapter start after the first.
            if (field == value) return
            field = value
            rebuildAndNotify()
        }

    /** 末章 ID：匹配时末尾追加 slot */
    var lastChapterId: String? = null
        set(value) {
            // Matched against the chapterId of the last page in the list; see buildDisplayItems.
            if (field == value) return
            field = value
            rebuildAndNotify()
        }

    /** Activity 引用，供 AdViewHolder 调用 feedAdLoader.render 用 */
    var activity: Activity? = null

    /** 广告 slot 成功展示或被关闭后回调 */
    var onAdConsumed: (() -> Unit)? = null

    /** 页面被跳过后回调 */
    var onPageSkipped: ((ReaderPage) -> Unit)? = null

    /**
     * 渲染项：图片页 or feed 广告 slot。
     * displayItems[i] 对应 adapter position `i + 1`（position 0 是 header）。
     */
    private sealed class DisplayItem {
        object AdSlot : DisplayItem()
        data class PageItem(val pageIndex: Int, val page: ReaderPage) : DisplayItem()
    }

    /**
     * Holds only non-skipped pages; a PageItem's pageIndex is an index into this list, not
     * ReaderPage.pageIndex.
     */
    private val pages = mutableListOf<ReaderPage>()
    private var displayItems: List<DisplayItem> = emptyList()
    private var showHeader: Boolean = false
    private var showFooter: Boolean = false
    private val attachedRecyclerViews = mutableSetOf<RecyclerView>()
    /**
     * Keys built by pageKey. They are never removed here, so a skipped page stays filtered out of
     * every later submit, append or prepend.
     */
    private val skippedPageKeys = mutableSetOf<String>()

    fun setShowHeader(show: Boolean) {
        if (showHeader != show) {
            showHeader = show
            // The header is always adapter position 0, so only that row is rebound.
            notifyItemChanged(0)
        }
    }

    fun setShowFooter(show: Boolean) {
        if (showFooter != show) {
            showFooter = show
            // Depends on the footer being the last position, which getItemCount guarantees with
            // its +2.
            notifyItemChanged(itemCount - 1)
        }
    }

    fun submitList(newPages: List<ReaderPage>) {
        val oldDisplayItems = displayItems
        pages.clear()
        // Skipped pages are dropped before building items, so they can never reappear through a
        // new list.
        pages.addAll(newPages.filterNot { it.isSkipped() })
        val newDisplayItems = buildDisplayItems()
        // The diff runs over displayItems only; header and footer rows are not part of it, and
        // HEADER_OFFSET shifts each reported position past the header.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldDisplayItems.size
            override fun getNewListSize() = newDisplayItems.size
            override fun areItemsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
                val o = oldDisplayItems[oldItemPos]
                val n = newDisplayItems[newItemPos]
                return when {
                    // AdSlot is a single object, so any two ad slots count as the same item and
                    // can be matched or moved by the diff.
                    o is DisplayItem.AdSlot && n is DisplayItem.AdSlot -> true
                    o is DisplayItem.PageItem && n is DisplayItem.PageItem ->
                        o.page.chapterId == n.page.chapterId && o.page.pageIndex == n.page.pageIndex
                    else -> false
                }
            }
            // PageItem is a data class, so equality also compares its list index. A page that only
            // shifts index, as after a prepend, is reported as changed and rebound.
            override fun areContentsTheSame(oldItemPos: Int, newItemPos: Int): Boolean =
                oldDisplayItems[oldItemPos] == newDisplayItems[newItemPos]
        })
        displayItems = newDisplayItems
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + HEADER_OFFSET, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + HEADER_OFFSET, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) =
                notifyItemMoved(fromPosition + HEADER_OFFSET, toPosition + HEADER_OFFSET)
            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + HEADER_OFFSET, count, payload)
        })
    }

    /**
     * Append new pages to the end without resetting existing items.
     * Uses notifyItemRangeInserted for minimal disruption to scroll position.
     * Returns the count of pages actually appended (0 means no-op).
     */
    fun appendPages(newPages: List<ReaderPage>): Int {
        // The returned count covers pages, while the notified count below may be larger when ad
        // slots are inserted too. For example, 3 new pages that start a new chapter with ads on
        // give 4 inserted rows and return 3.
        val filteredNewPages = newPages.filterNot { it.isSkipped() }
        if (filteredNewPages.isEmpty()) return 0
        val oldDisplayCount = displayItems.size
        pages.addAll(filteredNewPages)
        // The full rebuild keeps existing indices intact because new pages go to the end, so
        // earlier PageItems keep their pageIndex.
        displayItems = buildDisplayItems()
        val inserted = displayItems.size - oldDisplayCount
        if (inserted > 0) {
            // +1 OFFSET: header 占 position 0
            notifyItemRangeInserted(oldDisplayCount + HEADER_OFFSET, inserted)
        }
        return filteredNewPages.size
    }

    /**
     * Prepend pages at the beginning.
     * Returns the count of pages actually prepended.
     */
    fun prependPages(newPages: List<ReaderPage>): Int {
        val filteredNewPages = newPages.filterNot { it.isSkipped() }
        if (filteredNewPages.isEmpty()) return 0
        pages.addAll(0, filteredNewPages)
        displayItems = buildDisplayItems()
        // Every existing PageItem's pageIndex moves by the prepended count, so a full refresh is
        // used instead of a range insert.
        notifyDataSetChanged()
        return filteredNewPages.size
    }

    fun skipPage(page: ReaderPage, notifyListener: Boolean = true) {
        val key = pageKey(page)
        // The key is recorded even if the page is not in the current list, so it stays filtered if
        // it arrives later. It bails out only when the key was already known and nothing was
        // removed.
        val addedKey = skippedPageKeys.add(key)
        val removed = pages.removeAll { pageKey(it) == key }
        if (!addedKey && !removed) return
        displayItems = buildDisplayItems()
        // skipPage can be reached from a page controller callback while the RecyclerView is laying
        // out, where a direct notify is not allowed, hence the safe variant.
        notifyDataSetChangedSafely()
        if (notifyListener) onPageSkipped?.invoke(page)
    }

    /** Map adapter position → page index (accounts for header offset). */
    fun pageIndexAt(adapterPos: Int): Int {
        val idx = adapterPos - HEADER_OFFSET
        if (idx in displayItems.indices) {
            val item = displayItems[idx]
            if (item is DisplayItem.PageItem) return item.pageIndex
        }
        // Header, footer and ad slot positions all yield -1.
        return -1
    }

    /**
     * 取 adapterPos 处或其之前最近的实际页 index（用 displayItems 边界 clamp）。
     * 停在 feed 广告 slot 上时向前搜索，保证结果始终落到一张真实页。
     */
    fun nearestPageIndexAt(adapterPos: Int): Int {
        if (displayItems.isEmpty()) return 0
        // Positions past the end clamp to the last item. Position 0 gives startIdx -1, so the loop
        // does not run and 0 is returned.
        val startIdx = (adapterPos - HEADER_OFFSET).coerceAtMost(displayItems.size - 1)
        // Walks backward so an ad slot resolves to the page just before it. For example, items
        // [P0, P1, Ad, P2] at adapter position 3 (Ad) returns 1.
        for (i in startIdx downTo 0) {
            val item = displayItems[i]
            if (item is DisplayItem.PageItem) return item.pageIndex
        }
        return 0
    }

    /** Get adapter position for a given page index. */
    fun adapterPositionFor(pageIndex: Int): Int {
        // With no items the count is 2, so 1 is the footer position.
        if (displayItems.isEmpty()) return 1
        displayItems.forEachIndexed { i, item ->
            if (item is DisplayItem.PageItem && item.pageIndex == pageIndex) return i + HEADER_OFFSET
        }
        // Fallback for an index not in the list. The value is clamped to the first and last
        // content positions so it never lands on header or footer.
        return (pageIndex + HEADER_OFFSET).coerceIn(1, itemCount - 2)
    }

    /**
     * The +2 accounts for the header and footer rows around displayItems.
     */
    override fun getItemCount(): Int = displayItems.size + 2

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Tracked so notifyDataSetChangedSafely can find a RecyclerView that is currently
        // computing layout.
        attachedRecyclerViews.add(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerViews.remove(recyclerView)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Header and footer are decided by position before displayItems is consulted, so they stay
     * fixed at both ends.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_HEADER
        position == itemCount - 1 -> VIEW_TYPE_FOOTER
        else -> when (displayItems.getOrNull(position - HEADER_OFFSET)) {
            is DisplayItem.PageItem -> VIEW_TYPE_PAGE
            is DisplayItem.AdSlot -> VIEW_TYPE_AD
            // 越界位置按 footer tip 处理
            null -> VIEW_TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PAGE -> {
                val binding = ItemPageVerticalBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // Each page row starts at least as tall as the RecyclerView itself.
                binding.root.minimumHeight = parent.height
                PageViewHolder(binding)
            }
            VIEW_TYPE_AD -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reader_feed_ad, parent, false)
                AdViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reader_tip, parent, false)
                TipViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TipViewHolder -> {
                if (position == 0) {
                    holder.bind("已经到顶了～", showHeader)
                } else {
                    holder.bind("当前已经是最后一章了～", showFooter)
                }
            }
            is PageViewHolder -> {
                // A page holder bound to a position that no longer holds a page releases its
                // controller instead of showing stale content.
                val item = displayItems.getOrNull(position - HEADER_OFFSET) as? DisplayItem.PageItem ?: run {
                    holder.recycle()
                    return
                }
                holder.bind(item.page)
            }
            is AdViewHolder -> {
                // A mismatched position clears the slot through recycle, which also invalidates
                // any pending awaitAd callback.
                if (displayItems.getOrNull(position - HEADER_OFFSET) is DisplayItem.AdSlot) {
                    holder.bind()
                } else {
                    holder.recycle()
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // AdViewHolder.recycle() bumps its generation so pending awaitAd
        // callbacks from earlier bind cycles are dropped.
        if (holder is PageViewHolder) holder.recycle()
        // Page holders release their controller here, in the same way as in the mismatch branch of
        // onBindViewHolder.
        if (holder is AdViewHolder) holder.recycle()
    }

    inner class TipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTip: TextView = itemView.findViewById(R.id.tvTip)

        fun bind(text: String, visible: Boolean) {
            tvTip.text = text
            // GONE rather than INVISIBLE, so a hidden tip takes no scroll space.
            itemView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Feed 广告 slot ViewHolder：render 未就绪时走 awaitAd，
     * 用 generation 丢弃过期的回调。
     */
    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: FrameLayout = itemView.findViewById(R.id.fl_ad_container)
        private var generation: Int = 0  // 防跨 bind 周期的 awaitAd 回调被污染

        fun bind() {
            // Each bind captures a new generation. Callbacks from earlier binds compare against it
            // and do nothing once the holder has been rebound or recycled.
            val myGen = ++generation
            container.removeAllViews()
            container.isVisible = false
            // Without an activity or loader the slot simply stays empty and hidden.
            val act = activity ?: return
            val loader = feedAdLoader ?: return

            val listener = object : FeedAdListener {
                override fun onAdShow() {}
                override fun onAdClose() {
                    // A close from a stale bind leaves the container alone, but onAdConsumed still
                    // fires.
                    if (myGen == generation) {
                        container.removeAllViews()
                        container.isVisible = false
                    }
                    onAdConsumed?.invoke()
                }
            }
            // When render returns true the slot counts as consumed immediately. Otherwise the
            // holder waits for the loader to signal availability.
            val ok = loader.render(act, container, listener)
            if (ok) {
                onAdConsumed?.invoke()
                return
            }
            // 未就绪：等待广告可用后再渲染
            loader.awaitAd(act) {
                // The holder may have been rebound or recycled before the ad became available; in
                // that case the render is dropped.
                if (myGen != generation) return@awaitAd
                val okDelayed = loader.render(act, container, listener)
                if (okDelayed) onAdConsumed?.invoke()
            }
        }

        fun recycle() {
            // Bumping the generation is what invalidates pending awaitAd and onAdClose work from
            // the last bind.
            generation++
            container.removeAllViews()
            container.isVisible = false
        }
    }

    /** 由 ReaderPage 构建 displayItems 列表（图片页 + 按规则插入的 ad slot）。 */
    private fun buildDisplayItems(): List<DisplayItem> {
        val items = mutableListOf<DisplayItem>()
        // A non-positive interval falls back to 1, so a slot goes before every chapter start
        // except the first.
        val interval = feedAdChapterInterval.takeIf { it > 0 } ?: 1
        var seenChapters = 0
        pages.forEachIndexed { idx, page ->
            if (page.isFirstOfChapter) {
                // Only pages flagged isFirstOfChapter count as chapter starts. items.isNotEmpty
                // keeps a slot from opening the list. With interval 2 and chapters A, B, C, D, the
                // counts at each start are 0, 1, 2, 3. A is skipped because the list is empty, and
                // only C gets a slot.
                if (feedAdEnabled && items.isNotEmpty() && seenChapters % interval == 0) {
                    items += DisplayItem.AdSlot
                }
                seenChapters++
            }
            // idx is the position in the filtered pages list, which is what pageIndexAt and
            // adapterPositionFor return and accept.
            items += DisplayItem.PageItem(idx, page)
        }
        if (feedAdEnabled) {
            lastChapterId?.let { endCh ->
                val tailPage = pages.lastOrNull()
                // The trailing slot is added only when the final page belongs to lastChapterId,
                // i.e. the end of that chapter is loaded.
                if (tailPage?.chapterId == endCh) items += DisplayItem.AdSlot
            }
        }
        return items
    }

    private fun rebuildAndNotify() {
        displayItems = buildDisplayItems()
        notifyDataSetChanged()
    }

    private fun ReaderPage.isSkipped(): Boolean = pageKey(this) in skippedPageKeys

    /**
     * The image URL is part of the key, so the same chapter and page index with a different URL
     * counts as a different page.
     */
    private fun pageKey(page: ReaderPage): String =
        "${page.chapterId}:${page.pageIndex}:${page.imageUrl}"

    private fun notifyDataSetChangedSafely() {
        val originRecyclerView = attachedRecyclerViews.firstOrNull { it.isComputingLayout }
        if (originRecyclerView == null) {
            notifyDataSetChanged()
            return
        }
        // The post defers the notify until after the current layout pass of that RecyclerView.
        originRecyclerView.post { notifyDataSetChanged() }
    }

    inner class PageViewHolder(
        private val binding: ItemPageVerticalBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val controller = PageLoadController(
            context = binding.root.context,
            imageView = binding.imageView,
            loadingSpinner = binding.loadingSpinner,
            errorContainer = binding.errorContainer,
            subsamplingView = binding.subsamplingView,
        ).apply {
            binding.imageView.zoomEnabled = false
            // Taps on the page image are forwarded to the adapter-level callback.
            onTap = { x, y -> this@VerticalPageAdapter.onSubsamplingTap?.invoke(x, y) }
            // A skip requested by the controller goes through skipPage with the listener notified.
            onSkipPage = { page ->
                this@VerticalPageAdapter.skipPage(page)
            }
        }

        fun bind(page: ReaderPage) {
            bindDebugPageNumber(page)
            // The lambda passed to the controller re-runs this whole bind for the same page,
            // including the debug label.
            controller.bind(page) { bind(page) }
        }

        private fun bindDebugPageNumber(page: ReaderPage) {
            // The page number label is shown only when the app is built debuggable. It uses
            // ReaderPage.pageIndex, 1-based.
            val isDebug = (binding.root.context.applicationInfo.flags and
                ApplicationInfo.FLAG_DEBUGGABLE) != 0
            binding.tvDebugPageNumber.isVisible = isDebug
            if (isDebug) binding.tvDebugPageNumber.text = "页 ${page.pageIndex + 1}"
        }

        /**
         * Called both from onViewRecycled and when a page holder is bound to a non-page position.
         */
        fun recycle() = controller.onRecycled()
    }

    companion object {
        /**
         * The header takes adapter position 0, so adapter positions and displayItems indices
         * differ by this.
         */
        const val HEADER_OFFSET = 1
        /**
         * View type constants are only compared inside this adapter; their values just need to be
         * distinct.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_PAGE = 1
        private const val VIEW_TYPE_FOOTER = 2
        private const val VIEW_TYPE_AD = 3
    }
}
