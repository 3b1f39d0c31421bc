/*
 * Shows a bottom sheet that moves a set of comic ids into an existing or a newly created group
 * through the activity-scoped LocalFavoriteViewModel. newInstance sets the ids before the sheet is
 * shown. The view observes groupChips and passes them to the nested adapter, whose row clicks
 * report the chosen group id. Both the row path and the create-group path move the comics, dismiss
 * the sheet and then invoke onMoved, in that order. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.databinding.BottomSheetMoveToGroupBinding
import com.melvalia.funnycomic.ui.common.dialog.InputTextDialog
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 底部面板：将漫画移动到分组。
 *
 * 通过 [newInstance] 构建。
 * 显示可用分组列表以及"新建分组"快捷入口。
 *
 * @property comicIds 待移动的漫画 ID 列表
 * @property onMoved 移动完成后的回调
 */
class MoveToGroupSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * 创建底部面板实例。
         * @param comicIds 要移动的漫画 ID 列表
         */
        fun newInstance(comicIds: List<String>): MoveToGroupSheet {
            // The ids are set on the object itself, not in an arguments Bundle, so they last only
            // as long as this instance.
            return MoveToGroupSheet().apply { this.comicIds = comicIds }
        }
    }

    private var _binding: BottomSheetMoveToGroupBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Resolved on first use from the activity's provider, so this sheet shares the ViewModel
     * instance that the activity's other screens obtain from that same provider.
     */
    private val viewModel: LocalFavoriteViewModel by lazy {
        ViewModelProvider(requireActivity())[LocalFavoriteViewModel::class.java]
    }

    /** 待移动的漫画 ID 列表 */
    private var comicIds: List<String> = emptyList()

    /** 移动完成后的回调 */
    var onMoved: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetMoveToGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the helper reports a restored instance, all of the setup below is skipped.
        if (dismissIfRestored(savedInstanceState)) return

        val count = comicIds.size
        // For example, 3 ids give "将 3 部漫画移动到", while 1 id or an empty list gives "移动到".
        binding.tvTitle.text = if (count > 1) "将 $count 部漫画移动到" else "移动到"

        val adapter = MoveTargetAdapter(
            onGroupSelected = { groupId ->
                viewModel.moveComicsToGroup(comicIds, groupId)
                dismissAllowingStateLoss()
                onMoved?.invoke()
            }
        )

        binding.rvGroups.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGroups.adapter = adapter

        // Only chips with a non-null id are offered as targets, so the selection callback receives
        // a group id, or "" for 未分组. The observer is tied to the view lifecycle and stops before
        // the binding is cleared.
        viewModel.groupChips.observe(viewLifecycleOwner) { allChips ->
            adapter.setItems(allChips.filter { it.id != null })
        }

        // 新建分组快捷入口
        binding.btnNewGroup.setOnClickListener {
            showCreateGroupDialog()
        }
    }

    private fun showCreateGroupDialog() {
        InputTextDialog.show(
            fm = childFragmentManager,
            title = "新建分组",
            hint = "请输入分组名称",
            positiveText = "创建",
            tag = "move_create_group_dialog",
            onConfirm = { text ->
                var err: String? = null
                // Blocks until createGroup answers, so the error is set before it is returned.
                runBlocking {
                    // createGroup runs on the IO dispatcher. A null result is taken to mean the
                    // name already exists and sets err. err stays null on success and becomes the
                    // lambda's result.
                    val group = withContext(Dispatchers.IO) { viewModel.createGroup(text) }
                    if (group == null) {
                        err = "分组名称已存在"
                    } else {
                        // Moves the comics into the id of the group that was just created.
                        viewModel.moveComicsToGroup(comicIds, group.id)
                        dismissAllowingStateLoss()
                        onMoved?.invoke()
                    }
                }
                err
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; after this, the binding getter throws.
        _binding = null
    }

    /**
     * 简单的适配器，展示分组列表供用户选择。
     */
    private class MoveTargetAdapter(
        private val onGroupSelected: (String?) -> Unit
    ) : RecyclerView.Adapter<MoveTargetAdapter.VH>() {

        private var items: List<GroupChipData> = emptyList()

        fun setItems(newItems: List<GroupChipData>) {
            items = newItems
            // Every emission replaces the whole list and rebinds all rows.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val binding = com.melvalia.funnycomic.databinding.ItemMoveToGroupBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position])
        }

        inner class VH(
            private val binding: com.melvalia.funnycomic.databinding.ItemMoveToGroupBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: GroupChipData) {
                binding.tvGroupName.text = item.name
                // A count of 5 shows "5", and a count of 0 shows an empty label.
                binding.tvGroupCount.text = if (item.count > 0) "${item.count}" else ""
                // The listener is reset on every bind, so a recycled holder reports the id of the
                // item it currently shows.
                binding.root.setOnClickListener { onGroupSelected(item.id) }
            }
        }
    }
}
