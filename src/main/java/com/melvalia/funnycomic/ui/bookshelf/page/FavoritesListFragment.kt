/*
 * Shows favorites in a three-column grid fed by the shared bookshelf view model, which supplies a
 * pair of favorite entities and a progress map. Each time that data changes, the list is sorted
 * here by the sort mode from the fragment arguments. The host drives editing through the page
 * interfaces: it toggles edit mode, registers a selection listener, and calls delete or
 * move-to-local. Delete and move-to-local each confirm in a dialog, then call the view model and
 * the host's callback. The sort mode is read from arguments, so instances must come from
 * newInstance.
 */
package com.melvalia.funnycomic.ui.bookshelf.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.FragmentBookshelfFavoritesListBinding
import com.melvalia.funnycomic.db.entity.FavoriteEntity
import com.melvalia.funnycomic.ui.bookshelf.BookshelfEditablePage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfSortMode
import com.melvalia.funnycomic.ui.bookshelf.BookshelfViewModel
import com.melvalia.funnycomic.ui.bookshelf.MoveToLocalPage
import com.melvalia.funnycomic.ui.bookshelf.adapter.FavoriteAdapter
import com.melvalia.funnycomic.ui.bookshelf.findBookshelf
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.reader.ReaderActivity
import com.melvalia.funnycomic.util.applyAppRefreshColors

/**
 * 收藏页面：3 列网格。点击启动阅读器（以收藏封面作为阅读器初始封面）。
 */
class FavoritesListFragment : Fragment(), BookshelfEditablePage, MoveToLocalPage {
    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentBookshelfFavoritesListBinding? = null
    private val binding get() = _binding!!

    /**
     * Throws if the argument was never set, or if the stored name matches no enum constant.
     */
    private val sortMode: BookshelfSortMode by lazy {
        BookshelfSortMode.valueOf(requireArguments().getString(ARG_SORT)!!)
    }
    /**
     * Scoped to the owner returned by findBookshelf, which must be non-null. Callers using that
     * same owner get the same view model instance.
     */
    private val viewModel: BookshelfViewModel by lazy {
        ViewModelProvider(findBookshelf()!!)[BookshelfViewModel::class.java]
    }
    private lateinit var adapter: FavoriteAdapter
    /**
     * The last observed data is cached so the sorted list can be rebuilt from it.
     */
    private var allFavorites: List<FavoriteEntity> = emptyList()
    private var progressMap: Map<String, Int> = emptyMap()
    private var selectionListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookshelfFavoritesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and is filled by the observer below. Selection changes are
        // forwarded to the host listener, and nothing happens until onSelectionChange has set one.
        adapter = FavoriteAdapter(
            emptyList(),
            onItemClick = { ReaderActivity.start(requireContext(), it.comicId, "", it.comicTitle, it.coverUrl) },
            onSelectionChanged = { selectionListener?.invoke() }
        )
        binding.rvFavorites.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@FavoritesListFragment.adapter
            itemAnimator = null
            addItemDecoration(GridHorizontalSpacingDecoration(spacingDp = 24))
        }
        // Pull-to-refresh: cloud pull, then the update check.
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipe.applyAppRefreshColors()
        // The callback stops the refresh spinner once the view model reports the refresh is done.
        swipe.setOnRefreshListener { viewModel.refreshFavorites { swipe.isRefreshing = false } }
        viewModel.favoritesWithProgress.observe(viewLifecycleOwner) { pair ->
            allFavorites = pair.first
            progressMap = pair.second
            adapter.setItems(sorted(), progressMap)
            updateEmpty()
        }
    }

    /**
     * For RECENT_UPDATE, a positive serverUpdateTime wins; otherwise updateTime is used. For
     * example, an entry with serverUpdateTime 0 and updateTime 500 sorts as 500, ahead of one with
     * serverUpdateTime 300.
     */
    private fun sorted(): List<FavoriteEntity> = when (sortMode) {
        BookshelfSortMode.NEWEST_FAV -> allFavorites.sortedByDescending { it.addedAt }
        BookshelfSortMode.OLDEST_FAV -> allFavorites.sortedBy { it.addedAt }
        BookshelfSortMode.RECENT_UPDATE -> allFavorites.sortedByDescending {
            if (it.serverUpdateTime > 0) it.serverUpdateTime else it.updateTime
        }
    }

    private fun updateEmpty() {
        // Returns quietly when the view has already been destroyed.
        val b = _binding ?: return
        b.emptyFavorites.isVisible = allFavorites.isEmpty()
    }

    /**
     * Leaving edit mode clears the selection, so no stale selection carries into the next session.
     */
    override fun setEditing(editing: Boolean) {
        adapter.isEditing = editing
        if (!editing) adapter.clearSelection()
    }
    /**
     * Works as a toggle: a full selection is cleared, and anything less selects all.
     */
    override fun selectAllOrClear() {
        if (adapter.isAllSelected()) adapter.clearSelection() else adapter.selectAll()
    }
    override fun isAllSelected() = adapter.isAllSelected()
    override fun selectedCount() = adapter.getSelectedIds().size
    override fun deleteLabel() = "取消收藏"

    /**
     * With nothing selected it returns without a dialog and never calls onDone. onDone runs only
     * after the positive button.
     */
    override fun performDelete(onDone: () -> Unit) {
        val ids = adapter.getSelectedComicIds()
        if (ids.isEmpty()) return
        TwoButtonDialog.show(
            parentFragmentManager,
            title = "取消收藏",
            message = "确定取消收藏选中的漫画吗？",
            positiveText = "取消收藏",
            negativeText = "再想想",
            onPositive = {
                viewModel.deleteFavoriteItems(ids)
                onDone()
            },
        )
    }

    override fun supportsEditing(): Boolean = true
    override fun supportsMoveToLocal(): Boolean = true
    override fun onSelectionChange(listener: () -> Unit) { selectionListener = listener }

    /**
     * Same flow as delete: an empty selection does nothing, and onDone follows only the confirmed
     * move.
     */
    override fun performMoveToLocal(onDone: () -> Unit) {
        val ids = adapter.getSelectedComicIds()
        if (ids.isEmpty()) return
        TwoButtonDialog.show(
            parentFragmentManager,
            title = "移至本地收藏",
            message = "选中的 ${ids.size} 部漫画将从云端收藏移动到本地收藏，本地收藏不会自动同步到其他设备。",
            positiveText = "移动",
            negativeText = "取消",
            onPositive = {
                viewModel.moveToLocalFavorites(ids)
                onDone()
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_SORT = "sort"
        /**
         * The enum name is stored as a string and read back with valueOf by the lazy sortMode.
         */
        fun newInstance(sortMode: BookshelfSortMode): FavoritesListFragment {
            return FavoritesListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SORT, sortMode.name)
                }
            }
        }
    }
}
