/*
 * Shows the local favorites as a three-column grid with group chips, two sort tabs and an
 * empty-state panel, and serves the bookshelf host as an editable, movable page. Data comes from
 * the activity-scoped LocalFavoriteViewModel: its filteredList and groupChips LiveData and its
 * selectedGroupId flow are observed and pushed into the two adapters. Chip and sort taps go back
 * to that view model, but only while the host is not in edit mode. In edit mode the host drives
 * selection through the BookshelfEditablePage methods. Delete, move and move-to-cloud all read the
 * adapter's selected comic ids and confirm through a dialog or sheet. Import and export run
 * through document pickers, with the file work done in lifecycleScope.
 */
package com.melvalia.funnycomic.ui.bookshelf.page

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.databinding.FragmentBookshelfLocalFavoritesBinding
import com.melvalia.funnycomic.ui.bookshelf.BookshelfEditablePage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfPage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfViewModel
import com.melvalia.funnycomic.ui.bookshelf.LocalFavImportExportSheet
import com.melvalia.funnycomic.ui.bookshelf.LocalFavoriteGroupManageSheet
import com.melvalia.funnycomic.ui.bookshelf.LocalFavoriteImportExportManager
import com.melvalia.funnycomic.ui.bookshelf.LocalFavoriteViewModel
import com.melvalia.funnycomic.ui.bookshelf.MoveToCloudPage
import com.melvalia.funnycomic.ui.bookshelf.MoveToGroupSheet
import com.melvalia.funnycomic.ui.bookshelf.MoveablePage
import com.melvalia.funnycomic.ui.bookshelf.adapter.LocalFavoriteAdapter
import com.melvalia.funnycomic.ui.bookshelf.adapter.LocalFavoriteGroupChipAdapter
import com.melvalia.funnycomic.ui.bookshelf.findBookshelf
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import com.melvalia.funnycomic.ui.common.dialog.LocalFavNotesDialog
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import kotlinx.coroutines.launch

/**
 * 本地收藏Tab页：分组芯片 + 排序 + 3列方格列表 + 编辑态多选 + 移动/删除
 */
class LocalFavoritesPageFragment : Fragment(), BookshelfPage, BookshelfEditablePage, MoveablePage, MoveToCloudPage {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
     * window, so callbacks that can arrive late read _binding and return early when it is null.
     */
    private var _binding: FragmentBookshelfLocalFavoritesBinding? = null
    private val binding get() = _binding!!

    /**
     * Obtained from the activity's ViewModelProvider, so this view model instance is shared with
     * anything else that asks the same activity for it, and it outlives this fragment's view.
     */
    private val viewModel: LocalFavoriteViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LocalFavoriteViewModel::class.java)
    }

    /**
     * Scoped to the bookshelf found by findBookshelf. The !! makes the first access throw if no
     * bookshelf is found, and in this class that first access happens in performMoveToCloud.
     */
    private val bookshelfViewModel: BookshelfViewModel by lazy {
        ViewModelProvider(findBookshelf()!!).get(BookshelfViewModel::class.java)
    }

    /**
     * Assigned in setupList during onViewCreated. Host calls such as setEditing or selectedCount
     * that arrive before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: LocalFavoriteAdapter
    internal lateinit var chipAdapter: LocalFavoriteGroupChipAdapter

    /**
     * Registered as a field initializer because Activity Result launchers must be registered
     * before the fragment reaches STARTED. A null uri means the user cancelled the picker, and
     * nothing happens.
     */
    private val createFileLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream")
    ) { uri ->
        uri?.let {
            // Runs on the fragment's lifecycleScope rather than the view's, so it survives view
            // recreation but is cancelled when the fragment is destroyed. requireContext throws if
            // the fragment has detached by then.
            lifecycleScope.launch {
                val ctx = requireContext()
                val result = LocalFavoriteImportExportManager.export(ctx, it, viewModel)
                // On success the result carries the number of exported comics, and getOrDefault(0)
                // reads that count.
                val msg = if (result.isSuccess) "导出成功：${result.getOrDefault(0)} 部漫画" else "导出失败"
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val openFileLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            lifecycleScope.launch {
                val ctx = requireContext()
                // A successful result carries stats with imported and skipped counts, where
                // skipped means duplicates; a null stats object shows both counts as 0.
                val result = LocalFavoriteImportExportManager.import(ctx, it, viewModel)
                if (result.isSuccess) {
                    val stats = result.getOrNull()
                    Toast.makeText(
                        requireContext(),
                        "导入完成\n成功导入 ${stats?.imported ?: 0} 部\n跳过 ${stats?.skipped ?: 0} 部重复",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Used when the failure has no exception or the exception has no message.
                    val error = result.exceptionOrNull()?.message ?: "文件格式错误"
                    Toast.makeText(requireContext(), "导入失败：$error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Capability flags the host reads to decide which edit, move and move-to-cloud actions to
     * offer for this page.
     */
    override fun supportsEditing() = true
    override fun supportsMove() = true
    override fun supportsMoveToCloud() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentBookshelfLocalFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeData must run last, because its observers call listAdapter and chipAdapter, which
        // are created by setupGroupChips and setupList.
        setupGroupChips()
        setupSortTabs()
        setupList()
        observeData()
    }

    private fun setupGroupChips() {
        // Chip taps are ignored while the bookshelf is in edit mode, so the visible list and its
        // selection do not change under the user.
        chipAdapter = LocalFavoriteGroupChipAdapter { chip ->
            if (findBookshelf()?.isInEditMode == true) return@LocalFavoriteGroupChipAdapter
            viewModel.selectGroup(chip.id)
        }
        binding.rvGroupChips.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = chipAdapter
            itemAnimator = null  // 禁用动画
        }
        binding.btnNotes.setOnClickListener { showNotesDialog() }
        binding.btnImportExport.setOnClickListener { showImportExportMenu() }
        binding.btnManageGroups.setOnClickListener {
            LocalFavoriteGroupManageSheet().show(childFragmentManager, "manage_groups")
        }
    }

    private fun showNotesDialog() {
        LocalFavNotesDialog.show(childFragmentManager)
    }

    private fun setupSortTabs() {
        binding.sortNewestFav.setOnClickListener {
            if (findBookshelf()?.isInEditMode == true) return@setOnClickListener
            // The newest tab maps to setSortAsc(false). The style is updated at once rather than
            // through an observer.
            viewModel.setSortAsc(false)
            updateSortStyles(false)
        }
        binding.sortOldestFav.setOnClickListener {
            if (findBookshelf()?.isInEditMode == true) return@setOnClickListener
            viewModel.setSortAsc(true)
            updateSortStyles(true)
        }
        // Sets the initial styling to newest first.
        updateSortStyles(false)
    }

    private fun updateSortStyles(asc: Boolean) {
        // Can be reached after the view is gone, so the null binding is checked instead of using
        // the throwing getter.
        val b = _binding ?: return  // 防护：视图销毁后跳过
        val colorActive = Color.parseColor("#4eace7")
        val colorInactive = Color.parseColor("#999999")

        // With asc=false the newest tab gets #4eace7, fake bold and a visible indicator, while the
        // oldest tab gets #999999, normal weight and an invisible indicator. asc=true swaps these.
        b.sortNewestFav.setTextColor(if (!asc) colorActive else colorInactive)
        b.sortNewestFav.paint.isFakeBoldText = !asc
        b.sortNewestFavIndicator.visibility = if (!asc) View.VISIBLE else View.INVISIBLE
        b.sortNewestFav.invalidate()

        b.sortOldestFav.setTextColor(if (asc) colorActive else colorInactive)
        b.sortOldestFav.paint.isFakeBoldText = asc
        // The condition is the same as asc, only written as a negation.
        b.sortOldestFavIndicator.visibility = if (!asc) View.INVISIBLE else View.VISIBLE
        b.sortOldestFav.invalidate()
    }

    private fun setupList() {
        // Long press opens the move-to-group sheet for that single comic. The shown code does not
        // check edit mode before doing so.
        listAdapter = LocalFavoriteAdapter(
            items = emptyList(),
            onItemClick = { item ->
                ComicDetailActivity.start(requireContext(), item.comicId)
            },
            onSelectionChanged = {
                selectionListener?.invoke()
            },
            onLongClick = { item ->
                MoveToGroupSheet.newInstance(listOf(item.comicId))
                    .show(childFragmentManager, "move_single")
            }
        )
        binding.rvLocalFavorites.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = listAdapter
            itemAnimator = null  // 禁用动画
            // Adds 24 of horizontal spacing between grid columns through the decoration.
            addItemDecoration(GridHorizontalSpacingDecoration(24))
        }
    }

    private fun observeData() {
        // Each new list replaces the adapter contents and toggles the empty state. An empty list
        // shows the empty panel.
        viewModel.filteredList.observe(viewLifecycleOwner) { list ->
            listAdapter.setItems(list)
            updateEmpty(list.isEmpty())
        }
        // Chips are rebuilt with the current selected group so the highlight survives a chip list
        // update.
        viewModel.groupChips.observe(viewLifecycleOwner) { chips ->
            chipAdapter.setItems(chips, viewModel.selectedGroupId.value)
        }
        // 选中分组变化时刷新芯片选中态；芯片数据尚未就绪时跳过
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed. Both paths call setItems, so the highlight is right whichever of chips or
            // selection changes last.
            viewModel.selectedGroupId.collect { selectedId ->
                val chips = viewModel.groupChips.value ?: return@collect
                chipAdapter.setItems(chips, selectedId)
            }
        }
    }

    private fun updateEmpty(isEmpty: Boolean) {
        val b = _binding ?: return  // 防护：视图销毁后跳过
        if (isEmpty) {
            b.emptyLocalFavorites.visibility = View.VISIBLE
            // A null selected group means no group filter is applied. An empty list then means
            // there are no local favorites at all, rather than an empty group.
            val isInGroup = viewModel.selectedGroupId.value != null
            b.tvEmptyTitle.text = if (isInGroup) "这个分组还是空的" else "还没有本地收藏"
            b.tvEmptyHint.text = if (isInGroup)
                "可以在编辑模式中将漫画移动到这里"
            else
                "收藏数量超过云端上限后，漫画会自动保存到这里"
        } else {
            b.emptyLocalFavorites.visibility = View.GONE
        }
    }

    private fun showImportExportMenu() {
        // The import picker accepts any MIME type. The export picker suggests the name from
        // buildFileName.
        val sheet = LocalFavImportExportSheet(
            onImport = { openFileLauncher.launch("*/*") },
            onExport = { createFileLauncher.launch(LocalFavoriteImportExportManager.buildFileName()) }
        )
        sheet.show(childFragmentManager, "import_export_sheet")
    }

    // ========== BookshelfPage ==========

    override fun setInnerPagingEnabled(enabled: Boolean) {}

    /**
     * Returns itself, because this page is its own editable page.
     */
    override fun currentEditablePage(): BookshelfEditablePage = this

    // ========== BookshelfEditablePage ==========

    override fun setEditing(editing: Boolean) {
        // Leaving edit mode also clears the selection, so stale selections are not carried into
        // the next edit session. The floating panel is hidden while editing.
        listAdapter.isEditing = editing
        if (!editing) listAdapter.clearSelection()
        _binding?.localFavFabPanel?.visibility = if (editing) android.view.View.GONE else android.view.View.VISIBLE
    }

    override fun selectAllOrClear() {
        // Acts as a toggle: if everything is already selected, the selection is cleared; otherwise
        // all items are selected.
        if (listAdapter.isAllSelected()) listAdapter.clearSelection()
        else listAdapter.selectAll()
    }

    override fun isAllSelected() = listAdapter.isAllSelected()

    /**
     * Counts getSelectedIds, while the delete and move actions act on getSelectedComicIds.
     */
    override fun selectedCount() = listAdapter.getSelectedIds().size

    override fun deleteLabel() = "删除"

    /**
     * With nothing selected it returns without showing a dialog or calling onDone. The negative
     * button is the destructive one here, and onDone runs only after the delete is confirmed.
     */
    override fun performDelete(onDone: () -> Unit) {
        val ids = listAdapter.getSelectedComicIds()
        if (ids.isEmpty()) return
        TwoButtonDialog.show(
            parentFragmentManager,
            title = "删除本地收藏",
            message = "确定从本地收藏中删除选中的 ${ids.size} 部漫画吗？",
            negativeText = "删除",
            positiveText = "再想想",
            onNegative = {
                viewModel.deleteLocalFavorites(ids)
                onDone()
            }
        )
    }

    // 多选变化监听
    private var selectionListener: (() -> Unit)? = null

    /**
     * The host's listener is stored here and invoked from the adapter's onSelectionChanged
     * callback.
     */
    override fun onSelectionChange(listener: () -> Unit) {
        selectionListener = listener
    }

    /**
     * The capacity check happens inside a coroutine before any dialog is shown. For example, with
     * 5 free cloud slots and 7 selected comics, only a toast appears. On confirm, onDone runs
     * before the move is started.
     */
    override fun performMoveToCloud(onDone: () -> Unit) {
        val ids = listAdapter.getSelectedComicIds()
        if (ids.isEmpty()) return
        lifecycleScope.launch {
            val remaining = bookshelfViewModel.getRemainingCloudCapacity()
            if (ids.size > remaining) {
                Toast.makeText(
                    requireContext(),
                    "普通收藏最多还能接收 $remaining 部，当前选中了 ${ids.size} 部，请减少选中数量",
                    Toast.LENGTH_LONG
                ).show()
                return@launch
            }
            TwoButtonDialog.show(
                parentFragmentManager,
                title = "转至普通收藏",
                message = "将选中的 ${ids.size} 部漫画转至普通收藏？转移后将从本地收藏中移除，并同步到云端。",
                negativeText = "转移",
                positiveText = "取消",
                onNegative = {
                    onDone()
                    bookshelfViewModel.moveLocalToCloudFavorites(ids)
                }
            )
        }
    }

    /**
     * The sheet calls onDone through onMoved after the move, so the host can leave edit mode.
     */
    override fun performMove(onDone: () -> Unit) {
        val ids = listAdapter.getSelectedComicIds()
        if (ids.isEmpty()) return
        MoveToGroupSheet.newInstance(ids).apply {
            onMoved = onDone
        }.show(childFragmentManager, "move_batch")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // itself remains.
        _binding = null
    }
}
