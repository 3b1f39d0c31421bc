/*
 * Shows reading history from the bookshelf's ViewModel in a vertical list and opens the reader at
 * the stored chapter when an item is tapped. As a single page, it fulfils the bookshelf's page and
 * editable-page contracts itself. Edit mode, selection and deletion all act on the HistoryAdapter,
 * which relays selection changes to the listener the bookshelf registers. Deletion goes through
 * the ViewModel, and the updated list comes back through the history observer.
 */
package com.melvalia.funnycomic.ui.bookshelf.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvalia.funnycomic.databinding.FragmentBookshelfHistoryBinding
import com.melvalia.funnycomic.ui.bookshelf.BookshelfEditablePage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfPage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfViewModel
import com.melvalia.funnycomic.ui.bookshelf.adapter.HistoryAdapter
import com.melvalia.funnycomic.ui.bookshelf.findBookshelf
import com.melvalia.funnycomic.ui.reader.ReaderActivity

/**
 * 阅读历史。从顶层 ViewModel 观察列表。点击条目直接进入阅读器。
 */
class HistoryPageFragment : Fragment(), BookshelfPage, BookshelfEditablePage {

    private var _binding: FragmentBookshelfHistoryBinding? = null
    private val binding get() = _binding!!
    /**
     * Created on first use in onViewCreated and scoped to the fragment findBookshelf returns, so
     * it throws when this page has no bookshelf ancestor.
     */
    private val viewModel by lazy { ViewModelProvider(findBookshelf()!!).get(BookshelfViewModel::class.java) }
    private lateinit var adapter: HistoryAdapter
    /**
     * Set by the bookshelf through onSelectionChange and invoked on each adapter selection change;
     * until then it is null.
     */
    private var selectionListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookshelfHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = HistoryAdapter(
            items = emptyList(),
            onItemClick = { item ->
                ReaderActivity.start(
                    context = requireContext(),
                    comicId = item.comicId,
                    chapterId = item.chapterId,
                    comicTitle = item.comicTitle,
                    coverUrl = item.coverUrl
                )
            },
            onSelectionChanged = { selectionListener?.invoke() }
        )
        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.adapter = adapter
        // With no item animator, setItems updates rows without change animations.
        binding.rvHistory.itemAnimator = null

        // Tied to viewLifecycleOwner, so no updates arrive after onDestroyView; each list replaces
        // the adapter items before the empty state is recomputed.
        viewModel.history.observe(viewLifecycleOwner) { list ->
            adapter.setItems(list)
            updateEmpty()
        }
    }

    private fun updateEmpty() {
        val v = _binding ?: return
        // Reads adapter.itemCount, so it must run after setItems.
        v.emptyHistory.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun setInnerPagingEnabled(enabled: Boolean) { /* no-op：单页 tab */ }

    // ============ BookshelfPage + BookshelfEditablePage ============
    override fun supportsEditing(): Boolean = true
    override fun currentEditablePage(): BookshelfEditablePage = this
    override fun setEditing(editing: Boolean) {
        adapter.isEditing = editing
        // Leaving edit mode drops the selection, so the next edit session starts with nothing
        // selected.
        if (!editing) adapter.clearSelection()
    }
    override fun selectAllOrClear() {
        if (adapter.isAllSelected()) adapter.clearSelection() else adapter.selectAll()
    }
    override fun isAllSelected(): Boolean = adapter.isAllSelected()
    override fun selectedCount(): Int = adapter.getSelectedCount()
    override fun deleteLabel(): String = "删除"
    /**
     * With nothing selected it returns without calling onDone; otherwise onDone runs right after
     * the delete request, before the observer delivers the shortened list.
     */
    override fun performDelete(onDone: () -> Unit) {
        if (adapter.getSelectedCount() == 0) return
        viewModel.deleteHistoryItems(adapter.getSelectedIds())
        onDone()
    }
    override fun onSelectionChange(listener: () -> Unit) {
        selectionListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
