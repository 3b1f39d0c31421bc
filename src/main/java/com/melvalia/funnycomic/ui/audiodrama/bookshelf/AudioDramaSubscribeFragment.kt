/*
 * Shows the user's subscribed audio dramas in a three-column grid that can be sorted three ways,
 * and supports a multi-select editing mode for unsubscribing. Data comes from the activity-scoped
 * view model's subscribeList. It is cached in allItems and run through applySort on every emission
 * and every sort-tab change, so the adapter always gets a freshly sorted copy. Selection changes
 * in the adapter are passed to whatever listener was set through onSelectionChange. The editing
 * methods use the lateinit adapter, so they must not run before onViewCreated.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.databinding.FragmentAudioDramaBookshelfSubscribeBinding
import com.melvalia.funnycomic.ui.audiodrama.AudioDramaDetailActivity

/** 订阅排序模式 */
private enum class SubscribeSortMode {
    /** 最新订阅：按 addedAt 降序 */
    NEWEST,
    /** 最早订阅：按 addedAt 升序 */
    OLDEST,
    /** 最近更新：按 serverUpdateTime 降序（无则用 addedAt） */
    RECENT_UPDATE
}

class AudioDramaSubscribeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentAudioDramaBookshelfSubscribeBinding? = null
    /**
     * Throws a NullPointerException if read while the view is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so sibling pages get the same instance and the same data.
     */
    private lateinit var viewModel: AudioDramaBookshelfViewModel
    private lateinit var adapter: AudioDramaSubscribeAdapter

    private var sortMode = SubscribeSortMode.NEWEST
    /**
     * The unsorted latest list, kept so a sort change can re-sort without reloading.
     */
    private var allItems: List<AudioDrama> = emptyList()
    /**
     * Set from outside; it is invoked on every adapter selection change.
     */
    private var selectionListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioDramaBookshelfSubscribeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(AudioDramaBookshelfViewModel::class.java)

        adapter = AudioDramaSubscribeAdapter(
            onItemClick = { drama ->
                AudioDramaDetailActivity.start(requireContext(), drama.id)
            },
            onSelectionChanged = {
                selectionListener?.invoke()
            }
        )
        binding.rvSubscribe.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvSubscribe.adapter = adapter
        // With no item animator, re-sorted lists appear at once instead of animating.
        binding.rvSubscribe.itemAnimator = null

        setupSortTabs()

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.subscribeList.observe(viewLifecycleOwner) { list ->
            allItems = list
            applySort()
        }

        // 拉取订阅的最新 serverUpdateTime
        viewModel.refreshFavoriteUpdates()
    }

    /** 绑定排序栏点击事件，点击切换排序模式 */
    private fun setupSortTabs() {
        binding.sortNewestSub.setOnClickListener { selectSort(SubscribeSortMode.NEWEST) }
        binding.sortOldestSub.setOnClickListener { selectSort(SubscribeSortMode.OLDEST) }
        binding.sortRecentUpdate.setOnClickListener { selectSort(SubscribeSortMode.RECENT_UPDATE) }
        updateSortUI()
    }

    /** 选中排序模式并刷新排序状态 */
    private fun selectSort(mode: SubscribeSortMode) {
        // Tapping the already active tab does nothing.
        if (sortMode == mode) return
        sortMode = mode
        updateSortUI()
        applySort()
    }

    /** 更新排序栏文本选中与底部指示器状态 */
    private fun updateSortUI() {
        val primaryColor = Color.parseColor("#4eace7")
        val normalColor = Color.parseColor("#999999")

        val pairs = listOf(
            Triple(binding.sortNewestSub, binding.sortNewestSubIndicator, SubscribeSortMode.NEWEST),
            Triple(binding.sortOldestSub, binding.sortOldestSubIndicator, SubscribeSortMode.OLDEST),
            Triple(binding.sortRecentUpdate, binding.sortRecentUpdateIndicator, SubscribeSortMode.RECENT_UPDATE)
        )
        for ((tv, indicator, mode) in pairs) {
            val selected = sortMode == mode
            tv.setTextColor(if (selected) primaryColor else normalColor)
            // 设置 TextPaint 强制加粗
            tv.paint.isFakeBoldText = selected
            // Changing the paint directly does not redraw the view, so a redraw is requested here.
            tv.invalidate()
            // INVISIBLE rather than GONE keeps each indicator's space, so the tabs don't shift.
            indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * For RECENT_UPDATE, a drama with serverUpdateTime 0 and addedAt 500 sorts before one with
     * serverUpdateTime 300. The sorts are stable, so equal keys keep their incoming order.
     */
    private fun applySort() {
        val sorted = when (sortMode) {
            SubscribeSortMode.NEWEST -> allItems.sortedByDescending { it.addedAt }
            SubscribeSortMode.OLDEST -> allItems.sortedBy { it.addedAt }
            SubscribeSortMode.RECENT_UPDATE -> allItems.sortedByDescending {
                if (it.serverUpdateTime > 0) it.serverUpdateTime else it.addedAt
            }
        }
        adapter.setItems(sorted)
        // The empty placeholder shows whenever the list has no items.
        _binding?.emptySubscribe?.visibility = if (sorted.isEmpty()) View.VISIBLE else View.GONE
    }

    fun supportsEditing() = true

    fun setEditing(editing: Boolean) {
        adapter.isEditing = editing
        // Leaving edit mode drops any selection.
        if (!editing) adapter.clearSelection()
    }

    fun selectAllOrClear() {
        // Acts as a toggle: it clears when everything is selected, otherwise it selects all.
        if (adapter.isAllSelected()) adapter.clearSelection() else adapter.selectAll()
    }

    fun isAllSelected(): Boolean = adapter.isAllSelected()

    fun selectedCount(): Int = adapter.selectedIds.size

    fun deleteLabel() = "取消订阅"

    fun performDelete(onDone: () -> Unit) {
        val ids = adapter.selectedIds
        // With nothing selected, returns without calling onDone.
        if (ids.isEmpty()) return
        viewModel.removeSubscribe(ids)
        // Called right after the request, without waiting for the removal to finish.
        onDone()
    }

    /**
     * Passing null stops selection notifications.
     */
    fun onSelectionChange(listener: (() -> Unit)?) {
        selectionListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
