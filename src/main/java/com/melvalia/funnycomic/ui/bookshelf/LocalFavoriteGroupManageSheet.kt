/*
 * A bottom sheet for managing local favorite groups: the user can reorder them by dragging, rename
 * them, delete them and create new ones. The activity-scoped view model's groups LiveData feeds
 * the adapter, and each group's count is read from the current groupChips value. Drags run through
 * ItemTouchHelper and can start only from a row's handle. onMove reorders the adapter's list in
 * place, and clearView sends the final id order to reorderGroups on the IO dispatcher. The dialogs
 * call the view model, and only group creation waits for a result so it can report a duplicate
 * name.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.databinding.BottomSheetLocalFavGroupsBinding
import com.melvalia.funnycomic.databinding.ItemLocalFavGroupManageBinding
import com.melvalia.funnycomic.db.entity.LocalFavoriteGroupEntity
import com.melvalia.funnycomic.ui.common.dialog.InputTextDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LocalFavoriteGroupManageSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetLocalFavGroupsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * from the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the group data is shared with other fragments of that activity;
     * lazy so requireActivity runs only on first use, after attach.
     */
    private val viewModel: LocalFavoriteViewModel by lazy {
        ViewModelProvider(requireActivity())[LocalFavoriteViewModel::class.java]
    }

    private lateinit var groupAdapter: GroupManageAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetLocalFavGroupsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onDragStart reads itemTouchHelper only when it is invoked, so assigning that lateinit
        // further down is fine because no touch can arrive before the view is laid out.
        groupAdapter = GroupManageAdapter(
            onDragStart = { vh -> itemTouchHelper.startDrag(vh) },
            onRename = { group -> showRenameDialog(group) },
            onDelete = { group -> showDeleteConfirm(group) }
        )

        // Allows dragging up and down and passes no swipe directions, which is why onSwiped is
        // empty.
        val callback = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
        ) {
            // Dragging is started only from the drag handle
            override fun isLongPressDragEnabled() = false
            override fun onMove(
                rv: RecyclerView,
                src: RecyclerView.ViewHolder,
                dst: RecyclerView.ViewHolder
            ): Boolean {
                // Each drag step swaps the two positions in the backing list, e.g. [A,B,C] with
                // onMove(0,1) becomes [B,A,C], so currentIds always follows the on-screen order.
                groupAdapter.onItemMoved(src.adapterPosition, dst.adapterPosition)
                return true
            }

            // Runs when a drag interaction ends, even one with no move. The ids are copied on the
            // main thread before the launch, so the IO coroutine never reads the adapter's mutable
            // list.
            override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
                super.clearView(rv, vh)
                val ids = groupAdapter.currentIds()
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.reorderGroups(ids)
                }
            }

            override fun onSwiped(vh: RecyclerView.ViewHolder, dir: Int) {}
        }

        itemTouchHelper = ItemTouchHelper(callback).also {
            it.attachToRecyclerView(binding.rvGroups)
        }

        binding.rvGroups.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGroups.adapter = groupAdapter

        // Counts are read from groupChips at the moment groups emits and are not observed
        // themselves. If the chips are not loaded yet, the map is empty and every count shows as
        // 0.
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            val counts = (viewModel.groupChips.value ?: emptyList()).associate { it.id to it.count }
            groupAdapter.setItems(groups, counts)
        }

        binding.btnNewGroup.setOnClickListener { showCreateGroupDialog() }
    }

    /**
     * The dialog callback returns an error message, or null when there is none.
     */
    private fun showCreateGroupDialog() {
        InputTextDialog.show(
            fm = childFragmentManager,
            title = "新建分组",
            hint = "请输入分组名称",
            positiveText = "创建",
            tag = "create_group_dialog"
        ) { name ->
            var error: String? = null
            // Blocks until createGroup answers, so the error is set before it is returned.
            runBlocking {
                // A null result from createGroup is treated as a name collision.
                val result = withContext(Dispatchers.IO) { viewModel.createGroup(name) }
                if (result == null) error = "分组名称已存在"
            }
            error
        }
    }

    private fun showRenameDialog(group: LocalFavoriteGroupEntity) {
        InputTextDialog.show(
            fm = childFragmentManager,
            title = "修改分组名称",
            hint = "请输入新名称",
            prefill = group.name,
            positiveText = "保存",
            tag = "rename_group_dialog"
        ) { name ->
            CoroutineScope(Dispatchers.IO).launch { viewModel.renameGroup(group.id, name) }
            // Returns null at once without waiting for renameGroup, so a rename never reports an
            // error to the dialog.
            null
        }
    }

    private fun showDeleteConfirm(group: LocalFavoriteGroupEntity) {
        // Falls back to 0 when the chips are not loaded or this group is missing, which selects
        // the message that has no count.
        val count = viewModel.groupChips.value?.find { it.id == group.id }?.count ?: 0
        AlertDialog.Builder(requireContext())
            .setTitle("删除分组「${group.name}」？")
            .setMessage(
                if (count > 0) "分组中的 $count 部漫画不会被删除，将移动到「未分组」。" else "删除后无法恢复。"
            )
            .setPositiveButton("删除分组") { _, _ ->
                CoroutineScope(Dispatchers.IO).launch { viewModel.deleteGroup(group.id) }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the binding does not outlive the fragment's view.
        _binding = null
    }

    // ── Adapter ──────────────────────────────────────────────────────────────

    class GroupManageAdapter(
        private val onDragStart: (RecyclerView.ViewHolder) -> Unit,
        private val onRename: (LocalFavoriteGroupEntity) -> Unit,
        private val onDelete: (LocalFavoriteGroupEntity) -> Unit
    ) : RecyclerView.Adapter<GroupManageAdapter.VH>() {

        private val items = mutableListOf<LocalFavoriteGroupEntity>()
        /**
         * Keyed by a nullable String to match the chip ids; bind looks entries up with group.id.
         */
        private var countMap: Map<String?, Int> = emptyMap()

        fun setItems(newItems: List<LocalFavoriteGroupEntity>, countMap: Map<String?, Int>) {
            items.clear()
            items.addAll(newItems)
            this.countMap = countMap
            // Every emission rebinds all rows, since no diffing is done.
            notifyDataSetChanged()
        }

        fun onItemMoved(from: Int, to: Int) {
            java.util.Collections.swap(items, from, to)
            notifyItemMoved(from, to)
        }

        /**
         * Ids in the current displayed order, which is the order sent to reorderGroups.
         */
        fun currentIds(): List<String> = items.map { it.id }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val binding = ItemLocalFavGroupManageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position])
        }

        inner class VH(private val b: ItemLocalFavGroupManageBinding) :
            RecyclerView.ViewHolder(b.root) {

            fun bind(group: LocalFavoriteGroupEntity) {
                b.tvGroupName.text = group.name
                val count = countMap[group.id] ?: 0
                // A zero count shows an empty label, e.g. 3 shows "3" and 0 shows "".
                b.tvGroupCount.text = if (count > 0) count.toString() else ""

                // Calls startDrag for every touch event on the handle, not only the down event.
                // Returning false leaves the event unconsumed for the view.
                b.ivDrag.setOnTouchListener { _, _ ->
                    onDragStart(this)
                    false
                }
                b.btnRename.setOnClickListener { onRename(group) }
                b.btnDelete.setOnClickListener { onDelete(group) }
            }
        }
    }
}
